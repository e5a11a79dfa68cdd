/*
 * Holds one coin's market snapshot as read-only fields and turns its price, market cap and volume
 * into dollar strings, picking decimal precision or a K/M/B unit by size; formatting uses the
 * default locale, so separators may vary.
 */
package com.example.cryptopricetracker.models

data class CryptoCurrency(
    val id: String,
    val symbol: String,
    val name: String,
    val image: String,
    val currentPrice: Double,
    val marketCap: Double,
    val marketCapRank: Int,
    val fullyDilutedValuation: Double?,
    val totalVolume: Double,
    val high24h: Double,
    val low24h: Double,
    val priceChange24h: Double,
    val priceChangePercentage24h: Double,
    val marketCapChange24h: Double,
    val marketCapChangePercentage24h: Double,
    val circulatingSupply: Double,
    val totalSupply: Double?,
    val maxSupply: Double?,
    val ath: Double,
    val athChangePercentage: Double,
    val athDate: String,
    val atl: Double,
    val atlChangePercentage: Double,
    val atlDate: String,
    val lastUpdated: String,
    val sparklineIn7d: SparklineIn7d? = null
) {
    /**
     * Tiers by magnitude: below 1 keeps six decimals (0.0421 gives "$0.042100"), below 1000 two
     * decimals, and anything larger is rounded to a whole number with grouping (45123.7 gives
     * "$45,124").
     */
    fun getFormattedPrice(): String {
        return when {
            currentPrice < 1.0 -> String.format("$%.6f", currentPrice)
            currentPrice < 1000 -> String.format("$%.2f", currentPrice)
            else -> String.format("$%,.0f", currentPrice)
        }
    }

    /**
     * Divides into the unit matching the range, e.g. 2,500,000,000 gives "$2.50B" and 750,000
     * gives "$750.00K".
     */
    fun getFormattedMarketCap(): String {
        return when {
            marketCap < 1_000_000 -> String.format("$%.2fK", marketCap / 1000)
            marketCap < 1_000_000_000 -> String.format("$%.2fM", marketCap / 1_000_000)
            else -> String.format("$%.2fB", marketCap / 1_000_000_000)
        }
    }

    /**
     * Same thresholds and suffixes as the market cap format.
     */
    fun getFormattedVolume(): String {
        return when {
            totalVolume < 1_000_000 -> String.format("$%.2fK", totalVolume / 1000)
            totalVolume < 1_000_000_000 -> String.format("$%.2fM", totalVolume / 1_000_000)
            else -> String.format("$%.2fB", totalVolume / 1_000_000_000)
        }
    }
}
