/*
 * Turns the fragment_shopping_cart layout into a typed holder of its views. inflate builds the
 * view tree and passes its root to bind, which finds twelve required children by id in a fixed
 * order and wraps the header view in its own HeaderBinding. bind stops at the first lookup that
 * returns null, so no lookups run after a miss and no partial binding is returned. Callers then
 * reach each widget through the final public fields instead of searching the tree again.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentShoppingCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button chooseAddress;

  /**
   * Holds a nested binding, not a view. bind builds it from the view with id header, so widgets
   * inside the header are reached through this object.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout nothingFoundMessage;

  @NonNull
  public final TextView products;

  @NonNull
  public final LinearLayout storeFooter;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView toman;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final LinearLayout totalPriceLayout;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private FragmentShoppingCartBinding(@NonNull RelativeLayout rootView,
      @NonNull Button chooseAddress, @NonNull HeaderBinding header, @NonNull LinearLayout layout,
      @NonNull RecyclerView list, @NonNull LinearLayout nothingFoundMessage,
      @NonNull TextView products, @NonNull LinearLayout storeFooter,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView toman,
      @NonNull TextView totalPrice, @NonNull TextView totalPriceLabel,
      @NonNull LinearLayout totalPriceLayout) {
    this.rootView = rootView;
    this.chooseAddress = chooseAddress;
    this.header = header;
    this.layout = layout;
    this.list = list;
    this.nothingFoundMessage = nothingFoundMessage;
    this.products = products;
    this.storeFooter = storeFooter;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toman = toman;
    this.totalPrice = totalPrice;
    this.totalPriceLabel = totalPriceLabel;
    this.totalPriceLayout = totalPriceLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one; the caller must attach it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but attaching is deferred to the step
    // below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // This is the first lookup, so if choose_address and list are both missing, the error names
      // choose_address.
      id = R.id.choose_address;
      Button chooseAddress = rootView.findViewById(id);
      if (chooseAddress == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, so any view class with this id passes. Only the nested binding
      // keeps it.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested binding is never built from a missing view.
      // It is created before the remaining ten lookups run.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.list;
      // The generic lookup means a view with this id that is not a RecyclerView throws
      // ClassCastException here, not the missing-view error.
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nothing_found_message;
      LinearLayout nothingFoundMessage = rootView.findViewById(id);
      if (nothingFoundMessage == null) {
        break missingId;
      }

      id = R.id.products;
      TextView products = rootView.findViewById(id);
      if (products == null) {
        break missingId;
      }

      id = R.id.store_footer;
      LinearLayout storeFooter = rootView.findViewById(id);
      if (storeFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toman;
      TextView toman = rootView.findViewById(id);
      if (toman == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      TextView totalPriceLabel = rootView.findViewById(id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      id = R.id.total_price_layout;
      LinearLayout totalPriceLayout = rootView.findViewById(id);
      if (totalPriceLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so bind needs a RelativeLayout root.
      // Any other root class throws ClassCastException even when every child exists.
      return new FragmentShoppingCartBinding((RelativeLayout) rootView, chooseAddress,
          binding_header, layout, list, nothingFoundMessage, products, storeFooter,
          swipeRefreshLayout, toman, totalPrice, totalPriceLabel, totalPriceLayout);
    }
    // Only the first missing id in lookup order is reported. The message carries the full resource
    // name, for example "com.alsaria.atistore:id/choose_address".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so neither inflate nor bind declares it
    // and callers get no compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
