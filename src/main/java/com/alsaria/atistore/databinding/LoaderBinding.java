/*
 * Binds a loader layout whose root view is the one view exposed to callers. bind skips id lookups:
 * it casts the given root to RelativeLayout and stores that same object as both the private root
 * and the public progressBar. Both inflate overloads inflate the layout and pass the root to bind.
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

public final class LoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBar;

  private LoaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, and it is added to parent only when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout._loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    // Rejects a null root up front, before the cast, with the parameter name as the message, since
    // there is no lookup that would report it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progressBar is the root itself, not a child, so getRoot and progressBar always return the
    // same view.
    RelativeLayout progressBar = (RelativeLayout) rootView;

    return new LoaderBinding((RelativeLayout) rootView, progressBar);
  }
}
