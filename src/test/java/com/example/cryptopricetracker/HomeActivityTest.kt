/*
 * Runs HomeActivity under Robolectric against a MockWebServer, which answers the first load with
 * the shared market answer. The tests then check what the three lists, the search field, the
 * refresh button and the error line show. awaitLoad alternates idling the main looper with short
 * real sleeps until the progress bar hides, giving the server's answer time to arrive. rows reads
 * each laid-out child back through ItemCryptoBinding, so assertions see the same views a user
 * would.
 */
package com.example.cryptopricetracker

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.cryptopricetracker.databinding.ItemCryptoBinding
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeActivityTest {
    private val server = MockWebServer()
    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        // Set before the activity is built, so its first request reaches this server.
        useServer(server)
        // Answers the single request the screen makes on creation; requestCount reaching 2 after
        // one refresh confirms there is just one.
        server.enqueue(MockResponse().setBody(marketAnswer))
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        awaitLoad()
    }

    @After
    fun tearDown() = server.shutdown()

    /** Lets the answer come back on the main looper and the lists lay out. */
    private fun awaitLoad() {
        val progressBar = activity.findViewById<View>(R.id.progressBar)
        // At most 100 rounds of 50 ms looper time and 20 ms real sleep, about 2 s of real waiting.
        // After that the loop just ends and the assertions fail instead.
        for (i in 0 until 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            // The isLoading observer sets GONE, so the loop ends when loading finishes, on success
            // or failure.
            if (progressBar.visibility == View.GONE) break
            Thread.sleep(20)
        }
        // One more idle lets RecyclerView lay out the rows submitted with the new data.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun rows(listId: Int): List<ItemCryptoBinding> {
        val list = activity.findViewById<RecyclerView>(listId)
        // Returns only the children that are laid out, in screen order.
        return (0 until list.childCount).map { ItemCryptoBinding.bind(list.getChildAt(it)) }
    }

    private fun names(listId: Int) = rows(listId).map { it.cryptoName.text.toString() }

    private fun search(query: String) {
        activity.findViewById<EditText>(R.id.searchEditText).setText(query)
        // Lets the text watcher's submitList reach layout before rows are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun marketListShowsCoinsWithFormattedValues() {
        assertEquals(listOf("Bitcoin", "Ethereum", "Solana", "Dogecoin"), names(R.id.cryptoRecyclerView))
        val (bitcoin, ethereum) = rows(R.id.cryptoRecyclerView)
        // 97250.5 shows as $97,251, rounded with grouping; a 1.925e12 market cap shows as
        // $1925.00B and 4.12e10 volume as $41.20B.
        assertEquals(listOf("BTC", "$97,251", "+1.23%", "#1", "$1925.00B", "$41.20B"),
            with(bitcoin) { listOf(cryptoSymbol, cryptoPrice, priceChange, marketCapRank, marketCapValue, volumeValue) }
                .map { it.text.toString() })
        assertEquals(activity.getColor(R.color.price_up), bitcoin.priceChange.currentTextColor)
        assertEquals("-2.24%", ethereum.priceChange.text.toString())
        assertEquals(activity.getColor(R.color.price_down), ethereum.priceChange.currentTextColor)
    }

    @Test
    fun topMoversAreListedInOrder() {
        // Both lists come from the market answer: Solana leads the gainers ahead of Bitcoin at
        // +1.23%, and Dogecoin leads the losers ahead of Ethereum at -2.24%.
        assertEquals(listOf("Solana", "Bitcoin"), names(R.id.gainersRecyclerView))
        assertEquals(listOf("Dogecoin", "Ethereum"), names(R.id.losersRecyclerView))
    }

    @Test
    fun searchNarrowsTheListByNameOrSymbol() {
        // Lower-case ether matches Ethereum and upper-case BTC matches the btc symbol, so matching
        // ignores case.
        search("ether")
        assertEquals(listOf("Ethereum"), names(R.id.cryptoRecyclerView))
        search("BTC")
        assertEquals(listOf("Bitcoin"), names(R.id.cryptoRecyclerView))
        search("")
        assertEquals(4, names(R.id.cryptoRecyclerView).size)
    }

    @Test
    fun refreshLoadsAgainAndKeepsTheSearch() {
        // o matches Bitcoin, Solana and Dogecoin but not Ethereum, so the expected result shows
        // the search still applied after the reload.
        search("o")
        // Renaming Bitcoin and its symbol proves the list shows the new answer rather than the old
        // rows.
        server.enqueue(MockResponse().setBody(marketAnswer.replace("Bitcoin", "Bytecoin").replace("\"btc\"", "\"byt\"")))
        activity.findViewById<Button>(R.id.refreshButton).performClick()
        awaitLoad()
        assertEquals(2, server.requestCount)
        assertEquals(listOf("Bytecoin", "Solana", "Dogecoin"), names(R.id.cryptoRecyclerView))
    }

    @Test
    fun failedRefreshShowsTheErrorAndKeepsTheList() {
        server.enqueue(MockResponse().setResponseCode(500))
        activity.findViewById<Button>(R.id.refreshButton).performClick()
        awaitLoad()
        val errorText = activity.findViewById<TextView>(R.id.errorText)
        assertEquals(View.VISIBLE, errorText.visibility)
        assertEquals("Failed to load cryptocurrency data: HTTP 500 Server Error", errorText.text.toString())
        // A failed reload leaves the last good list on screen.
        assertEquals(4, names(R.id.cryptoRecyclerView).size)
    }
}
