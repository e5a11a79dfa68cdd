/*
 * Binds CryptoCurrency items to item_crypto rows for any RecyclerView. submitList replaces the
 * whole list and redraws every row, and onBindViewHolder formats each coin's fields, colors its 24
 * h change and loads its icon with Glide.
 */
package com.example.cryptopricetracker.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.cryptopricetracker.R
import com.example.cryptopricetracker.databinding.ItemCryptoBinding
import com.example.cryptopricetracker.models.CryptoCurrency

/** Shows CryptoCurrency rows through item_crypto; used for the market list and both top lists. */
class CryptoAdapter : RecyclerView.Adapter<CryptoAdapter.CryptoViewHolder>() {

    /**
     * Starts empty, so a list shows no rows until the first submitList.
     */
    private var cryptoList: List<CryptoCurrency> = emptyList()

    class CryptoViewHolder(val binding: ItemCryptoBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<CryptoCurrency>) {
        cryptoList = list
        // No diffing is done: every visible row is rebound, even when only one coin changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CryptoViewHolder {
        return CryptoViewHolder(ItemCryptoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = cryptoList.size

    override fun onBindViewHolder(holder: CryptoViewHolder, position: Int) {
        val crypto = cryptoList[position]
        with(holder.binding) {
            cryptoName.text = crypto.name
            // Symbols are shown upper-cased, e.g. btc as BTC.
            cryptoSymbol.text = crypto.symbol.uppercase()
            cryptoPrice.text = crypto.getFormattedPrice()
            marketCapRank.text = "#${crypto.marketCapRank}"
            marketCapValue.text = crypto.getFormattedMarketCap()
            volumeValue.text = crypto.getFormattedVolume()

            val change = crypto.priceChangePercentage24h
            // The sign is always printed and two decimals kept, e.g. 1.23 gives +1.23% and -2.244
            // gives -2.24%; the doubled percent sign prints a literal %.
            priceChange.text = String.format("%+.2f%%", change)
            // A change of exactly zero counts as up and gets the price_up color.
            val color = if (change < 0) R.color.price_down else R.color.price_up
            priceChange.setTextColor(ContextCompat.getColor(root.context, color))

            // Glide ties the load to this image view, so when a row is recycled, its earlier
            // request is replaced rather than finishing on the wrong coin.
            Glide.with(cryptoImage).load(crypto.image).into(cryptoImage)
        }
    }
}
