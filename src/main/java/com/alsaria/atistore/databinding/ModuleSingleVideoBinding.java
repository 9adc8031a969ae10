/*
 * Binds the module_single_video layout, a ConstraintLayout root holding a WebView and a caption
 * TextView, to typed fields. inflate builds the layout and passes its root to bind, which checks
 * video and then video_caption, and throws naming whichever is missing first.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ModuleSingleVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView video;

  @NonNull
  public final TextView videoCaption;

  private ModuleSingleVideoBinding(@NonNull ConstraintLayout rootView, @NonNull WebView video,
      @NonNull TextView videoCaption) {
    this.rootView = rootView;
    this.video = video;
    this.videoCaption = videoCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is this layout's own ConstraintLayout, which bind then
    // casts. parent is used only for LayoutParams and, when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.module_single_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSingleVideoBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      // R.id.video is also used by the product video slider layout. The search stays within
      // rootView, so only this tree's WebView is bound.
      id = R.id.video;
      WebView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_caption;
      TextView videoCaption = rootView.findViewById(id);
      if (videoCaption == null) {
        break missingId;
      }

      return new ModuleSingleVideoBinding((ConstraintLayout) rootView, video, videoCaption);
    }
    // If only video_caption is absent, the video lookup succeeds, id holds R.id.video_caption, and
    // the message ends with id/video_caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
