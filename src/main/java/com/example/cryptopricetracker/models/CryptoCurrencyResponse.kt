/*
 * Models one coin of the market-data answer as Gson fills it, with @SerializedName mapping the
 * snake_case keys onto Kotlin properties, and converts it to the app's CryptoCurrency model field
 * by field. Gson creates the object without running Kotlin's constructor checks, so a key absent
 * from the JSON leaves a non-null numeric field at its default of 0.0 or 0 instead of failing. The
 * nullable types mark the fields that may legitimately be null, such as fully_diluted_valuation,
 * total_supply, max_supply and the sparkline.
 */
package com.example.cryptopricetracker.models

import com.google.gson.annotations.SerializedName

/**
 * One element of the coins/markets answer, in the API's own names. A missing text field makes
 * toCryptoCurrency throw, which CryptoRepository raises to its caller.
 */
data class CryptoCurrencyResponse(
    val id: String,
    val symbol: String,
    val name: String,
    val image: String,
    @SerializedName("current_price") val currentPrice: Double,
    @SerializedName("market_cap") val marketCap: Double,
    @SerializedName("market_cap_rank") val marketCapRank: Int,
    @SerializedName("fully_diluted_valuation") val fullyDilutedValuation: Double?,
    @SerializedName("total_volume") val totalVolume: Double,
    @SerializedName("high_24h") val high24h: Double,
    @SerializedName("low_24h") val low24h: Double,
    @SerializedName("price_change_24h") val priceChange24h: Double,
    @SerializedName("price_change_percentage_24h") val priceChangePercentage24h: Double,
    @SerializedName("market_cap_change_24h") val marketCapChange24h: Double,
    @SerializedName("market_cap_change_percentage_24h") val marketCapChangePercentage24h: Double,
    @SerializedName("circulating_supply") val circulatingSupply: Double,
    @SerializedName("total_supply") val totalSupply: Double?,
    @SerializedName("max_supply") val maxSupply: Double?,
    val ath: Double,
    @SerializedName("ath_change_percentage") val athChangePercentage: Double,
    @SerializedName("ath_date") val athDate: String,
    val atl: Double,
    @SerializedName("atl_change_percentage") val atlChangePercentage: Double,
    @SerializedName("atl_date") val atlDate: String,
    @SerializedName("last_updated") val lastUpdated: String,
    @SerializedName("sparkline_in_7d") val sparklineIn7d: SparklineIn7d?
) {
    // Copies each field unchanged. CryptoCurrency's non-null parameters are checked here, so a
    // String that Gson left null throws NullPointerException at this call. Numbers are not
    // checked: an absent price arrives as 0.0, and an absent rank as 0, which the list shows as
    // #0.
    fun toCryptoCurrency() = CryptoCurrency(
        id = id,
        symbol = symbol,
        name = name,
        image = image,
        currentPrice = currentPrice,
        marketCap = marketCap,
        marketCapRank = marketCapRank,
        fullyDilutedValuation = fullyDilutedValuation,
        totalVolume = totalVolume,
        high24h = high24h,
        low24h = low24h,
        priceChange24h = priceChange24h,
        priceChangePercentage24h = priceChangePercentage24h,
        marketCapChange24h = marketCapChange24h,
        marketCapChangePercentage24h = marketCapChangePercentage24h,
        circulatingSupply = circulatingSupply,
        totalSupply = totalSupply,
        maxSupply = maxSupply,
        ath = ath,
        athChangePercentage = athChangePercentage,
        athDate = athDate,
        atl = atl,
        atlChangePercentage = atlChangePercentage,
        atlDate = atlDate,
        lastUpdated = lastUpdated,
        sparklineIn7d = sparklineIn7d
    )
}
