/*
 * Binds the dialog_video_or_photo_selection layout by finding camera and gallery relative layouts,
 * an icon image for each, and a title text view under a RelativeLayout root. The inflate overloads
 * build the tree and defer to bind. bind returns a binding only if all five ids resolve, and
 * otherwise throws with the first id that did not.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogVideoOrPhotoSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout, not a button; bind assigns the camera id to this class, so a different view
   * type there throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout camera;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final RelativeLayout gallery;

  @NonNull
  public final ImageView galleryIcon;

  @NonNull
  public final TextView title;

  private DialogVideoOrPhotoSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout camera, @NonNull ImageView cameraIcon,
      @NonNull RelativeLayout gallery, @NonNull ImageView galleryIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraIcon = cameraIcon;
    this.gallery = gallery;
    this.galleryIcon = galleryIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoOrPhotoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation. When attachToParent is true the
   * view is appended by addView, so parent cannot be null in that case.
   */
  @NonNull
  public static DialogVideoOrPhotoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_or_photo_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoOrPhotoSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The search goes camera, camera_icon, gallery, gallery_icon, title. For example, with gallery
    // absent the block stops at the third step, and gallery_icon and title are not searched.
    missingId: {
      id = R.id.camera;
      RelativeLayout camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.gallery;
      RelativeLayout gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gallery_icon;
      ImageView galleryIcon = rootView.findViewById(id);
      if (galleryIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws even though every child was
      // found.
      return new DialogVideoOrPhotoSelectionBinding((RelativeLayout) rootView, camera, cameraIcon,
          gallery, galleryIcon, title);
    }
    // The message names the missing view by its resource name, resolved through the root view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
