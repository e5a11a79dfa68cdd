/*
 * Declares the market-data GET as a suspend Retrofit call. The defaults request page 1 of 100 USD
 * coins ordered by market cap, with sparklines, and the raw Response is returned so callers can
 * read the status.
 */
package com.example.cryptopricetracker.api

import com.example.cryptopricetracker.models.CryptoCurrencyResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CryptoApiService {
    @GET("coins/markets")
    suspend fun getMarketData(
        @Query("vs_currency") vsCurrency: String = "usd",
        @Query("order") order: String = "market_cap_desc",
        @Query("per_page") perPage: Int = 100,
        @Query("page") page: Int = 1,
        @Query("sparkline") sparkline: Boolean = true
    ): Response<List<CryptoCurrencyResponse>>
}
