/*
 * Collects typed references to the views of the shopping cart item layout, whose root is a
 * CardView. Both inflate overloads inflate the layout and pass its root to bind. bind checks each
 * of the sixteen children by id in a fixed order and builds the instance only when all of them are
 * found. At the first missing child, the lookup stops and bind throws a NullPointerException
 * naming that child's resource. The root is kept privately for getRoot, and the children are
 * public final fields set once in the private constructor.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemShoppingCartBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to CardView, and is returned unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout addToCartLayout;

  @NonNull
  public final TextView cartCount;

  @NonNull
  public final ImageView cartDeleteIcon;

  @NonNull
  public final ImageView cartMinus;

  @NonNull
  public final ImageView cartPlus;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final TextView free;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout orderProductShoppingLoader;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView productFinalPrice;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTotalPrice;

  @NonNull
  public final LinearLayout shoppingCartItem;

  @NonNull
  public final TextView variant;

  /**
   * Private so that every instance goes through bind, which has already confirmed that each view
   * argument is non-null.
   */
  private ItemShoppingCartBinding(@NonNull CardView rootView,
      @NonNull LinearLayout addToCartLayout, @NonNull TextView cartCount,
      @NonNull ImageView cartDeleteIcon, @NonNull ImageView cartMinus, @NonNull ImageView cartPlus,
      @NonNull LinearLayout delete, @NonNull TextView free, @NonNull ImageView image,
      @NonNull TextView name, @NonNull LinearLayout orderProductShoppingLoader,
      @NonNull LinearLayout priceLayout, @NonNull TextView productFinalPrice,
      @NonNull TextView productPrice, @NonNull TextView productTotalPrice,
      @NonNull LinearLayout shoppingCartItem, @NonNull TextView variant) {
    this.rootView = rootView;
    this.addToCartLayout = addToCartLayout;
    this.cartCount = cartCount;
    this.cartDeleteIcon = cartDeleteIcon;
    this.cartMinus = cartMinus;
    this.cartPlus = cartPlus;
    this.delete = delete;
    this.free = free;
    this.image = image;
    this.name = name;
    this.orderProductShoppingLoader = orderProductShoppingLoader;
    this.priceLayout = priceLayout;
    this.productFinalPrice = productFinalPrice;
    this.productPrice = productPrice;
    this.productTotalPrice = productTotalPrice;
    this.shoppingCartItem = shoppingCartItem;
    this.variant = variant;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView type rather than a plain View, so callers can use card-specific methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned root
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose. The parent, when given, only supplies layout params, and
    // adding the view is done by the following step.
    View root = inflater.inflate(R.layout.item_shopping_cart, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path through inflate ends in bind, so an inflated layout missing a required id fails
    // here, not later on first use.
    return bind(root);
  }

  @NonNull
  public static ItemShoppingCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Before each lookup, id is updated to the view being searched for, so the code after the
      // block knows which view was absent. For example, if the first five views are found but
      // delete is not, id is R.id.delete when the break runs.
      id = R.id.add_to_cart_layout;
      LinearLayout addToCartLayout = rootView.findViewById(id);
      if (addToCartLayout == null) {
        break missingId;
      }

      id = R.id.cart_count;
      TextView cartCount = rootView.findViewById(id);
      if (cartCount == null) {
        break missingId;
      }

      id = R.id.cart_delete_icon;
      ImageView cartDeleteIcon = rootView.findViewById(id);
      if (cartDeleteIcon == null) {
        break missingId;
      }

      id = R.id.cart_minus;
      ImageView cartMinus = rootView.findViewById(id);
      if (cartMinus == null) {
        break missingId;
      }

      id = R.id.cart_plus;
      ImageView cartPlus = rootView.findViewById(id);
      if (cartPlus == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.free;
      TextView free = rootView.findViewById(id);
      if (free == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_product_shopping_loader;
      LinearLayout orderProductShoppingLoader = rootView.findViewById(id);
      if (orderProductShoppingLoader == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.product_finalPrice;
      TextView productFinalPrice = rootView.findViewById(id);
      if (productFinalPrice == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_total_price;
      TextView productTotalPrice = rootView.findViewById(id);
      if (productTotalPrice == null) {
        break missingId;
      }

      id = R.id.shopping_cart_item;
      LinearLayout shoppingCartItem = rootView.findViewById(id);
      if (shoppingCartItem == null) {
        break missingId;
      }

      id = R.id.variant;
      TextView variant = rootView.findViewById(id);
      if (variant == null) {
        break missingId;
      }

      // The CardView cast requires the layout root to be a card; any other root throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ItemShoppingCartBinding((CardView) rootView, addToCartLayout, cartCount,
          cartDeleteIcon, cartMinus, cartPlus, delete, free, image, name, orderProductShoppingLoader,
          priceLayout, productFinalPrice, productPrice, productTotalPrice, shoppingCartItem,
          variant);
    }
    // Reached only when a break has left the block. The numeric id is converted to its full
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
