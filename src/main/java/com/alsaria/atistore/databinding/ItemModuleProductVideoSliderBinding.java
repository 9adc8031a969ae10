/*
 * Wraps an inflated item_module_product_video_slider layout whose root is a RelativeLayout, also
 * exposed as the item field. bind casts the root first, then finds four children by id in a fixed
 * order. It returns a binding when all are present, or throws naming the first missing id. The
 * inflate overloads differ only in whether a parent is supplied and whether the root is added to
 * it.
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

public final class ItemModuleProductVideoSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private rootView, so getRoot and item return one view.
   */
  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ImageView productDetail;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productOverview;

  /**
   * Private, so the only route to an instance is bind, which passes the root twice: once as
   * rootView and once as item.
   */
  private ItemModuleProductVideoSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout item, @NonNull ImageView productDetail,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull TextView productOverview) {
    this.rootView = rootView;
    this.item = item;
    this.productDetail = productDetail;
    this.productImage = productImage;
    this.productName = productName;
    this.productOverview = productOverview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleProductVideoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleProductVideoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what bind receives, because attach is false here;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_module_product_video_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleProductVideoSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup for item: it is the root cast to RelativeLayout. The cast runs before any child
      // is checked, so a root of another type fails with ClassCastException before any missing-id
      // message.
      RelativeLayout item = (RelativeLayout) rootView;

      // Lookup order decides which id is reported: if both product_detail and product_name are
      // missing, the message names product_detail.
      id = R.id.product_detail;
      ImageView productDetail = rootView.findViewById(id);
      if (productDetail == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_overview;
      TextView productOverview = rootView.findViewById(id);
      if (productOverview == null) {
        break missingId;
      }

      return new ItemModuleProductVideoSliderBinding((RelativeLayout) rootView, item, productDetail,
          productImage, productName, productOverview);
    }
    // Reached only by a break; the resource name of the failed id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
