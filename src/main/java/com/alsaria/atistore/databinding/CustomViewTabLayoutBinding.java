/*
 * Binds a custom tab view layout holding a badge text and a title text under a ConstraintLayout
 * root. inflate creates the tree and passes it to bind, which looks up both ids and throws naming
 * the first one missing.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class CustomViewTabLayoutBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatTabBadge;

  @NonNull
  public final TextView tabTitle;

  private CustomViewTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatTabBadge, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.chatTabBadge = chatTabBadge;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind gets the layout root; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout._custom_view_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewTabLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // chat_tab_badge is checked before tab_title, so when both are absent only chat_tab_badge
    // appears in the error.
    missingId: {
      id = R.id.chat_tab_badge;
      TextView chatTabBadge = rootView.findViewById(id);
      if (chatTabBadge == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CustomViewTabLayoutBinding((ConstraintLayout) rootView, chatTabBadge, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
