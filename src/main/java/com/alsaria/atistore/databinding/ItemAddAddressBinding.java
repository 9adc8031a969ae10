/*
 * Binds the item_add_address layout, a LinearLayout root that holds a RelativeLayout and a
 * RadioButton, and exposes both children as fields. Both inflate overloads go through bind, which
 * needs both views and throws, naming whichever one is missing first.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final RadioButton radioButtonSelect;

  private ItemAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemLayout, @NonNull RadioButton radioButtonSelect) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.radioButtonSelect = radioButtonSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. When attachToParent is true, the root is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddAddressBinding bind(@NonNull View rootView) {
    // With item_layout present and radioButton_select absent, id holds R.id.radioButton_select at
    // the break, and that name is the one reported.
    int id;
    missingId: {
      id = R.id.item_layout;
      RelativeLayout itemLayout = (RelativeLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.radioButton_select;
      RadioButton radioButtonSelect = (RadioButton) rootView.findViewById(id);
      if (radioButtonSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemAddAddressBinding((LinearLayout) rootView, itemLayout, radioButtonSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
