/*
 * Binds a loader layout whose root is the only referenced view. bind does no id lookups. It casts
 * the root to RelativeLayout and stores it both as the private root and as the public progressBar
 * field, so both refer to the same object. The inflate overloads inflate the layout and pass its
 * root to bind.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class Loader2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBar;

  private Loader2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Loader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Loader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the next step adds the view, so
    // parent must be non-null then.
    View root = inflater.inflate(R.layout._loader2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Loader2Binding bind(@NonNull View rootView) {
    // This explicit null check stands in for the per-id lookups used in the other bindings, and
    // fails at once with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root view itself as progressBar, so a ClassCastException here means the layout
    // root is not a RelativeLayout.
    RelativeLayout progressBar = (RelativeLayout) rootView;

    return new Loader2Binding((RelativeLayout) rootView, progressBar);
  }
}
