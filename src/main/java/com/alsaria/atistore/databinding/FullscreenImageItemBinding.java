/*
 * Wraps the fullscreen_image_item layout and exposes its TouchImageView and its LinearLayout root.
 * The inflate overloads inflate that layout and pass the result to bind, which looks up the image
 * view and throws if it is absent.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.image.TouchImageView;

public final class FullscreenImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TouchImageView imgDisplay;

  @NonNull
  public final LinearLayout root;

  private FullscreenImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TouchImageView imgDisplay, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.imgDisplay = imgDisplay;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fullscreen_image_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenImageItemBinding bind(@NonNull View rootView) {
    // Only one ID is checked, so on failure the message always names imgDisplay.
    int id;
    missingId: {
      id = R.id.imgDisplay;
      TouchImageView imgDisplay = (TouchImageView) rootView.findViewById(id);
      if (imgDisplay == null) {
        break missingId;
      }

      // The root field is the same object as rootView, cast to LinearLayout; it needs no lookup,
      // so it cannot be missing.
      LinearLayout root = (LinearLayout) rootView;

      return new FullscreenImageItemBinding((LinearLayout) rootView, imgDisplay, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
