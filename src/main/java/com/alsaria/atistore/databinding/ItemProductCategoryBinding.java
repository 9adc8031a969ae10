/*
 * Wraps an inflated item_product_category layout: a LinearLayout root and four children found by
 * id. bind returns a binding when all are found and otherwise throws, naming the first missing id.
 * One child is a RelativeLayout stored as root, which is easy to confuse with the view getRoot
 * returns.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemProductCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView nextLevel;

  /**
   * Found under R.id.root inside the tree; this is not the LinearLayout that getRoot returns, so
   * layout changes meant for the whole item go through getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  private ItemProductCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView categoryIcon, @NonNull TextView categoryName,
      @NonNull ImageView nextLevel, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.nextLevel = nextLevel;
    this.root = root;
  }

  /**
   * Returns the LinearLayout passed to bind, not the root field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated LinearLayout rather than the parent; the
    // parent only supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null; if both category_name and root are missing, the message
    // names category_name.
    missingId: {
      id = R.id.category_icon;
      CircleImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.next_level;
      ImageView nextLevel = rootView.findViewById(id);
      if (nextLevel == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed, so a missing child is
      // reported before a ClassCastException for a wrong root type.
      return new ItemProductCategoryBinding((LinearLayout) rootView, categoryIcon, categoryName,
          nextLevel, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
