/*
 * Fetches cryptocurrencies through a repository and publishes the full list, plus the three
 * biggest 24h gainers and losers, as read-only LiveData. Each load runs in the view model's
 * coroutine scope and sets a loading flag and an error message around the fetch. Search reads the
 * last published list rather than fetching again.
 */
package com.example.cryptopricetracker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.cryptopricetracker.models.CryptoCurrency
import com.example.cryptopricetracker.repository.CryptoRepository
import kotlinx.coroutines.launch

class CryptoViewModel : ViewModel() {
    private val cryptoRepository = CryptoRepository()

    // All crypto currencies
    private val _cryptoList = MutableLiveData<List<CryptoCurrency>>()
    val cryptoList: LiveData<List<CryptoCurrency>> = _cryptoList

    // Top gainers (24h)
    private val _topGainers = MutableLiveData<List<CryptoCurrency>>()
    val topGainers: LiveData<List<CryptoCurrency>> = _topGainers

    // Top losers (24h)
    private val _topLosers = MutableLiveData<List<CryptoCurrency>>()
    val topLosers: LiveData<List<CryptoCurrency>> = _topLosers

    // Loading state
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    // Error message
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    init {
        // The first fetch starts as soon as the view model is created.
        loadCryptoData()
    }

    fun loadCryptoData() {
        viewModelScope.launch {
            _isLoading.value = true
            _errorMessage.value = null
            try {
                val cryptoData = cryptoRepository.getCryptoData()
                _cryptoList.value = cryptoData

                // Top 3 gainers
                val gainers = cryptoData
                    .filter { it.priceChangePercentage24h > 0 }
                    .sortedByDescending { it.priceChangePercentage24h }
                    .take(3)
                // Coins with exactly 0% change land in neither list; for changes 5, -2, 8, 0, 1, 3
                // the gainers are 8, 5, 3 and the only loser is -2.
                _topGainers.value = gainers

                // Top 3 losers
                val losers = cryptoData
                    .filter { it.priceChangePercentage24h < 0 }
                    .sortedBy { it.priceChangePercentage24h }
                    .take(3)
                _topLosers.value = losers

            } catch (e: Exception) {
                // On failure the earlier lists stay published beside the message.
                _errorMessage.value = "Failed to load cryptocurrency data: ${e.message}"
            } finally {
                // Runs after success and failure alike, so the loading flag is always reset.
                _isLoading.value = false
            }
        }
    }

    fun filterCryptoData(query: String): List<CryptoCurrency> {
        // Before the first load completes the value is null, so a search returns an empty list.
        val currentList = _cryptoList.value ?: emptyList()
        return if (query.isEmpty()) {
            currentList
        } else {
            // Case-insensitive substring match on name or symbol; the result is a plain list that
            // observers do not see.
            currentList.filter { crypto ->
                crypto.name.contains(query, ignoreCase = true) ||
                        crypto.symbol.contains(query, ignoreCase = true)
            }
        }
    }
}
