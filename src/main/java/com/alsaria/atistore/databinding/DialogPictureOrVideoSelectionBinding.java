/*
 * Holds typed references to a dialog layout with a picture option and a video option, each with
 * its own icon. inflate builds R.layout.dialog_picture_or_video_selection and passes it to bind,
 * which looks up all four IDs in order and throws at the first missing one. Otherwise it hands
 * them to the private constructor, and getRoot returns the outer RelativeLayout.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogPictureOrVideoSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout picture;

  @NonNull
  public final ImageView pictureIcon;

  @NonNull
  public final RelativeLayout video;

  @NonNull
  public final ImageView videoIcon;

  private DialogPictureOrVideoSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout picture, @NonNull ImageView pictureIcon,
      @NonNull RelativeLayout video, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.picture = picture;
    this.pictureIcon = pictureIcon;
    this.video = video;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureOrVideoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; it is used for layout parameters and,
   * when attaching, for addView.
   */
  @NonNull
  public static DialogPictureOrVideoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_picture_or_video_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a RelativeLayout containing all four IDs; it is cast only after every
   * lookup succeeds.
   */
  @NonNull
  public static DialogPictureOrVideoSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, with id still set to the ID that
    // failed.
    missingId: {
      // The order matters only for reporting: if picture and video are both absent, only picture
      // is named.
      id = R.id.picture;
      RelativeLayout picture = (RelativeLayout) rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_icon;
      ImageView pictureIcon = (ImageView) rootView.findViewById(id);
      if (pictureIcon == null) {
        break missingId;
      }

      id = R.id.video;
      RelativeLayout video = (RelativeLayout) rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = (ImageView) rootView.findViewById(id);
      if (videoIcon == null) {
        break missingId;
      }

      return new DialogPictureOrVideoSelectionBinding((RelativeLayout) rootView, picture, pictureIcon,
          video, videoIcon);
    }
    // The numeric ID becomes a resource name, such as one ending in id/video_icon, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
