/*
 * Binds the network-check error layout, giving typed access to its network-settings row and
 * try-again text. inflate builds the tree and hands it to bind, which looks up both ids and throws
 * with the missing id's name if either is absent.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ActivityNetCheckErrorBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout networkSettings;

  @NonNull
  public final TextView tryAgain;

  private ActivityNetCheckErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout networkSettings, @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.networkSettings = networkSettings;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetCheckErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetCheckErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout's root, not the parent; a true
    // attachToParent adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_net_check_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetCheckErrorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run network_settings then try_again and stop at the first miss, so when both are
    // absent only network_settings is named in the error.
    missingId: {
      id = R.id.network_settings;
      LinearLayout networkSettings = rootView.findViewById(id);
      if (networkSettings == null) {
        break missingId;
      }

      id = R.id.try_again;
      TextView tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityNetCheckErrorBinding((LinearLayout) rootView, networkSettings, tryAgain);
    }
    // Only a break reaches this; id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
