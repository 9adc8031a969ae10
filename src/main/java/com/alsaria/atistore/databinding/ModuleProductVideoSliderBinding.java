/*
 * Binds the module_product_video_slider layout to typed fields. The layout is a LinearLayout root
 * with a title, a WebView, a RecyclerView list, and listLayout and listError containers. inflate
 * builds the tree and hands the root to bind, which checks the five ids in order and throws naming
 * the first missing one. A returned instance therefore always holds all five views plus the root.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ModuleProductVideoSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * bind only checks that list_error exists; it neither reads nor changes visibility, so a view
   * hidden in the layout still binds.
   */
  @NonNull
  public final LinearLayout listError;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView title;

  /**
   * The WebView is stored as found; this class applies no settings and loads no content into it.
   */
  @NonNull
  public final WebView video;

  private ModuleProductVideoSliderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull LinearLayout listError,
      @NonNull LinearLayout listLayout, @NonNull TextView title, @NonNull WebView video) {
    this.rootView = rootView;
    this.list = list;
    this.listError = listError;
    this.listLayout = listLayout;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleProductVideoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleProductVideoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root passed to bind this layout's own LinearLayout.
    // Attaching by hand then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.module_product_video_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleProductVideoSliderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_error;
      LinearLayout listError = rootView.findViewById(id);
      if (listError == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video;
      // If a view with id video exists but is not a WebView, this assignment throws
      // ClassCastException rather than the missing-view error.
      WebView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of another type is
      // reported last.
      return new ModuleProductVideoSliderBinding((LinearLayout) rootView, list, listError,
          listLayout, title, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
