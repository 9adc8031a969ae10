/*
 * Binds product_brand_item, a MaterialCardView root holding an image and two TextViews, name and
 * title. The inflate overloads build the tree and call bind. bind resolves image, name and title
 * in that order and returns a binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;
import com.google.android.material.card.MaterialCardView;

public final class ProductBrandItemBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView because getRoot returns this class; bind casts the given view to it,
   * so any other root class throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  private ProductBrandItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView image,
      @NonNull TextView name, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the MaterialCardView root as the result, with the parent
    // only lending layout params.
    View root = inflater.inflate(R.layout.product_brand_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBrandItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // name and title are both TextViews, so swapping them here would still compile but bind each
      // field to the other view.
      return new ProductBrandItemBinding((MaterialCardView) rootView, image, name, title);
    }
    // Converts the numeric id to its full resource name for the message; for example, with image
    // present and name absent, id holds R.id.name and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
