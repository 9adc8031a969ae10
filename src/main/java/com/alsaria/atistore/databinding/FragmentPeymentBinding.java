/*
 * Binds the payment fragment layout's views to final fields, with an inflate overload or bind as
 * the entry point. Either inflate overload inflates R.layout.fragment_peyment and hands the root
 * to bind. bind resolves thirty-five children by ID in a fixed order and throws on the first one
 * that is absent, naming it. The root itself is also exposed as FragmentPeymentFrameLayoutMain,
 * and the included header view is wrapped in a nested HeaderBinding. If the layout drops or
 * renames any of these IDs, or changes a view's class, binding fails at runtime.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.eyalbira.loadingdots.LoadingDots;
import com.suke.widget.SwitchButton;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public final class FragmentPeymentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the same object as FragmentPeymentFrameLayoutMain, so the
   * two refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this is the FrameLayout at the
   * top of fragment_peyment.
   */
  @NonNull
  public final FrameLayout FragmentPeymentFrameLayoutMain;

  @NonNull
  public final RelativeLayout applyDiscountCode;

  @NonNull
  public final TextView applyLabel;

  @NonNull
  public final LinearLayout cash;

  @NonNull
  public final TextView cashText;

  @NonNull
  public final TextView credit;

  @NonNull
  public final LinearLayout creditIconSwitchLayout;

  /**
   * Typed as SwitchButton, so the view with ID credit_switch must be that class or a subclass;
   * findViewById's generic result is cast on assignment, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final SwitchButton creditSwitch;

  @NonNull
  public final TextView deliveryCost;

  /**
   * The same type rule applies here: description must be a JustifiedTextView in the layout, not a
   * plain TextView.
   */
  @NonNull
  public final JustifiedTextView description;

  /**
   * descriptionOrder and discountCode are the only EditText fields, so they are the views in this
   * binding that accept typed text.
   */
  @NonNull
  public final EditText descriptionOrder;

  @NonNull
  public final TextView discount;

  @NonNull
  public final EditText discountCode;

  /**
   * Nested binding for the view with ID heade_fragment_peyment; its children are reached through
   * HeaderBinding's fields, not through this class.
   */
  @NonNull
  public final HeaderBinding headeFragmentPeyment;

  @NonNull
  public final RelativeLayout invoiceDescription;

  @NonNull
  public final LinearLayout invoiceLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView mellatBank;

  @NonNull
  public final LinearLayout online;

  @NonNull
  public final LinearLayout onlinePaymentType;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final LinearLayout orderInsert;

  /**
   * Like creditSwitch and description, this widget's type must match the class used in the layout
   * for bind to succeed.
   */
  @NonNull
  public final LoadingDots orderInsertLoader;

  @NonNull
  public final TextView orderInsertTextView;

  @NonNull
  public final TextView packagingCost;

  @NonNull
  public final TextView paymentTypeDetails;

  @NonNull
  public final TextView paymentTypePrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView remove;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout storeFooter;

  @NonNull
  public final TextView toman;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final LinearLayout totalPriceLayout;

  @NonNull
  public final TextView vat;

  @NonNull
  public final ImageView zarinpal;

  /**
   * Private and called only from bind, with the views in field order; rootView and
   * FragmentPeymentFrameLayoutMain receive the same object.
   */
  private FragmentPeymentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout FragmentPeymentFrameLayoutMain,
      @NonNull RelativeLayout applyDiscountCode, @NonNull TextView applyLabel,
      @NonNull LinearLayout cash, @NonNull TextView cashText, @NonNull TextView credit,
      @NonNull LinearLayout creditIconSwitchLayout, @NonNull SwitchButton creditSwitch,
      @NonNull TextView deliveryCost, @NonNull JustifiedTextView description,
      @NonNull EditText descriptionOrder, @NonNull TextView discount,
      @NonNull EditText discountCode, @NonNull HeaderBinding headeFragmentPeyment,
      @NonNull RelativeLayout invoiceDescription, @NonNull LinearLayout invoiceLayout,
      @NonNull LinearLayout layout, @NonNull ImageView mellatBank, @NonNull LinearLayout online,
      @NonNull LinearLayout onlinePaymentType, @NonNull TextView onlineText,
      @NonNull LinearLayout orderInsert, @NonNull LoadingDots orderInsertLoader,
      @NonNull TextView orderInsertTextView, @NonNull TextView packagingCost,
      @NonNull TextView paymentTypeDetails, @NonNull TextView paymentTypePrice,
      @NonNull TextView price, @NonNull TextView remove, @NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout storeFooter, @NonNull TextView toman, @NonNull TextView totalPrice,
      @NonNull LinearLayout totalPriceLayout, @NonNull TextView vat, @NonNull ImageView zarinpal) {
    this.rootView = rootView;
    this.FragmentPeymentFrameLayoutMain = FragmentPeymentFrameLayoutMain;
    this.applyDiscountCode = applyDiscountCode;
    this.applyLabel = applyLabel;
    this.cash = cash;
    this.cashText = cashText;
    this.credit = credit;
    this.creditIconSwitchLayout = creditIconSwitchLayout;
    this.creditSwitch = creditSwitch;
    this.deliveryCost = deliveryCost;
    this.description = description;
    this.descriptionOrder = descriptionOrder;
    this.discount = discount;
    this.discountCode = discountCode;
    this.headeFragmentPeyment = headeFragmentPeyment;
    this.invoiceDescription = invoiceDescription;
    this.invoiceLayout = invoiceLayout;
    this.layout = layout;
    this.mellatBank = mellatBank;
    this.online = online;
    this.onlinePaymentType = onlinePaymentType;
    this.onlineText = onlineText;
    this.orderInsert = orderInsert;
    this.orderInsertLoader = orderInsertLoader;
    this.orderInsertTextView = orderInsertTextView;
    this.packagingCost = packagingCost;
    this.paymentTypeDetails = paymentTypeDetails;
    this.paymentTypePrice = paymentTypePrice;
    this.price = price;
    this.remove = remove;
    this.rootLayout = rootLayout;
    this.storeFooter = storeFooter;
    this.toman = toman;
    this.totalPrice = totalPrice;
    this.totalPriceLayout = totalPriceLayout;
    this.vat = vat;
    this.zarinpal = zarinpal;
  }

  /**
   * Returns the root, which is also available as FragmentPeymentFrameLayoutMain.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root is detached and has no
   * layout params taken from a parent.
   */
  @NonNull
  public static FragmentPeymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Forces attach to false in LayoutInflater so the returned view is the layout root, then
   * attaches it by hand when asked; parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static FragmentPeymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_peyment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind reaches the caller from here, and the root is already attached if
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentPeymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups follow the field order. If apply_discount_code and apply_label are found but cash is
    // absent, id is R.id.cash at the break and the message names cash.
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once rather than giving a missing-view error.
      FrameLayout FragmentPeymentFrameLayoutMain = (FrameLayout) rootView;

      id = R.id.apply_discount_code;
      RelativeLayout applyDiscountCode = rootView.findViewById(id);
      if (applyDiscountCode == null) {
        break missingId;
      }

      id = R.id.apply_label;
      TextView applyLabel = rootView.findViewById(id);
      if (applyLabel == null) {
        break missingId;
      }

      id = R.id.cash;
      LinearLayout cash = rootView.findViewById(id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.cash_text;
      TextView cashText = rootView.findViewById(id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = rootView.findViewById(id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.credit_icon_switch_layout;
      LinearLayout creditIconSwitchLayout = rootView.findViewById(id);
      if (creditIconSwitchLayout == null) {
        break missingId;
      }

      id = R.id.credit_switch;
      SwitchButton creditSwitch = rootView.findViewById(id);
      if (creditSwitch == null) {
        break missingId;
      }

      id = R.id.delivery_cost;
      TextView deliveryCost = rootView.findViewById(id);
      if (deliveryCost == null) {
        break missingId;
      }

      id = R.id.description;
      JustifiedTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_order;
      EditText descriptionOrder = rootView.findViewById(id);
      if (descriptionOrder == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_code;
      EditText discountCode = rootView.findViewById(id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.heade_fragment_peyment;
      // The include is first fetched as a plain View so that its absence reports
      // heade_fragment_peyment like any other missing ID.
      View headeFragmentPeyment = rootView.findViewById(id);
      if (headeFragmentPeyment == null) {
        break missingId;
      }
      // The include is bound only after it is found, and the later lookups carry on against the
      // outer rootView.
      HeaderBinding binding_headeFragmentPeyment = HeaderBinding.bind(headeFragmentPeyment);

      id = R.id.invoice_description;
      RelativeLayout invoiceDescription = rootView.findViewById(id);
      if (invoiceDescription == null) {
        break missingId;
      }

      id = R.id.invoice_layout;
      LinearLayout invoiceLayout = rootView.findViewById(id);
      if (invoiceLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.mellat_bank;
      ImageView mellatBank = rootView.findViewById(id);
      if (mellatBank == null) {
        break missingId;
      }

      id = R.id.online;
      LinearLayout online = rootView.findViewById(id);
      if (online == null) {
        break missingId;
      }

      id = R.id.online_payment_type;
      LinearLayout onlinePaymentType = rootView.findViewById(id);
      if (onlinePaymentType == null) {
        break missingId;
      }

      id = R.id.online_text;
      TextView onlineText = rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.order_insert;
      LinearLayout orderInsert = rootView.findViewById(id);
      if (orderInsert == null) {
        break missingId;
      }

      id = R.id.order_insert_Loader;
      LoadingDots orderInsertLoader = rootView.findViewById(id);
      if (orderInsertLoader == null) {
        break missingId;
      }

      id = R.id.order_insert_textView;
      TextView orderInsertTextView = rootView.findViewById(id);
      if (orderInsertTextView == null) {
        break missingId;
      }

      id = R.id.packaging_cost;
      TextView packagingCost = rootView.findViewById(id);
      if (packagingCost == null) {
        break missingId;
      }

      id = R.id.payment_type_details;
      TextView paymentTypeDetails = rootView.findViewById(id);
      if (paymentTypeDetails == null) {
        break missingId;
      }

      id = R.id.payment_type_price;
      TextView paymentTypePrice = rootView.findViewById(id);
      if (paymentTypePrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      // rootLayout is a RelativeLayout child found by ID like the others, so it cannot be the
      // FrameLayout root.
      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.store_footer;
      LinearLayout storeFooter = rootView.findViewById(id);
      if (storeFooter == null) {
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

      id = R.id.total_price_layout;
      LinearLayout totalPriceLayout = rootView.findViewById(id);
      if (totalPriceLayout == null) {
        break missingId;
      }

      id = R.id.vat;
      TextView vat = rootView.findViewById(id);
      if (vat == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all thirty-five IDs resolved.
      id = R.id.zarinpal;
      ImageView zarinpal = rootView.findViewById(id);
      if (zarinpal == null) {
        break missingId;
      }

      // Both this cast and the earlier one apply to the same rootView, so the first two
      // constructor arguments are one view.
      return new FragmentPeymentBinding((FrameLayout) rootView, FragmentPeymentFrameLayoutMain,
          applyDiscountCode, applyLabel, cash, cashText, credit, creditIconSwitchLayout, creditSwitch,
          deliveryCost, description, descriptionOrder, discount, discountCode, binding_headeFragmentPeyment,
          invoiceDescription, invoiceLayout, layout, mellatBank, online, onlinePaymentType, onlineText,
          orderInsert, orderInsertLoader, orderInsertTextView, packagingCost, paymentTypeDetails,
          paymentTypePrice, price, remove, rootLayout, storeFooter, toman, totalPrice, totalPriceLayout,
          vat, zarinpal);
    }
    // Converts the failed integer ID to its resource name, which ends in ":id/cash" for the
    // example above, before the NullPointerException message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
