/*
 * Holds typed references into an inflated item_product_discount layout: a LinearLayout root and
 * four children found by id. Both inflate overloads inflate and then delegate to bind. bind
 * returns a binding when every lookup succeeds, or throws with the name of the first id that was
 * not found.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemProductDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so any view type with R.id.border is accepted.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final TextView percentage;

  private ItemProductDiscountBinding(@NonNull LinearLayout rootView, @NonNull View border,
      @NonNull TextView count, @NonNull TextView finalPrice, @NonNull TextView percentage) {
    this.rootView = rootView;
    this.border = border;
    this.count = count;
    this.finalPrice = finalPrice;
    this.percentage = percentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the inflated root instead of the parent; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Checks run border, count, final_price, percentage; with both count and percentage missing,
    // the message names count.
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = rootView.findViewById(id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.percentage;
      TextView percentage = rootView.findViewById(id);
      if (percentage == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every lookup has succeeded.
      return new ItemProductDiscountBinding((LinearLayout) rootView, border, count, finalPrice,
          percentage);
    }
    // Reached only by a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
