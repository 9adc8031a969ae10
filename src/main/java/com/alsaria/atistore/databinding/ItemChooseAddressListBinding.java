/*
 * Binds the five child views of the item_choose_address_list layout to typed final fields under a
 * LinearLayout root. inflate builds the tree and calls bind. bind checks each id in order and
 * throws on the first absent one; otherwise it constructs the binding.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemChooseAddressListBinding implements ViewBinding {
  /**
   * Not to be confused with parentLayout, which bind finds by id instead of taking the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton address;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView inactive;

  @NonNull
  public final LinearLayout parentLayout;

  private ItemChooseAddressListBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton address, @NonNull RelativeLayout addressLayout, @NonNull ImageView edit,
      @NonNull TextView inactive, @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.edit = edit;
    this.inactive = inactive;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attachment happens below so bind gets the new root,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseAddressListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id keeps the last id tried, so the throw reports exactly the view that caused the break. For
    // example, if edit is absent, address and address_layout are found and the message names edit.
    missingId: {
      id = R.id.address;
      RadioButton address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      RelativeLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.inactive;
      TextView inactive = rootView.findViewById(id);
      if (inactive == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all five lookups succeed.
      return new ItemChooseAddressListBinding((LinearLayout) rootView, address, addressLayout, edit,
          inactive, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
