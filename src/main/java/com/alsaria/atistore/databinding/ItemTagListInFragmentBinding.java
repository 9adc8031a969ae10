/*
 * Binds item_tag_list_in_fragment, a ConstraintLayout root with a keyword TextView and a
 * LinearLayout around it. bind requires both children by id and throws a NullPointerException
 * naming whichever is absent first. The root itself fills two fields, rootView and
 * materialCardView2, so those always refer to the same object.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;

public final class ItemTagListInFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final LinearLayout keywordLayout;

  /**
   * Always the same ConstraintLayout as rootView, because bind assigns it from the root rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout materialCardView2;

  private ItemTagListInFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keyword, @NonNull LinearLayout keywordLayout,
      @NonNull ConstraintLayout materialCardView2) {
    this.rootView = rootView;
    this.keyword = keyword;
    this.keywordLayout = keywordLayout;
    this.materialCardView2 = materialCardView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagListInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagListInFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view; the parent only lends layout params until
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tag_list_in_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagListInFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.keyword;
      // Checked first, so if both keyword and keyword_layout are absent the error names keyword.
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.keyword_layout;
      LinearLayout keywordLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordLayout == null) {
        break missingId;
      }

      // The root serves as this view, so no id lookup is made and no missing-view error can come
      // from it; a root of another class throws ClassCastException here.
      ConstraintLayout materialCardView2 = (ConstraintLayout) rootView;

      return new ItemTagListInFragmentBinding((ConstraintLayout) rootView, keyword, keywordLayout,
          materialCardView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
