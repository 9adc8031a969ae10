/*
 * Binds the slideshow_pager layout, a ConstraintLayout root with an ImageView and a plain View,
 * into a holder with final fields. inflate builds the tree and calls bind, which resolves
 * image_slider, then view_silder, and throws on the first one absent.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class SlideshowPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSlider;

  /**
   * Typed only as View, so any widget under view_silder passes the lookup; callers must cast for
   * anything more specific.
   */
  @NonNull
  public final View viewSilder;

  private SlideshowPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSlider, @NonNull View viewSilder) {
    this.rootView = rootView;
    this.imageSlider = imageSlider;
    this.viewSilder = viewSilder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides layout params; attaching happens through addView, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.slideshow_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideshowPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_slider;
      ImageView imageSlider = rootView.findViewById(id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.view_silder;
      View viewSilder = rootView.findViewById(id);
      if (viewSilder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SlideshowPagerBinding((ConstraintLayout) rootView, imageSlider, viewSilder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
