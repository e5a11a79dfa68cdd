/*
 * Connects the item_crypto layout to typed fields so callers can reach each child view without
 * repeating lookups. The inflate methods build the view tree from the layout, optionally add it to
 * a parent, and pass the root to bind. bind finds the eight child views by id and wraps them,
 * together with the root, in a new instance. If any child is absent, it throws a
 * NullPointerException naming the first id it could not find. Every field is final, so a binding
 * stays tied to the one tree it was built from.
 */
package com.example.cryptopricetracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cryptopricetracker.R;

public final class ItemCryptoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cryptoImage;

  @NonNull
  public final TextView cryptoName;

  @NonNull
  public final TextView cryptoPrice;

  @NonNull
  public final TextView cryptoSymbol;

  @NonNull
  public final TextView marketCapRank;

  @NonNull
  public final TextView marketCapValue;

  @NonNull
  public final TextView priceChange;

  @NonNull
  public final TextView volumeValue;

  /**
   * Private, so instances come only from bind, which has already confirmed that every child view
   * exists.
   */
  private ItemCryptoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cryptoImage,
      @NonNull TextView cryptoName, @NonNull TextView cryptoPrice, @NonNull TextView cryptoSymbol,
      @NonNull TextView marketCapRank, @NonNull TextView marketCapValue,
      @NonNull TextView priceChange, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.cryptoImage = cryptoImage;
    this.cryptoName = cryptoName;
    this.cryptoPrice = cryptoPrice;
    this.cryptoSymbol = cryptoSymbol;
    this.marketCapRank = marketCapRank;
    this.marketCapValue = marketCapValue;
    this.priceChange = priceChange;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCryptoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and no parent's layout parameters are applied
    // while inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCryptoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterward keeps the returned view as
    // the layout's own root. Inflating with attach set to true would instead return the parent,
    // which is the wrong view to pass to bind.
    View root = inflater.inflate(R.layout.item_crypto, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCryptoBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump past the return while id still holds the id
    // that was not found.
    missingId: {
      id = R.id.cryptoImage;
      ImageView cryptoImage = ViewBindings.findChildViewById(rootView, id);
      if (cryptoImage == null) {
        break missingId;
      }

      id = R.id.cryptoName;
      TextView cryptoName = ViewBindings.findChildViewById(rootView, id);
      if (cryptoName == null) {
        break missingId;
      }

      id = R.id.cryptoPrice;
      TextView cryptoPrice = ViewBindings.findChildViewById(rootView, id);
      if (cryptoPrice == null) {
        break missingId;
      }

      id = R.id.cryptoSymbol;
      TextView cryptoSymbol = ViewBindings.findChildViewById(rootView, id);
      if (cryptoSymbol == null) {
        break missingId;
      }

      id = R.id.marketCapRank;
      TextView marketCapRank = ViewBindings.findChildViewById(rootView, id);
      if (marketCapRank == null) {
        break missingId;
      }

      id = R.id.marketCapValue;
      TextView marketCapValue = ViewBindings.findChildViewById(rootView, id);
      if (marketCapValue == null) {
        break missingId;
      }

      id = R.id.priceChange;
      TextView priceChange = ViewBindings.findChildViewById(rootView, id);
      if (priceChange == null) {
        break missingId;
      }

      id = R.id.volumeValue;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemCryptoBinding((LinearLayout) rootView, cryptoImage, cryptoName, cryptoPrice,
          cryptoSymbol, marketCapRank, marketCapValue, priceChange, volumeValue);
    }
    // Resolves the numeric id to its resource name so the exception message identifies which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
