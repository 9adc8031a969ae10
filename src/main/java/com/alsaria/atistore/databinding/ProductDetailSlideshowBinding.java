/*
 * Binds the product_detail_slideshow layout, whose LinearLayout root holds an ImageView and a
 * WebView, into one holder. inflate builds the tree and calls bind, which needs both views present
 * and throws otherwise, naming the missing id.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ProductDetailSlideshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final WebView videoScript;

  private ProductDetailSlideshowBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull WebView videoScript) {
    this.rootView = rootView;
    this.image = image;
    this.videoScript = videoScript;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the new root stays detached even when a parent is
    // passed. The parent still decides the layout params the root receives, and addView attaches
    // it only when asked.
    View root = inflater.inflate(R.layout.product_detail_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailSlideshowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // This is only checked once image was found, so a layout missing both views reports image.
      id = R.id.video_script;
      WebView videoScript = rootView.findViewById(id);
      if (videoScript == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top view type throws
      // ClassCastException here.
      return new ProductDetailSlideshowBinding((LinearLayout) rootView, image, videoScript);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
