/*
 * Binds small_category_item, a RelativeLayout root holding a LinearLayout and a CircleImageView,
 * so an item can be filled without id lookups. inflate creates the tree and calls bind, which
 * checks category, then category_image, and throws naming the first one missing.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SmallCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout category;

  @NonNull
  public final CircleImageView categoryImage;

  private SmallCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout category, @NonNull CircleImageView categoryImage) {
    this.rootView = rootView;
    this.category = category;
    this.categoryImage = categoryImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A passed parent only sets layout params,
    // and addView attaches the root once when asked.
    View root = inflater.inflate(R.layout.small_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category;
      LinearLayout category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_image;
      // A view under category_image that is not a CircleImageView throws ClassCastException at
      // this assignment.
      CircleImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top view must be one.
      return new SmallCategoryItemBinding((RelativeLayout) rootView, category, categoryImage);
    }
    // id holds category_image only when category was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
