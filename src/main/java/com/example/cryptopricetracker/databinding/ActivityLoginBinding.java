/*
 * Finds the four views of the sign-in layout once and keeps them as typed fields. inflate builds
 * the layout and hands it to bind, which looks up each ID in turn and either returns a complete
 * binding or throws, naming the first view it could not find. The root is cast to LinearLayout, so
 * the layout's top element must be one.
 */
package com.example.cryptopricetracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cryptopricetracker.R;

/**
 * Holds the views of activity_login; bind either finds all of them or throws.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView registerText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEditText,
      @NonNull Button loginButton, @NonNull EditText passwordEditText,
      @NonNull TextView registerText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.registerText = registerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters; the view
    // is attached by hand just below when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names the missing view.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.emailEditText;
      // If the layout lacks emailEditText, the lookup fails here and the exception message carries
      // that ID's resource name.
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException, not the missing-view error, if the inflated root
      // is another view type.
      return new ActivityLoginBinding((LinearLayout) rootView, emailEditText, loginButton,
          passwordEditText, registerText);
    }
    // getResourceName gives the package:type/name form, so the message states which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
