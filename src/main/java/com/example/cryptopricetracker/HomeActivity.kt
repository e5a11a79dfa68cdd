/*
 * Connects the market screen to CryptoViewModel. Each of the three lists gets its own
 * CryptoAdapter. LiveData observers push the view model's lists, loading flag and error text into
 * the views, while the search field and refresh button call back into the view model. The main
 * list never uses cryptoList's value directly: its observer and every search edit both call
 * showFilteredList, which asks the view model to filter by the current text. The observers read
 * the lateinit views, so those views must be assigned before any value is delivered.
 */
package com.example.cryptopricetracker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.cryptopricetracker.adapter.CryptoAdapter
import com.example.cryptopricetracker.viewmodel.CryptoViewModel

/**
 * Market screen opened after sign-in: the full list (narrowed by the search field), the top
 * gainers and losers of the last 24 h, and a refresh button.
 */
class HomeActivity : AppCompatActivity() {

    private lateinit var viewModel: CryptoViewModel
    private lateinit var searchEditText: EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var errorText: TextView
    /**
     * Each list has its own adapter instance, so one submitList never changes another list's rows.
     */
    private val cryptoAdapter = CryptoAdapter()
    private val gainersAdapter = CryptoAdapter()
    private val losersAdapter = CryptoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        searchEditText = findViewById(R.id.searchEditText)
        progressBar = findViewById(R.id.progressBar)
        errorText = findViewById(R.id.errorText)
        setupList(R.id.cryptoRecyclerView, cryptoAdapter)
        setupList(R.id.gainersRecyclerView, gainersAdapter)
        setupList(R.id.losersRecyclerView, losersAdapter)

        // The provider is scoped to this activity, so the same CryptoViewModel and its LiveData
        // values survive a configuration change instead of being rebuilt with the screen.
        viewModel = ViewModelProvider(this).get(CryptoViewModel::class.java)
        observeViewModel()

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Filtering runs after every edit, including text set in code with setText, which the
            // search tests rely on.
            override fun afterTextChanged(s: Editable?) = showFilteredList()
        })
        // A refresh only asks the view model to reload; the lists change later, through the
        // observers, once new values arrive.
        findViewById<Button>(R.id.refreshButton).setOnClickListener { viewModel.loadCryptoData() }
    }

    private fun setupList(id: Int, adapter: CryptoAdapter) {
        val recyclerView = findViewById<RecyclerView>(id)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // New data is shown through the current search, so a reload keeps the list narrowed.
        viewModel.cryptoList.observe(this) { showFilteredList() }
        // Gainers and losers are shown exactly as delivered; the search text does not narrow them.
        viewModel.topGainers.observe(this) { gainersAdapter.submitList(it) }
        viewModel.topLosers.observe(this) { losersAdapter.submitList(it) }
        viewModel.isLoading.observe(this) { loading ->
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(this) { message ->
            errorText.text = message
            // A null message hides the error line, and any message makes it visible with that
            // text.
            errorText.visibility = if (message == null) View.GONE else View.VISIBLE
        }
    }

    private fun showFilteredList() {
        // The field is read at call time, so the list matches what is typed now, whether the
        // watcher or the data observer triggered the call.
        cryptoAdapter.submitList(viewModel.filterCryptoData(searchEditText.text.toString()))
    }
}
