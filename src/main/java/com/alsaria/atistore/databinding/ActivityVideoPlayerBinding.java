/*
 * Binds the video player layout's loading spinner, its video surface and the FrameLayout that
 * contains the surface. inflate creates the tree and passes it to bind, which looks up the three
 * ids in order and throws naming the first one missing. videoContainer is the root itself rather
 * than a looked-up child, so it is the same object getRoot returns.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.helpers.video.fullScreen.ResizeSurfaceView;

/**
 * Typed holder for the chat video player layout. Its ResizeSurfaceView is the one in
 * helpers.video.fullScreen.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loading;

  /**
   * The same instance as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final ResizeSurfaceView videoSurface;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loading, @NonNull RelativeLayout videoContainer,
      @NonNull ResizeSurfaceView videoSurface, @NonNull FrameLayout videoSurfaceContainer) {
    this.rootView = rootView;
    this.loading = loading;
    this.videoContainer = videoContainer;
    this.videoSurface = videoSurface;
    this.videoSurfaceContainer = videoSurfaceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; a true attachToParent
    // then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Order is loading, videoSurface, videoSurfaceContainer, and the first null ends the lookups,
    // so only that one id is reported.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // Takes the root directly, with no lookup; id still holds R.id.loading, which is harmless
      // because this step cannot break. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout videoContainer = (RelativeLayout) rootView;

      id = R.id.videoSurface;
      // The generic findViewById casts at assignment, so a view with this id of a different class
      // throws ClassCastException instead of reaching the missing-id error.
      ResizeSurfaceView videoSurface = rootView.findViewById(id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.videoSurfaceContainer;
      FrameLayout videoSurfaceContainer = rootView.findViewById(id);
      if (videoSurfaceContainer == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, loading, videoContainer,
          videoSurface, videoSurfaceContainer);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
