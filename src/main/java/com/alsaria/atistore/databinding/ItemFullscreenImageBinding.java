/*
 * Wraps the item_fullscreen_image layout, whose RelativeLayout root holds one required
 * TouchImageView. With only one lookup, bind checks it directly instead of using a labelled block,
 * and the public root field is the root view itself.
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
import com.alsaria.atistore.image.TouchImageView;

public final class ItemFullscreenImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView imgDisplay;

  @NonNull
  public final RelativeLayout root;

  private ItemFullscreenImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView imgDisplay, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.imgDisplay = imgDisplay;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; addView below does the attaching, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_fullscreen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullscreenImageBinding bind(@NonNull View rootView) {
    // The only required child; if it is absent, a NullPointerException names its id, and a view of
    // another class under this id throws ClassCastException on assignment.
    TouchImageView imgDisplay = rootView.findViewById(R.id.imgDisplay);
    if (imgDisplay == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imgDisplay);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // root and rootView are one object, so root is what getRoot returns.
    RelativeLayout root = (RelativeLayout) rootView;

    return new ItemFullscreenImageBinding((RelativeLayout) rootView, imgDisplay, root);
  }
}
