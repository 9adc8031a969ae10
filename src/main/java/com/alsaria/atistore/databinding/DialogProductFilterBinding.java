/*
 * Holds typed references to a product filter dialog layout that contains two SwitchCompat
 * controls. inflate builds R.layout.dialog_product_filter and passes it to bind, which finds both
 * switches by ID and throws, naming the ID, if either is missing. getRoot returns the outer
 * RelativeLayout.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogProductFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both switches are guaranteed non-null because bind checks them before the constructor runs.
   */
  @NonNull
  public final SwitchCompat exitSwitch;

  @NonNull
  public final SwitchCompat offerSwitch;

  private DialogProductFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat exitSwitch, @NonNull SwitchCompat offerSwitch) {
    this.rootView = rootView;
    this.exitSwitch = exitSwitch;
    this.offerSwitch = offerSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent has to be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static DialogProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_product_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block for the throw below, with id holding the ID that was not found.
    missingId: {
      // exit_switch is checked first, so if both IDs are missing only exit_switch is reported.
      id = R.id.exit_switch;
      SwitchCompat exitSwitch = (SwitchCompat) rootView.findViewById(id);
      if (exitSwitch == null) {
        break missingId;
      }

      id = R.id.offer_switch;
      SwitchCompat offerSwitch = (SwitchCompat) rootView.findViewById(id);
      if (offerSwitch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after both switches were found.
      return new DialogProductFilterBinding((RelativeLayout) rootView, exitSwitch, offerSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
