/*
 * Binds the item_search_list layout, whose LinearLayout root carries category, product, price,
 * discount, cart and show-more views, to 35 public final fields. inflate creates the tree and
 * passes it to bind. bind looks each child up by id in the same order as the constructor's
 * parameters and stops at the first one absent, throwing a NullPointerException that names it.
 * Every view in the list is required, so a layout that drops or renames any of them fails at bind
 * time rather than leaving a null field. An instance only holds view references and keeps no other
 * state.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;

public final class ItemSearchListBinding implements ViewBinding {
  /**
   * The outer LinearLayout handed to bind; it is a different object from the field root, which is
   * a RelativeLayout found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ProductListItem fields through ProductListItemTextViewCountCart come from the
   * ProductListItem_ ids, which bind resolves before all the others.
   */
  @NonNull
  public final FrameLayout ProductListItemFrameLayoutAddToCart;

  @NonNull
  public final ImageView ProductListItemImageViewAdd;

  @NonNull
  public final ImageView ProductListItemImageViewCartDelete;

  @NonNull
  public final ImageView ProductListItemImageViewCartMinus;

  @NonNull
  public final ImageView ProductListItemImageViewCartPlus;

  @NonNull
  public final LinearLayout ProductListItemLinearLayoutAddToCart;

  @NonNull
  public final LinearLayout ProductListItemLinearLayoutDiscount;

  @NonNull
  public final LinearLayout ProductListItemLinearLayoutFinalPrice;

  @NonNull
  public final LinearLayout ProductListItemLinearLayoutPrice;

  @NonNull
  public final TextView ProductListItemTextViewCountCart;

  /**
   * Typed as plain View, so a view of any class carrying the border_bottom_category id satisfies
   * this binding.
   */
  @NonNull
  public final View borderBottomCategory;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final RelativeLayout finalPriceLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView imgShowMore;

  @NonNull
  public final LinearLayout lytCategory;

  @NonNull
  public final LinearLayout lytProduct;

  @NonNull
  public final LinearLayout lytShowMore;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView nextLevel;

  @NonNull
  public final LinearLayout orderProductListLoader;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RelativeLayout productDetails;

  /**
   * Comes from R.id.root like any other child lookup, so it must be a descendant of rootView;
   * getRoot never returns this view.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView titleCategory;

  @NonNull
  public final TextView titleProduct;

  @NonNull
  public final TextView txtBuyWhole;

  @NonNull
  public final TextView txtProductLabel;

  @NonNull
  public final TextView txtShowMore;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   * Many parameters share a type (13 TextViews, 9 LinearLayouts besides the root, 7 ImageViews, 4
   * RelativeLayouts), so two swapped arguments of the same type still compile but bind each field
   * to the wrong view.
   */
  private ItemSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ProductListItemFrameLayoutAddToCart,
      @NonNull ImageView ProductListItemImageViewAdd,
      @NonNull ImageView ProductListItemImageViewCartDelete,
      @NonNull ImageView ProductListItemImageViewCartMinus,
      @NonNull ImageView ProductListItemImageViewCartPlus,
      @NonNull LinearLayout ProductListItemLinearLayoutAddToCart,
      @NonNull LinearLayout ProductListItemLinearLayoutDiscount,
      @NonNull LinearLayout ProductListItemLinearLayoutFinalPrice,
      @NonNull LinearLayout ProductListItemLinearLayoutPrice,
      @NonNull TextView ProductListItemTextViewCountCart, @NonNull View borderBottomCategory,
      @NonNull TextView categoryName, @NonNull TextView description, @NonNull TextView discount,
      @NonNull TextView finalPrice, @NonNull RelativeLayout finalPriceLayout,
      @NonNull ImageView image, @NonNull LinearLayout imageLayout, @NonNull ImageView imgShowMore,
      @NonNull LinearLayout lytCategory, @NonNull LinearLayout lytProduct,
      @NonNull LinearLayout lytShowMore, @NonNull TextView name, @NonNull ImageView nextLevel,
      @NonNull LinearLayout orderProductListLoader, @NonNull TextView price,
      @NonNull RelativeLayout priceLayout, @NonNull RelativeLayout productDetails,
      @NonNull RelativeLayout root, @NonNull TextView status, @NonNull TextView titleCategory,
      @NonNull TextView titleProduct, @NonNull TextView txtBuyWhole,
      @NonNull TextView txtProductLabel, @NonNull TextView txtShowMore) {
    this.rootView = rootView;
    this.ProductListItemFrameLayoutAddToCart = ProductListItemFrameLayoutAddToCart;
    this.ProductListItemImageViewAdd = ProductListItemImageViewAdd;
    this.ProductListItemImageViewCartDelete = ProductListItemImageViewCartDelete;
    this.ProductListItemImageViewCartMinus = ProductListItemImageViewCartMinus;
    this.ProductListItemImageViewCartPlus = ProductListItemImageViewCartPlus;
    this.ProductListItemLinearLayoutAddToCart = ProductListItemLinearLayoutAddToCart;
    this.ProductListItemLinearLayoutDiscount = ProductListItemLinearLayoutDiscount;
    this.ProductListItemLinearLayoutFinalPrice = ProductListItemLinearLayoutFinalPrice;
    this.ProductListItemLinearLayoutPrice = ProductListItemLinearLayoutPrice;
    this.ProductListItemTextViewCountCart = ProductListItemTextViewCountCart;
    this.borderBottomCategory = borderBottomCategory;
    this.categoryName = categoryName;
    this.description = description;
    this.discount = discount;
    this.finalPrice = finalPrice;
    this.finalPriceLayout = finalPriceLayout;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imgShowMore = imgShowMore;
    this.lytCategory = lytCategory;
    this.lytProduct = lytProduct;
    this.lytShowMore = lytShowMore;
    this.name = name;
    this.nextLevel = nextLevel;
    this.orderProductListLoader = orderProductListLoader;
    this.price = price;
    this.priceLayout = priceLayout;
    this.productDetails = productDetails;
    this.root = root;
    this.status = status;
    this.titleCategory = titleCategory;
    this.titleProduct = titleProduct;
    this.txtBuyWhole = txtBuyWhole;
    this.txtProductLabel = txtProductLabel;
    this.txtShowMore = txtShowMore;
  }

  /**
   * Returns the outer LinearLayout given to bind; every other field is a view somewhere beneath
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not applied, so the caller sets
    // layout params when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself rather than the parent; the parent, if
    // any, only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.item_search_list, parent, false);
    if (attachToParent) {
      // Appends root as the parent's last child; attachToParent true requires a non-null parent,
      // or this call throws.
      parent.addView(root);
    }
    // Both inflate paths end here, so the missing-view check in bind applies to freshly inflated
    // views too.
    return bind(root);
  }

  @NonNull
  public static ItemSearchListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while full success
    // returns from inside it, so the code after the block runs only when a view is absent.
    missingId: {
      id = R.id.ProductListItem_FrameLayout_AddToCart;
      // The generic return type means a view found with this id but of another class throws
      // ClassCastException right at this assignment, before the null check.
      FrameLayout ProductListItemFrameLayoutAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemFrameLayoutAddToCart == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_add;
      ImageView ProductListItemImageViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemImageViewAdd == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_cartDelete;
      ImageView ProductListItemImageViewCartDelete = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemImageViewCartDelete == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_cartMinus;
      ImageView ProductListItemImageViewCartMinus = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemImageViewCartMinus == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_cartPlus;
      ImageView ProductListItemImageViewCartPlus = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemImageViewCartPlus == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_addToCart;
      LinearLayout ProductListItemLinearLayoutAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemLinearLayoutAddToCart == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_Discount;
      LinearLayout ProductListItemLinearLayoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemLinearLayoutDiscount == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_FinalPrice;
      LinearLayout ProductListItemLinearLayoutFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemLinearLayoutFinalPrice == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_Price;
      LinearLayout ProductListItemLinearLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemLinearLayoutPrice == null) {
        break missingId;
      }

      id = R.id.ProductListItem_TextView_countCart;
      TextView ProductListItemTextViewCountCart = ViewBindings.findChildViewById(rootView, id);
      if (ProductListItemTextViewCountCart == null) {
        break missingId;
      }

      // Declared as View, this lookup accepts any view class; only the absence of the id can fail
      // it.
      id = R.id.border_bottom_category;
      View borderBottomCategory = ViewBindings.findChildViewById(rootView, id);
      if (borderBottomCategory == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Example: if discount is the only absent view, the first 13 lookups succeed, id is left at
      // R.id.discount, and the 21 lookups after it never run, so the message names discount. With
      // two views absent, only the earlier one in this order is reported.
      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.final_price_layout;
      RelativeLayout finalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.img_show_more;
      ImageView imgShowMore = ViewBindings.findChildViewById(rootView, id);
      if (imgShowMore == null) {
        break missingId;
      }

      id = R.id.lyt_category;
      LinearLayout lytCategory = ViewBindings.findChildViewById(rootView, id);
      if (lytCategory == null) {
        break missingId;
      }

      id = R.id.lyt_product;
      LinearLayout lytProduct = ViewBindings.findChildViewById(rootView, id);
      if (lytProduct == null) {
        break missingId;
      }

      id = R.id.lyt_show_more;
      LinearLayout lytShowMore = ViewBindings.findChildViewById(rootView, id);
      if (lytShowMore == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next_level;
      ImageView nextLevel = ViewBindings.findChildViewById(rootView, id);
      if (nextLevel == null) {
        break missingId;
      }

      id = R.id.order_productList_loader;
      LinearLayout orderProductListLoader = ViewBindings.findChildViewById(rootView, id);
      if (orderProductListLoader == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.product_details;
      RelativeLayout productDetails = ViewBindings.findChildViewById(rootView, id);
      if (productDetails == null) {
        break missingId;
      }

      // R.id.root names a child RelativeLayout, not the LinearLayout passed in as rootView.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title_category;
      TextView titleCategory = ViewBindings.findChildViewById(rootView, id);
      if (titleCategory == null) {
        break missingId;
      }

      id = R.id.title_product;
      TextView titleProduct = ViewBindings.findChildViewById(rootView, id);
      if (titleProduct == null) {
        break missingId;
      }

      id = R.id.txt_buy_whole;
      TextView txtBuyWhole = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyWhole == null) {
        break missingId;
      }

      id = R.id.txt_product_label;
      TextView txtProductLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtProductLabel == null) {
        break missingId;
      }

      id = R.id.txt_show_more;
      TextView txtShowMore = ViewBindings.findChildViewById(rootView, id);
      if (txtShowMore == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; the compiler catches
      // only a type mismatch, not two TextViews or two LinearLayouts swapped. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemSearchListBinding((LinearLayout) rootView, ProductListItemFrameLayoutAddToCart,
          ProductListItemImageViewAdd, ProductListItemImageViewCartDelete,
          ProductListItemImageViewCartMinus, ProductListItemImageViewCartPlus,
          ProductListItemLinearLayoutAddToCart, ProductListItemLinearLayoutDiscount,
          ProductListItemLinearLayoutFinalPrice, ProductListItemLinearLayoutPrice,
          ProductListItemTextViewCountCart, borderBottomCategory, categoryName, description,
          discount, finalPrice, finalPriceLayout, image, imageLayout, imgShowMore, lytCategory,
          lytProduct, lytShowMore, name, nextLevel, orderProductListLoader, price, priceLayout,
          productDetails, root, status, titleCategory, titleProduct, txtBuyWhole, txtProductLabel,
          txtShowMore);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as NullPointerException, while a view of the wrong class has
    // already failed earlier with ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
