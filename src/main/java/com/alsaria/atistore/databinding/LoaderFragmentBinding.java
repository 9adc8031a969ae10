/*
 * Binds a loader layout meant for fragments, whose root view is the only view it exposes. bind
 * does not search by id. It casts the given root to RelativeLayout and stores that one object both
 * as the private root and as the public progressBarFragment field. The inflate overloads inflate
 * the layout and pass its root to bind.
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

public final class LoaderFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBarFragment;

  private LoaderFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBarFragment) {
    this.rootView = rootView;
    this.progressBarFragment = progressBarFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The parent, if given, only supplies layout params, and attachToParent
    // triggers a manual addView that needs a non-null parent.
    View root = inflater.inflate(R.layout._loader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderFragmentBinding bind(@NonNull View rootView) {
    // Fails fast on a null root with the parameter name as the message, because the cast below
    // would otherwise pass the null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as progressBarFragment, so the layout root must be a RelativeLayout or this
    // cast throws ClassCastException.
    RelativeLayout progressBarFragment = (RelativeLayout) rootView;

    return new LoaderFragmentBinding((RelativeLayout) rootView, progressBarFragment);
  }
}
