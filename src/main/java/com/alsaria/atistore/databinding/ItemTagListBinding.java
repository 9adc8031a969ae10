/*
 * Binds the tag list item layout by finding its keyword text view and its keyword container by id
 * under the LinearLayout root. Both inflate overloads inflate the layout and pass the root to
 * bind. bind builds the instance only when both children are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ItemTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final LinearLayout keywordLayout;

  private ItemTagListBinding(@NonNull LinearLayout rootView, @NonNull TextView keyword,
      @NonNull LinearLayout keywordLayout) {
    this.rootView = rootView;
    this.keyword = keyword;
    this.keywordLayout = keywordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attachToParent then decides whether it is added to
    // parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.item_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // id is set before each lookup so the message after the block names the missing view. If
      // keyword is found but keyword_layout is not, id holds R.id.keyword_layout when the break
      // runs.
      id = R.id.keyword;
      TextView keyword = rootView.findViewById(id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.keyword_layout;
      LinearLayout keywordLayout = rootView.findViewById(id);
      if (keywordLayout == null) {
        break missingId;
      }

      // The LinearLayout cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ItemTagListBinding((LinearLayout) rootView, keyword, keywordLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
