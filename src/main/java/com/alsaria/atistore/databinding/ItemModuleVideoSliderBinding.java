/*
 * Wraps an inflated item_module_video_slider layout whose root is a RelativeLayout, exposed as the
 * item field. It also holds four children found by id. bind mixes lookups and the root cast in a
 * fixed order and throws on the first missing view. The inflate overloads create the tree and hand
 * it to bind.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemModuleVideoSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinImage;

  @NonNull
  public final RelativeLayout item;

  /**
   * Typed as plain View, so any view carrying R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout play;

  @NonNull
  public final TextView title;

  private ItemModuleVideoSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinImage, @NonNull RelativeLayout item, @NonNull View line,
      @NonNull LinearLayout play, @NonNull TextView title) {
    this.rootView = rootView;
    this.LinImage = LinImage;
    this.item = item;
    this.line = line;
    this.play = play;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleVideoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleVideoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated RelativeLayout that bind needs. The
    // parent still supplies layout params, and addView attaches the root when asked, requiring a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_module_video_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleVideoSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lin_image is checked before the root is cast, so a missing Lin_image is reported even when
      // the root is not a RelativeLayout.
      id = R.id.Lin_image;
      LinearLayout LinImage = rootView.findViewById(id);
      if (LinImage == null) {
        break missingId;
      }

      // item is the root itself, not a lookup. This cast sits between the first and second
      // lookups, so a wrong root type throws ClassCastException only after Lin_image has been
      // found.
      RelativeLayout item = (RelativeLayout) rootView;

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.play;
      LinearLayout play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemModuleVideoSliderBinding((RelativeLayout) rootView, LinImage, item, line,
          play, title);
    }
    // Reached only through a break; id names whichever of Lin_image, line, play or title failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
