/*
 * Binds the choose-item dialog layout, exposing a select-all CheckBox and a ListView under a
 * RelativeLayout root. Inflating passes the new tree to bind. bind looks both views up and throws
 * naming the first id it cannot find.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxAllItem;

  @NonNull
  public final ListView list;

  private DialogChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxAllItem, @NonNull ListView list) {
    this.rootView = rootView;
    this.checkboxAllItem = checkboxAllItem;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root; attaching is handled by
    // the branch below.
    View root = inflater.inflate(R.layout.dialog_choose_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox_allItem;
      // The lookup covers the whole subtree under rootView, not only its direct children.
      CheckBox checkboxAllItem = rootView.findViewById(id);
      if (checkboxAllItem == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogChooseItemBinding((RelativeLayout) rootView, checkboxAllItem, list);
    }
    // Only reached by a break: if the checkbox resolves but the list does not, the message names
    // the list resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
