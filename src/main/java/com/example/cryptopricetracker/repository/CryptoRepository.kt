/*
 * Loads market data through the shared Retrofit service, turns each entry into a CryptoCurrency,
 * and builds three-coin rankings of gainers and losers from the 24-hour change percentage.
 * getTopGainers and getTopLosers each call getCryptoData themselves, so every ranking sends its
 * own request and nothing is cached between calls. The sample list is reached only from
 * getCryptoData. All public methods suspend, so they must run inside a coroutine, and errors from
 * the request pass straight through them to the caller.
 */
package com.example.cryptopricetracker.repository

import com.example.cryptopricetracker.api.RetrofitClient
import com.example.cryptopricetracker.models.CryptoCurrency
import retrofit2.HttpException

/**
 * A failed request, an error answer or a body that can't be mapped is raised to the caller. Only a
 * successful answer without a body falls back to fixed sample data.
 */
class CryptoRepository {
    
    /**
     * Maps the response body one element at a time with toCryptoCurrency and keeps the server's
     * order, which the rankings below rely on to break ties.
     */
    suspend fun getCryptoData(): List<CryptoCurrency> {
        val response = RetrofitClient.cryptoApiService.getMarketData()
        return if (response.isSuccessful) {
            // The elvis fallback applies only when body() is null; an empty array maps to an empty
            // list rather than to the sample data, so both rankings then return empty lists too.
            response.body()?.map { it.toCryptoCurrency() } ?: getMockCryptoData()
        } else {
            // Non-2xx responses are raised like network failures.
            throw HttpException(response)
        }
    }
    
    /**
     * Returns up to three coins with a positive 24-hour change, largest first. With the sample
     * data the changes are 1.12, 2.04, 1.64, 1.64 and -1.89, so the four positives sort to 2.04,
     * 1.64, 1.64, 1.12. The stable sort keeps the two 1.64 entries in input order, and the result
     * is the second, third and fourth entries.
     */
    suspend fun getTopGainers(): List<CryptoCurrency> {
        val allCrypto = getCryptoData()
        // The strict comparison leaves out coins whose change is exactly 0, and take(3) returns
        // fewer than three entries when fewer coins qualify.
        return allCrypto.filter { it.priceChangePercentage24h > 0 }
            .sortedByDescending { it.priceChangePercentage24h }
            .take(3)
    }
    
    /**
     * Returns up to three coins with a negative 24-hour change, largest drop first. With the
     * sample data only the last entry, at -1.89, qualifies, so the result has a single element.
     */
    suspend fun getTopLosers(): List<CryptoCurrency> {
        val allCrypto = getCryptoData()
        // sortedBy is ascending, so the most negative percentage comes first. A change of 0 is
        // excluded here just as it is from the gainers, so such a coin appears in neither ranking.
        return allCrypto.filter { it.priceChangePercentage24h < 0 }
            .sortedBy { it.priceChangePercentage24h }
            .take(3)
    }
    
