/*
 * Collects the views of record_view_layout, a RelativeLayout tree with images, texts, a
 * Chronometer and a ShimmerLayout, into one holder. inflate builds the tree and hands the root to
 * bind, which looks up seven child ids in order and throws naming the first one absent. The root
 * is also exposed as parentLayout, so that field and getRoot return the same object.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class RecordViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView basketImg;

  @NonNull
  public final TextView cancelRecording;

  @NonNull
  public final Chronometer counterTv;

  @NonNull
  public final ImageView glowingMic;

  /**
   * The same object as rootView; it needs no lookup, so bind never fails on it as a missing id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final TextView slideToCancel;

  private RecordViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView basketImg, @NonNull TextView cancelRecording,
      @NonNull Chronometer counterTv, @NonNull ImageView glowingMic,
      @NonNull RelativeLayout parentLayout, @NonNull ShimmerLayout shimmerLayout,
      @NonNull TextView slideToCancel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.basketImg = basketImg;
    this.cancelRecording = cancelRecording;
    this.counterTv = counterTv;
    this.glowingMic = glowingMic;
    this.parentLayout = parentLayout;
    this.shimmerLayout = shimmerLayout;
    this.slideToCancel = slideToCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no layout params from a parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used only for layout params.
    // addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.record_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run arrow, basket_img, cancel_recording, counter_tv, glowing_mic, shimmer_layout,
      // slide_to_cancel. The first null leaves its id in id and jumps past the return.
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.basket_img;
      ImageView basketImg = rootView.findViewById(id);
      if (basketImg == null) {
        break missingId;
      }

      id = R.id.cancel_recording;
      TextView cancelRecording = rootView.findViewById(id);
      if (cancelRecording == null) {
        break missingId;
      }

      id = R.id.counter_tv;
      // The view found must be a Chronometer; a view of another type under this id throws
      // ClassCastException at this assignment.
      Chronometer counterTv = rootView.findViewById(id);
      if (counterTv == null) {
        break missingId;
      }

      id = R.id.glowing_mic;
      ImageView glowingMic = rootView.findViewById(id);
      if (glowingMic == null) {
        break missingId;
      }

      // The root view itself is the parent layout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.shimmer_layout;
      ShimmerLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.slide_to_cancel;
      TextView slideToCancel = rootView.findViewById(id);
      if (slideToCancel == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view. A root that is not a RelativeLayout
      // would already have failed at the cast for parentLayout.
      return new RecordViewLayoutBinding((RelativeLayout) rootView, arrow, basketImg,
          cancelRecording, counterTv, glowingMic, parentLayout, shimmerLayout, slideToCancel);
    }
    // For example, if the layout lacks shimmer_layout but has the five views checked before it,
    // the message names shimmer_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
