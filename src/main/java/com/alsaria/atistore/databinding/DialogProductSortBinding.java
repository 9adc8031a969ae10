/*
 * Turns the dialog_product_sort layout into typed references: inflate builds the view tree, and
 * bind then looks up five radio buttons under a RelativeLayout root and returns them together with
 * that root. Callers either inflate from scratch or pass an already inflated view straight to
 * bind. Both paths end in bind, so a layout that lacks any of the five ids fails the same way,
 * with an exception that names the id.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogProductSortBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, kept under its concrete class so getRoot can return it
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton defaultOrder;

  @NonNull
  public final RadioButton highPrice;

  @NonNull
  public final RadioButton lowPrice;

  @NonNull
  public final RadioButton mostPopular;

  @NonNull
  public final RadioButton newest;

  /**
   * Private, so a binding only comes from bind, after all five lookups have succeeded; callers can
   * use every field without a null check.
   */
  private DialogProductSortBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton defaultOrder, @NonNull RadioButton highPrice,
      @NonNull RadioButton lowPrice, @NonNull RadioButton mostPopular,
      @NonNull RadioButton newest) {
    this.rootView = rootView;
    this.defaultOrder = defaultOrder;
    this.highPrice = highPrice;
    this.lowPrice = lowPrice;
    this.mostPopular = mostPopular;
    this.newest = newest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached (third argument false), so parent only supplies layout
   * parameters. The view is added afterwards when attachToParent is true, which needs a non-null
   * parent or parent.addView throws NullPointerException.
   */
  @NonNull
  public static DialogProductSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_product_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSortBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so leaving the block keeps the first missing
    // id. For example, if default_order is found but high_price is not, the message names
    // high_price and the later three ids are never checked.
    missingId: {
      id = R.id.default_order;
      RadioButton defaultOrder = rootView.findViewById(id);
      if (defaultOrder == null) {
        break missingId;
      }

      id = R.id.high_price;
      RadioButton highPrice = rootView.findViewById(id);
      if (highPrice == null) {
        break missingId;
      }

      id = R.id.low_price;
      RadioButton lowPrice = rootView.findViewById(id);
      if (lowPrice == null) {
        break missingId;
      }

      id = R.id.most_popular;
      RadioButton mostPopular = rootView.findViewById(id);
      if (mostPopular == null) {
        break missingId;
      }

      id = R.id.newest;
      RadioButton newest = rootView.findViewById(id);
      if (newest == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if all five
      // children exist.
      return new DialogProductSortBinding((RelativeLayout) rootView, defaultOrder, highPrice,
          lowPrice, mostPopular, newest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
