package com.example.cryptopricetracker.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://api.coingecko.com/api/v3/"

    /** The system property crypto.api.url, when set, replaces BASE_URL (e.g. the stand-in in stubs/). */
    const val BASE_URL_PROPERTY = "crypto.api.url"

    private val httpClient = OkHttpClient()

    /** Built on each access, so a change of the base URL setting takes effect on the next request. */
    val cryptoApiService: CryptoApiService
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CryptoApiService::class.java)
}
