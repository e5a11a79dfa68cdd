/*
 * Checks CryptoRepository against a MockWebServer, which useServer installs through the system
 * property read by RetrofitClient. The tests cover the exact query sent, the mapping of every
 * field of the first coin and the nulls kept for optional fields. They also cover how HTTP, parse
 * and connection failures reach the caller, and which top gainers and losers come back when the
 * server sends no body.
 */
package com.example.cryptopricetracker

import com.example.cryptopricetracker.api.RetrofitClient
import com.example.cryptopricetracker.repository.CryptoRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.HttpException
import java.io.File
import java.io.IOException

/** The coins of the stand-in's data file, in the API's own shape and market-cap order. */
val marketAnswer: String = File("stubs/coins.json").readText()

/** Points the app's API client at [server]. */
fun useServer(server: MockWebServer) {
    // The property applies to the whole JVM and tearDown does not clear it, so it keeps pointing
    // later requests here until another useServer call. The base path ends in a slash, as a
    // Retrofit base URL must.
    System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.url("/api/v3/").toString())
}

class CryptoRepositoryTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own server.
     */
    private val server = MockWebServer()
    private val repository = CryptoRepository()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun liveAnswerIsMapped() = runBlocking {
        useServer(server)
        server.enqueue(MockResponse().setBody(marketAnswer))
        val coins = repository.getCryptoData()

        assertEquals(listOf("bitcoin", "ethereum", "solana", "dogecoin"), coins.map { it.id })
        val request = server.takeRequest()
        // Every default parameter of getMarketData appears in the query, in declaration order.
        assertEquals("/api/v3/coins/markets?vs_currency=usd&order=market_cap_desc&per_page=100&page=1&sparkline=true",
            request.path)
        with(coins[0]) {
            assertEquals(listOf("btc", "Bitcoin", ""), listOf(symbol, name, image))
            assertEquals(listOf(97250.5, 1.925e12, 2.042e12, 4.12e10, 98100.0, 95800.0, 1180.2, 1.23),
                listOf(currentPrice, marketCap, fullyDilutedValuation, totalVolume, high24h, low24h, priceChange24h,
                    priceChangePercentage24h))
            assertEquals(listOf(2.34e10, 1.23, 1.979e7, 2.1e7, 2.1e7, 108135.0, -10.07, 67.81, 143310.2),
                listOf(marketCapChange24h, marketCapChangePercentage24h, circulatingSupply, totalSupply, maxSupply,
                    ath, athChangePercentage, atl, atlChangePercentage))
            assertEquals(1, marketCapRank)
            assertEquals(listOf("2024-12-17T15:02:41.429Z", "2013-07-06T00:00:00.000Z", "2024-12-20T10:00:00.000Z"),
                listOf(athDate, atlDate, lastUpdated))
            assertEquals(listOf(99100.2, 101500.7, 97250.5), sparklineIn7d?.price)
        }
        // Optional fields that are null in the answer stay null through toCryptoCurrency.
        assertNull(coins[1].maxSupply)
        assertNull(coins[3].fullyDilutedValuation)
        assertNull(coins[3].totalSupply)
    }

    @Test
    fun failuresAreRaised() {
        useServer(server)
        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 reaches the caller as Retrofit's HttpException carrying the status code, not as an
        // empty list.
        assertEquals(500, assertThrows(HttpException::class.java) { runBlocking { repository.getCryptoData() } }.code())

        // An element without its name can't be mapped.
        server.enqueue(MockResponse().setBody("""[{"id": "nameless", "symbol": "x"}]"""))
        // Parsing succeeds; the exception comes from mapping the element with its name missing.
        assertThrows(NullPointerException::class.java) { runBlocking { repository.getCryptoData() } }

        server.shutdown()
        // With the server stopped, the connection fails and OkHttp raises an IOException, which
        // reaches the caller unchanged.
        assertThrows(IOException::class.java) { runBlocking { repository.getCryptoData() } }
    }

    @Test
    fun topMoversComeFromTheSampleListWithoutABody() = runBlocking {
        useServer(server)
        // Both calls get a 204 with no body, so the asserted coins cannot come from the market
        // answer.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(204)) }
        assertEquals(listOf("ethereum", "binancecoin", "ripple"), repository.getTopGainers().map { it.id })
        assertEquals(listOf("cardano"), repository.getTopLosers().map { it.id })
    }
}
