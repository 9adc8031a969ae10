/*
 * Binds the fragment_search_list layout, whose root is a FrameLayout, and keeps twelve children as
 * public final fields. One of them, keywordListError, is a nested ErrorBinding for the error view
 * rather than a plain View. inflate builds the layout and passes its root to bind. bind looks up
 * each child by id in a fixed order, wraps the error view through ErrorBinding.bind, and creates
 * the instance only when every lookup succeeded, throwing with the first missing id otherwise.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;

public final class FragmentSearchListBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other layouts, this root is a FrameLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView Clear;

  @NonNull
  public final RecyclerView RecyclerViewSearchList;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final LinearLayout keywordLayoutParent;

  /**
   * Holds a binding, not a View. The error layout's own views are reached through its fields, and
   * its top view through its getRoot.
   */
  @NonNull
  public final ErrorBinding keywordListError;

  @NonNull
  public final LinearLayout nothingFoundMessage;

  @NonNull
  public final LinearLayout searchAndFilteringBox;

  @NonNull
  public final RelativeLayout searchBox;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final EditText term;

  /**
   * Called only from bind, with the error view already wrapped in its binding.
   */
  private FragmentSearchListBinding(@NonNull FrameLayout rootView, @NonNull ImageView Clear,
      @NonNull RecyclerView RecyclerViewSearchList, @NonNull LinearLayout categoryLayout,
      @NonNull ImageView filterIcon, @NonNull LinearLayout keywordLayoutParent,
      @NonNull ErrorBinding keywordListError, @NonNull LinearLayout nothingFoundMessage,
      @NonNull LinearLayout searchAndFilteringBox, @NonNull RelativeLayout searchBox,
      @NonNull ImageView sortIcon, @NonNull RecyclerView tagRecycler, @NonNull EditText term) {
    this.rootView = rootView;
    this.Clear = Clear;
    this.RecyclerViewSearchList = RecyclerViewSearchList;
    this.categoryLayout = categoryLayout;
    this.filterIcon = filterIcon;
    this.keywordLayoutParent = keywordLayoutParent;
    this.keywordListError = keywordListError;
    this.nothingFoundMessage = nothingFoundMessage;
    this.searchAndFilteringBox = searchAndFilteringBox;
    this.searchBox = searchBox;
    this.sortIcon = sortIcon;
    this.tagRecycler = tagRecycler;
    this.term = term;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only shapes layout parameters. The addView below attaches
    // the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the first missing view. If both
    // filter_icon and term are absent, filter_icon is reported, because it comes earlier.
    missingId: {
      id = R.id._clear;
      ImageView Clear = ViewBindings.findChildViewById(rootView, id);
      if (Clear == null) {
        break missingId;
      }

      id = R.id.RecyclerView_searchList;
      RecyclerView RecyclerViewSearchList = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewSearchList == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.keyword_layout_parent;
      LinearLayout keywordLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (keywordLayoutParent == null) {
        break missingId;
      }

      id = R.id.keyword_list_error;
      // Looked up as a plain View because the field stores a binding. The view found here is only
      // the input to ErrorBinding.bind.
      View keywordListError = ViewBindings.findChildViewById(rootView, id);
      if (keywordListError == null) {
        break missingId;
      }
      // This wrapping runs as soon as the error view is found, before the remaining lookups. It
      // has already happened even when a later view such as term turns out to be missing.
      ErrorBinding binding_keywordListError = ErrorBinding.bind(keywordListError);

      id = R.id.nothing_found_message;
      LinearLayout nothingFoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (nothingFoundMessage == null) {
        break missingId;
      }

      id = R.id.searchAndFilteringBox;
      LinearLayout searchAndFilteringBox = ViewBindings.findChildViewById(rootView, id);
      if (searchAndFilteringBox == null) {
        break missingId;
      }

      id = R.id.search_box;
      RelativeLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.sort_icon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.tagRecycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.term;
      EditText term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twelve children were resolved. A root of
      // another type therefore fails with a ClassCastException, not the missing-view error.
      return new FragmentSearchListBinding((FrameLayout) rootView, Clear, RecyclerViewSearchList,
          categoryLayout, filterIcon, keywordLayoutParent, binding_keywordListError,
          nothingFoundMessage, searchAndFilteringBox, searchBox, sortIcon, tagRecycler, term);
    }
    // e.g. "Missing required view with ID: com.alsaria.atistore:id/term".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
