/*
 * Binds the item_product_vertical layout to final, typed fields so callers reach its views without
 * repeated lookups. Both inflate overloads inflate R.layout.item_product_vertical detached and
 * pass the root to bind. Bind resolves the twenty-one child views in a fixed order and builds the
 * binding only if all of them exist. The root itself is kept as a CardView and returned by
 * getRoot. When a child is missing, bind reports the first absent ID in that order through a
 * NullPointerException, so a binding is never returned partly filled.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

/**
 * Field names follow the layout IDs with underscores dropped and the next letter upper-cased, so
 * itemVerticalProduct_TextView_countCart becomes itemVerticalProductTextViewCountCart.
 */
public final class ItemProductVerticalBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it holds the same view that bind received, cast to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemVerticalProductImageViewAdd;

  @NonNull
  public final ImageView itemVerticalProductImageViewCartDelete;

  @NonNull
  public final ImageView itemVerticalProductImageViewCartMinus;

  @NonNull
  public final ImageView itemVerticalProductImageViewCartPlus;

  @NonNull
  public final ImageView itemVerticalProductImageViewImage;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutAddToCart;

  /**
   * Typed as RelativeLayout, the class bind requests under
   * R.id.itemVerticalProduct_LinearLayout_cart, although the field name says LinearLayout; code
   * that uses it must treat it as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemVerticalProductLinearLayoutCart;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutDescription;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutDiscount;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutDiscountParent;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutFinalPrice;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutPrice;

  @NonNull
  public final LinearLayout itemVerticalProductLinearLayoutProduct;

  @NonNull
  public final TextView itemVerticalProductTextViewCountCart;

  @NonNull
  public final TextView itemVerticalProductTextViewDiscount;

  @NonNull
  public final TextView itemVerticalProductTextViewFinalPrice;

  @NonNull
  public final TextView itemVerticalProductTextViewName;

  @NonNull
  public final TextView itemVerticalProductTextViewOverView;

  @NonNull
  public final TextView itemVerticalProductTextViewPrice;

  @NonNull
  public final TextView itemVerticalProductTextViewStatus;

  /**
   * Looked up by R.id.order_product_loader, which lacks the itemVerticalProduct prefix, so the
   * field name follows that shorter ID.
   */
  @NonNull
  public final LinearLayout orderProductLoader;

  /**
   * Only bind calls this, after every argument has passed its null check; the constructor stores
   * the arguments without checking them again.
   */
  private ItemProductVerticalBinding(@NonNull CardView rootView,
      @NonNull ImageView itemVerticalProductImageViewAdd,
      @NonNull ImageView itemVerticalProductImageViewCartDelete,
      @NonNull ImageView itemVerticalProductImageViewCartMinus,
      @NonNull ImageView itemVerticalProductImageViewCartPlus,
      @NonNull ImageView itemVerticalProductImageViewImage,
      @NonNull LinearLayout itemVerticalProductLinearLayoutAddToCart,
      @NonNull RelativeLayout itemVerticalProductLinearLayoutCart,
      @NonNull LinearLayout itemVerticalProductLinearLayoutDescription,
      @NonNull LinearLayout itemVerticalProductLinearLayoutDiscount,
      @NonNull LinearLayout itemVerticalProductLinearLayoutDiscountParent,
      @NonNull LinearLayout itemVerticalProductLinearLayoutFinalPrice,
      @NonNull LinearLayout itemVerticalProductLinearLayoutPrice,
      @NonNull LinearLayout itemVerticalProductLinearLayoutProduct,
      @NonNull TextView itemVerticalProductTextViewCountCart,
      @NonNull TextView itemVerticalProductTextViewDiscount,
      @NonNull TextView itemVerticalProductTextViewFinalPrice,
      @NonNull TextView itemVerticalProductTextViewName,
      @NonNull TextView itemVerticalProductTextViewOverView,
      @NonNull TextView itemVerticalProductTextViewPrice,
      @NonNull TextView itemVerticalProductTextViewStatus,
      @NonNull LinearLayout orderProductLoader) {
    this.rootView = rootView;
    this.itemVerticalProductImageViewAdd = itemVerticalProductImageViewAdd;
    this.itemVerticalProductImageViewCartDelete = itemVerticalProductImageViewCartDelete;
    this.itemVerticalProductImageViewCartMinus = itemVerticalProductImageViewCartMinus;
    this.itemVerticalProductImageViewCartPlus = itemVerticalProductImageViewCartPlus;
    this.itemVerticalProductImageViewImage = itemVerticalProductImageViewImage;
    this.itemVerticalProductLinearLayoutAddToCart = itemVerticalProductLinearLayoutAddToCart;
    this.itemVerticalProductLinearLayoutCart = itemVerticalProductLinearLayoutCart;
    this.itemVerticalProductLinearLayoutDescription = itemVerticalProductLinearLayoutDescription;
    this.itemVerticalProductLinearLayoutDiscount = itemVerticalProductLinearLayoutDiscount;
    this.itemVerticalProductLinearLayoutDiscountParent = itemVerticalProductLinearLayoutDiscountParent;
    this.itemVerticalProductLinearLayoutFinalPrice = itemVerticalProductLinearLayoutFinalPrice;
    this.itemVerticalProductLinearLayoutPrice = itemVerticalProductLinearLayoutPrice;
    this.itemVerticalProductLinearLayoutProduct = itemVerticalProductLinearLayoutProduct;
    this.itemVerticalProductTextViewCountCart = itemVerticalProductTextViewCountCart;
    this.itemVerticalProductTextViewDiscount = itemVerticalProductTextViewDiscount;
    this.itemVerticalProductTextViewFinalPrice = itemVerticalProductTextViewFinalPrice;
    this.itemVerticalProductTextViewName = itemVerticalProductTextViewName;
    this.itemVerticalProductTextViewOverView = itemVerticalProductTextViewOverView;
    this.itemVerticalProductTextViewPrice = itemVerticalProductTextViewPrice;
    this.itemVerticalProductTextViewStatus = itemVerticalProductTextViewStatus;
    this.orderProductLoader = orderProductLoader;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares, so callers get CardView
   * methods without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view group afterwards.
   */
  @NonNull
  public static ItemProductVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params during inflation; attachToParent then decides whether
   * the view is also added to that parent.
   */
  @NonNull
  public static ItemProductVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent; bind
    // relies on this to search the item's tree and cast it to CardView.
    View root = inflater.inflate(R.layout.item_product_vertical, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all twenty-one IDs, so an already inflated
   * item_product_vertical view can be bound without inflating again.
   */
  @NonNull
  public static ItemProductVerticalBinding bind(@NonNull View rootView) {
    // Declared before the label so its value survives the break and tells the exception which
    // lookup failed.
    int id;
    // Each step sets id and then looks it up; the first null jumps past the return to the error
    // path, leaving later IDs unchecked. For example, if itemVerticalProduct_ImageView_image and
    // order_product_loader were both absent, only the image ID would appear in the message.
    missingId: {
      id = R.id.itemVerticalProduct_ImageView_add;
      // findViewById's result is cast to the local variable's type, so a view of another class
      // under this ID raises ClassCastException here rather than the missing-view error.
      ImageView itemVerticalProductImageViewAdd = rootView.findViewById(id);
      if (itemVerticalProductImageViewAdd == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_ImageView_cartDelete;
      ImageView itemVerticalProductImageViewCartDelete = rootView.findViewById(id);
      if (itemVerticalProductImageViewCartDelete == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_ImageView_cartMinus;
      ImageView itemVerticalProductImageViewCartMinus = rootView.findViewById(id);
      if (itemVerticalProductImageViewCartMinus == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_ImageView_cartPlus;
      ImageView itemVerticalProductImageViewCartPlus = rootView.findViewById(id);
      if (itemVerticalProductImageViewCartPlus == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_ImageView_image;
      ImageView itemVerticalProductImageViewImage = rootView.findViewById(id);
      if (itemVerticalProductImageViewImage == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_addToCart;
      LinearLayout itemVerticalProductLinearLayoutAddToCart = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutAddToCart == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_cart;
      // Requested as RelativeLayout, so the layout must declare a RelativeLayout, or a subclass of
      // it, under this ID.
      RelativeLayout itemVerticalProductLinearLayoutCart = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutCart == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_description;
      LinearLayout itemVerticalProductLinearLayoutDescription = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutDescription == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_discount;
      LinearLayout itemVerticalProductLinearLayoutDiscount = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutDiscount == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_discountParent;
      LinearLayout itemVerticalProductLinearLayoutDiscountParent = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutDiscountParent == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_finalPrice;
      LinearLayout itemVerticalProductLinearLayoutFinalPrice = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutFinalPrice == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_price;
      LinearLayout itemVerticalProductLinearLayoutPrice = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutPrice == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_LinearLayout_product;
      LinearLayout itemVerticalProductLinearLayoutProduct = rootView.findViewById(id);
      if (itemVerticalProductLinearLayoutProduct == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_countCart;
      TextView itemVerticalProductTextViewCountCart = rootView.findViewById(id);
      if (itemVerticalProductTextViewCountCart == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_discount;
      TextView itemVerticalProductTextViewDiscount = rootView.findViewById(id);
      if (itemVerticalProductTextViewDiscount == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_finalPrice;
      TextView itemVerticalProductTextViewFinalPrice = rootView.findViewById(id);
      if (itemVerticalProductTextViewFinalPrice == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_name;
      TextView itemVerticalProductTextViewName = rootView.findViewById(id);
      if (itemVerticalProductTextViewName == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_overView;
      TextView itemVerticalProductTextViewOverView = rootView.findViewById(id);
      if (itemVerticalProductTextViewOverView == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_price;
      TextView itemVerticalProductTextViewPrice = rootView.findViewById(id);
      if (itemVerticalProductTextViewPrice == null) {
        break missingId;
      }

      id = R.id.itemVerticalProduct_TextView_status;
      TextView itemVerticalProductTextViewStatus = rootView.findViewById(id);
      if (itemVerticalProductTextViewStatus == null) {
        break missingId;
      }

      // Last check before construction; getting past it means all twenty-one lookups succeeded.
      id = R.id.order_product_loader;
      LinearLayout orderProductLoader = rootView.findViewById(id);
      if (orderProductLoader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root type throws
      // ClassCastException even though all the children were found.
      return new ItemProductVerticalBinding((CardView) rootView, itemVerticalProductImageViewAdd,
          itemVerticalProductImageViewCartDelete, itemVerticalProductImageViewCartMinus,
          itemVerticalProductImageViewCartPlus, itemVerticalProductImageViewImage,
          itemVerticalProductLinearLayoutAddToCart, itemVerticalProductLinearLayoutCart,
          itemVerticalProductLinearLayoutDescription, itemVerticalProductLinearLayoutDiscount,
          itemVerticalProductLinearLayoutDiscountParent, itemVerticalProductLinearLayoutFinalPrice,
          itemVerticalProductLinearLayoutPrice, itemVerticalProductLinearLayoutProduct,
          itemVerticalProductTextViewCountCart, itemVerticalProductTextViewDiscount,
          itemVerticalProductTextViewFinalPrice, itemVerticalProductTextViewName,
          itemVerticalProductTextViewOverView, itemVerticalProductTextViewPrice,
          itemVerticalProductTextViewStatus, orderProductLoader);
    }
    // Reached only through a break. getResourceName converts the integer id into its
    // package:type/entry form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, a layout that lacks a required ID fails at bind time
    // instead of leaving a null field for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