    /**
     * Builds five fixed entries, four with a positive 24-hour change and one with a negative
     * change. The second entry has null totalSupply and maxSupply, so code that reads this list
     * has to handle null supply values.
     */
    private fun getMockCryptoData(): List<CryptoCurrency> {
        return listOf(
            CryptoCurrency(
                id = "bitcoin",
                symbol = "btc",
                name = "Bitcoin",
                image = "https://coin-images.coingecko.com/coins/images/1/large/bitcoin.png",
                currentPrice = 45000.0,
                marketCap = 880000000000.0,
                marketCapRank = 1,
                fullyDilutedValuation = 945000000000.0,
                totalVolume = 30000000000.0,
                high24h = 45500.0,
                low24h = 44500.0,
                priceChange24h = 500.0,
                priceChangePercentage24h = 1.12,
                marketCapChange24h = 10000000000.0,
                marketCapChangePercentage24h = 1.15,
                circulatingSupply = 19500000.0,
                totalSupply = 21000000.0,
                maxSupply = 21000000.0,
                ath = 69000.0,
                athChangePercentage = -34.78,
                athDate = "2021-11-10T14:24:11.849Z",
                atl = 67.81,
                atlChangePercentage = 66200.0,
                atlDate = "2013-07-06T00:00:00.000Z",
                lastUpdated = "2024-01-15T12:00:00.000Z"
            ),
            CryptoCurrency(
                id = "ethereum",
                symbol = "eth",
                name = "Ethereum",
                image = "https://coin-images.coingecko.com/coins/images/279/large/ethereum.png",
                currentPrice = 2500.0,
                marketCap = 300000000000.0,
                marketCapRank = 2,
                fullyDilutedValuation = 300000000000.0,
                totalVolume = 15000000000.0,
                high24h = 2550.0,
                low24h = 2450.0,
                priceChange24h = 50.0,
                priceChangePercentage24h = 2.04,
                marketCapChange24h = 6000000000.0,
                marketCapChangePercentage24h = 2.04,
                circulatingSupply = 120000000.0,
                totalSupply = null,
                maxSupply = null,
                ath = 4800.0,
                athChangePercentage = -47.92,
                athDate = "2021-11-10T14:24:19.604Z",
                atl = 0.432979,
                atlChangePercentage = 577000.0,
                atlDate = "2015-10-20T00:00:00.000Z",
                lastUpdated = "2024-01-15T12:00:00.000Z"
            ),
            CryptoCurrency(
                id = "binancecoin",
                symbol = "bnb",
                name = "BNB",
                image = "https://coin-images.coingecko.com/coins/images/825/large/bnb-icon2_2x.png",
                currentPrice = 310.0,
                marketCap = 48000000000.0,
                marketCapRank = 4,
                fullyDilutedValuation = 48000000000.0,
                totalVolume = 1000000000.0,
                high24h = 315.0,
                low24h = 305.0,
                priceChange24h = 5.0,
                priceChangePercentage24h = 1.64,
                marketCapChange24h = 800000000.0,
                marketCapChangePercentage24h = 1.69,
                circulatingSupply = 155000000.0,
                totalSupply = 165000000.0,
                maxSupply = 200000000.0,
                ath = 690.0,
                athChangePercentage = -55.07,
                athDate = "2021-05-10T07:24:17.097Z",
                atl = 0.0398177,
                atlChangePercentage = 778000.0,
                atlDate = "2017-10-19T00:00:00.000Z",
                lastUpdated = "2024-01-15T12:00:00.000Z"
            ),
            CryptoCurrency(
                id = "ripple",
                symbol = "xrp",
                name = "XRP",
                image = "https://coin-images.coingecko.com/coins/images/44/large/xrp.png",
                currentPrice = 0.62,
                marketCap = 34000000000.0,
                marketCapRank = 6,
                fullyDilutedValuation = 62000000000.0,
                totalVolume = 2000000000.0,
                high24h = 0.63,
                low24h = 0.61,
                priceChange24h = 0.01,
                priceChangePercentage24h = 1.64,
                marketCapChange24h = 560000000.0,
                marketCapChangePercentage24h = 1.67,
                circulatingSupply = 55000000000.0,
                totalSupply = 100000000000.0,
                maxSupply = 100000000000.0,
                ath = 3.4,
                athChangePercentage = -81.76,
                athDate = "2018-01-07T00:00:00.000Z",
                atl = 0.00268621,
                atlChangePercentage = 22900.0,
                atlDate = "2014-05-22T00:00:00.000Z",
                lastUpdated = "2024-01-15T12:00:00.000Z"
            ),
            CryptoCurrency(
                id = "cardano",
                symbol = "ada",
                name = "Cardano",
                image = "https://coin-images.coingecko.com/coins/images/975/large/cardano.png",
                currentPrice = 0.52,
                marketCap = 18000000000.0,
                marketCapRank = 8,
                fullyDilutedValuation = 23000000000.0,
                totalVolume = 500000000.0,
                high24h = 0.53,
                low24h = 0.51,
                priceChange24h = -0.01,
                priceChangePercentage24h = -1.89,
                marketCapChange24h = -350000000.0,
                marketCapChangePercentage24h = -1.91,
                circulatingSupply = 35000000000.0,
                totalSupply = 45000000000.0,
                maxSupply = 45000000000.0,
                ath = 3.09,
                athChangePercentage = -83.17,
                athDate = "2021-09-02T06:00:10.474Z",
                atl = 0.01925275,
                atlChangePercentage = 2600.0,
                atlDate = "2020-03-13T02:22:55.044Z",
                lastUpdated = "2024-01-15T12:00:00.000Z"
            )
        )
    }
}
