/*
 * Holds the eight named views of the notification_large layout under a LinearLayout root. inflate
 * turns the layout into views and defers to bind, which resolves each id under the root. bind
 * builds the holder only when all eight are present; otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class NotificationLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is assigned once in the constructor from a lookup that bind
   * has already checked, so it is never null once bind returns.
   */
  @NonNull
  public final LinearLayout largeImageLayout;

  @NonNull
  public final TextView notificationBody;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final ImageView notificationLargeImage;

  @NonNull
  public final TextView notificationLargeImageBody;

  @NonNull
  public final TextView notificationLargeImageTitle;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextView notificationTitle;

  private NotificationLargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout largeImageLayout, @NonNull TextView notificationBody,
      @NonNull ImageView notificationImage, @NonNull ImageView notificationLargeImage,
      @NonNull TextView notificationLargeImageBody, @NonNull TextView notificationLargeImageTitle,
      @NonNull LinearLayout notificationLayout, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.largeImageLayout = largeImageLayout;
    this.notificationBody = notificationBody;
    this.notificationImage = notificationImage;
    this.notificationLargeImage = notificationLargeImage;
    this.notificationLargeImageBody = notificationLargeImageBody;
    this.notificationLargeImageTitle = notificationLargeImageTitle;
    this.notificationLayout = notificationLayout;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only shapes the root's layout params, and
    // addView below attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLargeBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all its descendants, so a view nested at any depth is
    // found by its id.
    missingId: {
      id = R.id.large_image_layout;
      LinearLayout largeImageLayout = rootView.findViewById(id);
      if (largeImageLayout == null) {
        break missingId;
      }

      id = R.id.notification_body;
      TextView notificationBody = rootView.findViewById(id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_large_image;
      ImageView notificationLargeImage = rootView.findViewById(id);
      if (notificationLargeImage == null) {
        break missingId;
      }

      id = R.id.notification_large_image_body;
      TextView notificationLargeImageBody = rootView.findViewById(id);
      if (notificationLargeImageBody == null) {
        break missingId;
      }

      id = R.id.notification_large_image_title;
      TextView notificationLargeImageTitle = rootView.findViewById(id);
      if (notificationLargeImageTitle == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      LinearLayout notificationLayout = rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
      // another type. The child lookups above fail the same way, at their assignments, if a view
      // has the wrong type.
      return new NotificationLargeBinding((LinearLayout) rootView, largeImageLayout,
          notificationBody, notificationImage, notificationLargeImage, notificationLargeImageBody,
          notificationLargeImageTitle, notificationLayout, notificationTitle);
    }
    // Reached only through a break, with id holding the first missing view's id. For example, it
    // is notification_image when large_image_layout and notification_body were found but it was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
