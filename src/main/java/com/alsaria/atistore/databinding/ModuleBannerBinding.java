/*
 * Binds the module_banner layout, whose LinearLayout root holds two banner images and a CardView,
 * to typed fields. inflate builds the layout and hands the root to bind, which checks banner1,
 * banner2 and cadr_banner2 in that order and throws with the first missing id's name. The root is
 * stored twice, as rootView and as the public layout field, so getRoot and layout return one
 * object.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ModuleBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView banner1;

  @NonNull
  public final ImageView banner2;

  @NonNull
  public final CardView cadrBanner2;

  /**
   * bind takes this from the root itself instead of looking up an id, so it can never be the cause
   * of a missing-view error.
   */
  @NonNull
  public final LinearLayout layout;

  private ModuleBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView banner1,
      @NonNull ImageView banner2, @NonNull CardView cadrBanner2, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.banner1 = banner1;
    this.banner2 = banner2;
    this.cadrBanner2 = cadrBanner2;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root given to bind is this layout's LinearLayout and not the parent.
    // When attachToParent is true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.module_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleBannerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.banner1;
      ImageView banner1 = rootView.findViewById(id);
      if (banner1 == null) {
        break missingId;
      }

      id = R.id.banner2;
      ImageView banner2 = rootView.findViewById(id);
      if (banner2 == null) {
        break missingId;
      }

      id = R.id.cadr_banner2;
      // Typed as CardView. A view of another class under this id throws ClassCastException at this
      // assignment instead of reaching the missing-view path.
      CardView cadrBanner2 = rootView.findViewById(id);
      if (cadrBanner2 == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every banner view has been found.
      LinearLayout layout = (LinearLayout) rootView;

      return new ModuleBannerBinding((LinearLayout) rootView, banner1, banner2, cadrBanner2,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
