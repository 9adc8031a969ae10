/*
 * Binds the item_category layout, whose RelativeLayout root contains a LinearLayout, a
 * CircleImageView and a TextView, each exposed as a final field. Both inflate overloads inflate
 * the layout and hand the root to bind. bind checks the three views in order and builds the object
 * only if all of them exist.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCategoryBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout category;

  @NonNull
  public final CircleImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  private ItemCategoryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout category,
      @NonNull CircleImageView categoryImage, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.category = category;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // After a break, id is the ID whose lookup returned null, for example R.id.category_image when
    // category is found but the image is not.
    int id;
    missingId: {
      id = R.id.category;
      LinearLayout category = (LinearLayout) rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_image;
      // The found view must be a CircleImageView from the de.hdodenhof library, or the cast throws
      // ClassCastException.
      CircleImageView categoryImage = (CircleImageView) rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = (TextView) rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      return new ItemCategoryBinding((RelativeLayout) rootView, category, categoryImage,
          categoryName);
    }
    // getResourceName turns the ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
