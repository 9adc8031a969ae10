/*
 * Holds typed references to the views of the item_product_list layout so callers can reach them
 * without repeated lookups. Either inflate method builds R.layout.item_product_list and passes the
 * root to bind. Bind looks up each of the twenty-two child views by resource ID, and only after
 * all of them are found does it call the private constructor. A caller that already has an
 * inflated view can call bind directly. All references are final and set once, so a binding stays
 * tied to the view tree it was built from. A missing child view stops bind with a
 * NullPointerException that names the first ID it could not find.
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

import com.alsaria.atistore.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The fields follow the
 * layout IDs with underscores dropped and the next letter capitalised, e.g.
 * R.id.final_price_layout becomes finalPriceLayout and R.id.ProductListItem_ImageView_add becomes
 * ProductListItemImageViewAdd.
 */
public final class ItemProductListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as LinearLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is non-null once construction finishes, because bind returns only
   * after every lookup has succeeded, so callers can use them without null checks.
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
  public final TextView name;

  @NonNull
  public final LinearLayout orderProductListLoader;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RelativeLayout productDetails;

  @NonNull
  public final TextView status;

  /**
   * Private so that every instance comes from bind, which has already null-checked each argument;
   * the constructor itself only stores the references and checks nothing.
   */
  private ItemProductListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ProductListItemFrameLayoutAddToCart,
      @NonNull ImageView ProductListItemImageViewAdd,
      @NonNull ImageView ProductListItemImageViewCartDelete,
      @NonNull ImageView ProductListItemImageViewCartMinus,
      @NonNull ImageView ProductListItemImageViewCartPlus,
      @NonNull LinearLayout ProductListItemLinearLayoutAddToCart,
      @NonNull LinearLayout ProductListItemLinearLayoutDiscount,
      @NonNull LinearLayout ProductListItemLinearLayoutFinalPrice,
      @NonNull LinearLayout ProductListItemLinearLayoutPrice,
      @NonNull TextView ProductListItemTextViewCountCart, @NonNull TextView description,
      @NonNull TextView discount, @NonNull TextView finalPrice,
      @NonNull RelativeLayout finalPriceLayout, @NonNull ImageView image,
      @NonNull LinearLayout imageLayout, @NonNull TextView name,
      @NonNull LinearLayout orderProductListLoader, @NonNull TextView price,
      @NonNull RelativeLayout priceLayout, @NonNull RelativeLayout productDetails,
      @NonNull TextView status) {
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
    this.description = description;
    this.discount = discount;
    this.finalPrice = finalPrice;
    this.finalPriceLayout = finalPriceLayout;
    this.image = image;
    this.imageLayout = imageLayout;
    this.name = name;
    this.orderProductListLoader = orderProductListLoader;
    this.price = price;
    this.priceLayout = priceLayout;
    this.productDetails = productDetails;
    this.status = status;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the top of the item's view tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when there is no parent. The view gets no layout params from a
   * container and stays detached, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout params that suit that parent, even though the
   * view is not attached during inflation. Attaching happens afterwards, through addView, and only
   * when attachToParent is true.
   */
  @NonNull
  public static ItemProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent;
    // bind needs that root both to find the children and to cast it.
    View root = inflater.inflate(R.layout.item_product_list, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required IDs, not only one built by inflate, so a
   * view inflated elsewhere from the same layout can be bound without inflating again.
   */
  @NonNull
  public static ItemProductListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step stores its ID in id before calling findViewById. The first null result breaks out
    // of the block, which skips the constructor and leaves later IDs unchecked. For example, if
    // both the add-to-cart frame and status were absent, only the frame's ID would be reported.
    missingId: {
      id = R.id.ProductListItem_FrameLayout_AddToCart;
      // findViewById searches rootView and its descendants, and its result is cast to the local
      // variable's type. A view of another class under this ID fails with ClassCastException
      // instead of the missing-view error.
      FrameLayout ProductListItemFrameLayoutAddToCart = rootView.findViewById(id);
      if (ProductListItemFrameLayoutAddToCart == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_add;
      ImageView ProductListItemImageViewAdd = rootView.findViewById(id);
      if (ProductListItemImageViewAdd == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_cartDelete;
      ImageView ProductListItemImageViewCartDelete = rootView.findViewById(id);
      if (ProductListItemImageViewCartDelete == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_cartMinus;
      ImageView ProductListItemImageViewCartMinus = rootView.findViewById(id);
      if (ProductListItemImageViewCartMinus == null) {
        break missingId;
      }

      id = R.id.ProductListItem_ImageView_cartPlus;
      ImageView ProductListItemImageViewCartPlus = rootView.findViewById(id);
      if (ProductListItemImageViewCartPlus == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_addToCart;
      LinearLayout ProductListItemLinearLayoutAddToCart = rootView.findViewById(id);
      if (ProductListItemLinearLayoutAddToCart == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_Discount;
      LinearLayout ProductListItemLinearLayoutDiscount = rootView.findViewById(id);
      if (ProductListItemLinearLayoutDiscount == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_FinalPrice;
      LinearLayout ProductListItemLinearLayoutFinalPrice = rootView.findViewById(id);
      if (ProductListItemLinearLayoutFinalPrice == null) {
        break missingId;
      }

      id = R.id.ProductListItem_LinearLayout_Price;
      LinearLayout ProductListItemLinearLayoutPrice = rootView.findViewById(id);
      if (ProductListItemLinearLayoutPrice == null) {
        break missingId;
      }

      id = R.id.ProductListItem_TextView_countCart;
      TextView ProductListItemTextViewCountCart = rootView.findViewById(id);
      if (ProductListItemTextViewCountCart == null) {
        break missingId;
      }

      // These plain IDs such as description and price are searched only inside rootView's tree, so
      // the same IDs used by other layouts do not affect the result.
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = rootView.findViewById(id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.final_price_layout;
      RelativeLayout finalPriceLayout = rootView.findViewById(id);
      if (finalPriceLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_productList_loader;
      LinearLayout orderProductListLoader = rootView.findViewById(id);
      if (orderProductListLoader == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.product_details;
      RelativeLayout productDetails = rootView.findViewById(id);
      if (productDetails == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The cast requires the layout's
      // root to be a LinearLayout and throws ClassCastException otherwise.
      return new ItemProductListBinding((LinearLayout) rootView,
          ProductListItemFrameLayoutAddToCart, ProductListItemImageViewAdd,
          ProductListItemImageViewCartDelete, ProductListItemImageViewCartMinus,
          ProductListItemImageViewCartPlus, ProductListItemLinearLayoutAddToCart,
          ProductListItemLinearLayoutDiscount, ProductListItemLinearLayoutFinalPrice,
          ProductListItemLinearLayoutPrice, ProductListItemTextViewCountCart, description, discount,
          finalPrice, finalPriceLayout, image, imageLayout, name, orderProductListLoader, price,
          priceLayout, productDetails, status);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, a layout that lacks a required ID fails at bind time
    // instead of leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
