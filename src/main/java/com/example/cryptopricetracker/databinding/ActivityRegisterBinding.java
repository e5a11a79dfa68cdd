/*
 * Finds the six views of the registration layout once and exposes them as typed, non-null fields.
 * inflate builds activity_register and passes the root to bind. bind looks the IDs up one after
 * another and either returns a binding holding all six or throws for the first one absent. Both
 * inflate overloads end in bind, so a binding never exists with a view missing.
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
 * Holds the views of activity_register; bind either finds all of them or throws.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button registerButton;

  /**
   * Private, so only bind creates instances, and only after all six lookups have succeeded.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText confirmPasswordEditText, @NonNull EditText emailEditText,
      @NonNull TextView loginText, @NonNull EditText nameEditText,
      @NonNull EditText passwordEditText, @NonNull Button registerButton) {
    this.rootView = rootView;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.emailEditText = emailEditText;
    this.loginText = loginText;
    this.nameEditText = nameEditText;
    this.passwordEditText = passwordEditText;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view to the parent afterwards, so the layout
    // parameters still come from the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the failed ID for the
    // message below.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; falling through to the
    // return needs every view present.
    missingId: {
      id = R.id.confirmPasswordEditText;
      // Lookups run in alphabetical ID order, so if several views are absent, the message names
      // the first alphabetically, e.g. confirmPasswordEditText before emailEditText.
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type fails with
      // ClassCastException instead of the missing-view message.
      return new ActivityRegisterBinding((LinearLayout) rootView, confirmPasswordEditText,
          emailEditText, loginText, nameEditText, passwordEditText, registerButton);
    }
    // Converts the numeric ID back to its resource name, so the message names the view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException reports the missing view, in line with the @NonNull contract of every
    // public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
