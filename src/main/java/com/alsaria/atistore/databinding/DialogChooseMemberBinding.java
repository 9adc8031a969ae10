/*
 * Binds the choose-member dialog layout: a select-all CheckBox, a ListView and a
 * progressBarFragment RelativeLayout under a RelativeLayout root. It looks up the same
 * R.id.checkbox_allItem and R.id.list ids as DialogChooseItemBinding, against its own layout. Both
 * inflate overloads delegate to bind. bind resolves the three views in order and throws naming the
 * first one it cannot find.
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

public final class DialogChooseMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkboxAllItem;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout progressBarFragment;

  private DialogChooseMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkboxAllItem, @NonNull ListView list,
      @NonNull RelativeLayout progressBarFragment) {
    this.rootView = rootView;
    this.checkboxAllItem = checkboxAllItem;
    this.list = list;
    this.progressBarFragment = progressBarFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are left
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.dialog_choose_member, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox_allItem;
      CheckBox checkboxAllItem = rootView.findViewById(id);
      if (checkboxAllItem == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_bar_fragment;
      // progressBarFragment must be a RelativeLayout in the layout; a different view class under
      // this id throws ClassCastException at this assignment.
      RelativeLayout progressBarFragment = rootView.findViewById(id);
      if (progressBarFragment == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so only a layout whose top element is a RelativeLayout
      // can be bound.
      return new DialogChooseMemberBinding((RelativeLayout) rootView, checkboxAllItem, list,
          progressBarFragment);
    }
    // id names the first failed lookup: with the checkbox and list present but
    // progress_bar_fragment absent, the exception names progress_bar_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
