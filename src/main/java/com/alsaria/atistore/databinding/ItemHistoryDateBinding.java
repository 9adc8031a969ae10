/*
 * Binds the item_history_date layout: a LinearLayout root with a TextView and a RelativeLayout
 * found by id. inflate creates the tree and calls bind, which returns a binding only when both ids
 * resolve and otherwise throws a NullPointerException naming the first missing one.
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

public final class ItemHistoryDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyDate1;

  @NonNull
  public final RelativeLayout historyDateLayout;

  /**
   * Reached only from bind with non-null views; stores them unchanged.
   */
  private ItemHistoryDateBinding(@NonNull LinearLayout rootView, @NonNull TextView historyDate1,
      @NonNull RelativeLayout historyDateLayout) {
    this.rootView = rootView;
    this.historyDate1 = historyDate1;
    this.historyDateLayout = historyDateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; the addView below attaches only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDateBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // history_date1 is tried first, so if both views are missing the message names history_date1.
    missingId: {
      id = R.id.history_date1;
      TextView historyDate1 = rootView.findViewById(id);
      if (historyDate1 == null) {
        break missingId;
      }

      id = R.id.history_date_layout;
      RelativeLayout historyDateLayout = rootView.findViewById(id);
      if (historyDateLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemHistoryDateBinding((LinearLayout) rootView, historyDate1, historyDateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
