/*
 * Binds the product or service video player layout to a holder. The holder exposes the progress
 * indicators, the download and play controls, the time and size text, the preview image, and the
 * ResizeSurfaceView surface with its FrameLayout container. inflate creates the tree and passes it
 * to bind, which resolves each id in turn and either builds the holder or throws naming the first
 * missing id. videoContainer is not looked up by id; it is the root itself, so it and getRoot
 * return the same object.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.helpers.video.fullScreen.ResizeSurfaceView;

public final class ActivityProductServiceVideoPlayerBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar circularProgressbar;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView downloadPercentage;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView timeSize;

  @NonNull
  public final RelativeLayout video;

  /**
   * The same instance as rootView, so changing its visibility or layout affects the whole bound
   * tree.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final ResizeSurfaceView videoSurface;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  private ActivityProductServiceVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar circularProgressbar, @NonNull ImageView download,
      @NonNull TextView downloadPercentage, @NonNull ProgressBar loading, @NonNull ImageView play,
      @NonNull TextView timeSize, @NonNull RelativeLayout video,
      @NonNull RelativeLayout videoContainer, @NonNull ImageView videoImage,
      @NonNull ResizeSurfaceView videoSurface, @NonNull FrameLayout videoSurfaceContainer) {
    this.rootView = rootView;
    this.circularProgressbar = circularProgressbar;
    this.download = download;
    this.downloadPercentage = downloadPercentage;
    this.loading = loading;
    this.play = play;
    this.timeSize = timeSize;
    this.video = video;
    this.videoContainer = videoContainer;
    this.videoImage = videoImage;
    this.videoSurface = videoSurface;
    this.videoSurfaceContainer = videoSurfaceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductServiceVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductServiceVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the layout root and not the parent; attaching happens
    // explicitly below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_product_service_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductServiceVideoPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups follow field order and stop at the first null. If both download and play were
    // missing, only download would appear in the error.
    missingId: {
      id = R.id.circularProgressbar;
      ProgressBar circularProgressbar = rootView.findViewById(id);
      if (circularProgressbar == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_percentage;
      TextView downloadPercentage = rootView.findViewById(id);
      if (downloadPercentage == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.time_size;
      TextView timeSize = rootView.findViewById(id);
      if (timeSize == null) {
        break missingId;
      }

      id = R.id.video;
      RelativeLayout video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // No lookup happens here, because the root itself serves as videoContainer. id still holds
      // R.id.video from the previous step, which does no harm since this step cannot break.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      id = R.id.video_image;
      ImageView videoImage = rootView.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.videoSurface;
      // findViewById is generic, so the cast to ResizeSurfaceView happens at this assignment; a
      // view with this id of another class throws ClassCastException here rather than being
      // reported as missing.
      ResizeSurfaceView videoSurface = rootView.findViewById(id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.videoSurfaceContainer;
      FrameLayout videoSurfaceContainer = rootView.findViewById(id);
      if (videoSurfaceContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so a root that is not a RelativeLayout has
      // already failed at the videoContainer step.
      return new ActivityProductServiceVideoPlayerBinding((RelativeLayout) rootView,
          circularProgressbar, download, downloadPercentage, loading, play, timeSize, video,
          videoContainer, videoImage, videoSurface, videoSurfaceContainer);
    }
    // getResourceName gives the package:type/name form of whichever id the failing lookup used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
