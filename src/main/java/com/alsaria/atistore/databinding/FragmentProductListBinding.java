/*
 * Holds typed references to the product list layout: twelve child views under a FrameLayout root,
 * one of them wrapped in an ErrorBinding. The fields are public and final, so callers reach each
 * view directly once a binding exists. The constructor is private, so instances come only from
 * bind, either directly or through the inflate methods. bind looks up each id in a fixed order and
 * throws a NullPointerException naming the first view that is absent.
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

import com.alsaria.atistore.R;

public final class FragmentProductListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id._clear, so the field name and the id spelling differ; RecyclerViewProductList
   * likewise comes from RecyclerView_productList.
   */
  @NonNull
  public final ImageView Clear;

  @NonNull
  public final RecyclerView RecyclerViewProductList;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final LinearLayout keywordLayoutParent;

  /**
   * A nested binding rather than a plain view, built over the view found at keyword_list_error.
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
   * Receives views already looked up and null-checked by bind, in the same order as the fields are
   * declared.
   */
  private FragmentProductListBinding(@NonNull FrameLayout rootView, @NonNull ImageView Clear,
      @NonNull RecyclerView RecyclerViewProductList, @NonNull LinearLayout categoryLayout,
      @NonNull ImageView filterIcon, @NonNull LinearLayout keywordLayoutParent,
      @NonNull ErrorBinding keywordListError, @NonNull LinearLayout nothingFoundMessage,
      @NonNull LinearLayout searchAndFilteringBox, @NonNull RelativeLayout searchBox,
      @NonNull ImageView sortIcon, @NonNull RecyclerView tagRecycler, @NonNull EditText term) {
    this.rootView = rootView;
    this.Clear = Clear;
    this.RecyclerViewProductList = RecyclerViewProductList;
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
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the explicit addView below is the only attach step; parent still
    // supplies layout parameters when given.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      // Passing true with a null parent reaches addView on null, so attachToParent requires a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // On any missing view, id keeps the resource that was not found.
    int id;
    missingId: {
      // The sequence of lookups decides which id is reported when several are missing: only the
      // first absent one in this order reaches the exception.
      id = R.id._clear;
      ImageView _clear = rootView.findViewById(id);
      if (_clear == null) {
        break missingId;
      }

      id = R.id.RecyclerView_productList;
      RecyclerView RecyclerView_productList = rootView.findViewById(id);
      if (RecyclerView_productList == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout category_layout = rootView.findViewById(id);
      if (category_layout == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filter_icon = rootView.findViewById(id);
      if (filter_icon == null) {
        break missingId;
      }

      id = R.id.keyword_layout_parent;
      LinearLayout keyword_layout_parent = rootView.findViewById(id);
      if (keyword_layout_parent == null) {
        break missingId;
      }

      id = R.id.keyword_list_error;
      // Fetched as a plain View because ErrorBinding.bind takes the root of the nested layout and
      // resolves its own children.
      View keyword_list_error = rootView.findViewById(id);
      if (keyword_list_error == null) {
        break missingId;
      }
      ErrorBinding binding_keyword_list_error = ErrorBinding.bind(keyword_list_error);

      id = R.id.nothing_found_message;
      LinearLayout nothing_found_message = rootView.findViewById(id);
      if (nothing_found_message == null) {
        break missingId;
      }

      id = R.id.searchAndFilteringBox;
      LinearLayout searchAndFilteringBox = rootView.findViewById(id);
      if (searchAndFilteringBox == null) {
        break missingId;
      }

      id = R.id.search_box;
      RelativeLayout search_box = rootView.findViewById(id);
      if (search_box == null) {
        break missingId;
      }

      id = R.id.sort_icon;
      ImageView sort_icon = rootView.findViewById(id);
      if (sort_icon == null) {
        break missingId;
      }

      id = R.id.tagRecycler;
      RecyclerView tagRecycler = rootView.findViewById(id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.term;
      EditText term = rootView.findViewById(id);
      if (term == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type throws a
      // ClassCastException instead of the missing-view error.
      return new FragmentProductListBinding((FrameLayout) rootView, _clear, RecyclerView_productList,
          category_layout, filter_icon, keyword_layout_parent, binding_keyword_list_error,
          nothing_found_message, searchAndFilteringBox, search_box, sort_icon, tagRecycler, term);
    }
    // getResourceName turns the numeric id into a name such as package:id/term for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
