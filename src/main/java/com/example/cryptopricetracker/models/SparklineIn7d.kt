/*
 * Carries the price series that CryptoCurrency may attach as its sparkline.
 */
package com.example.cryptopricetracker.models

data class SparklineIn7d(
    val price: List<Double>
)
