/*
 * Binds the fragment_choose_address layout. inflate builds the view tree from that layout and
 * passes its root to bind. bind looks up each required child by id and hands the results to a
 * private constructor, which stores them in final fields. getRoot returns the outer FrameLayout,
 * and the public fields give typed access to the cards, list, radio buttons, text views and
 * layouts inside it, plus an included header wrapped in its own HeaderBinding. An instance exists
 * only if every lookup succeeded; otherwise bind throws and nothing is built.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

/**
 * Holds only view references and keeps no other state, so one instance matches exactly one
 * inflated tree; a second inflate gives a second, unrelated binding.
 */
public final class FragmentChooseAddressBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to FrameLayout; it is the only private field and is
   * exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button ActivityChooseAddressButtonAddAddress;

  @NonNull
  public final CardView ActivityChooseAddressCardviewAddressList;

  @NonNull
  public final CardView ActivityChooseAddressCardviewDelivery;

  @NonNull
  public final LinearLayout ActivityChooseAddressLinearLayoutDeliveryCost;

  /**
   * Typed CheckBox even though its id names a LinearLayout; the assignment from findViewById
   * casts, so the layout must declare a CheckBox under that id or bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox ActivityChooseAddressLinearLayoutInStoreDelivery;

  @NonNull
  public final LinearLayout ActivityChooseAddressLinearLayoutMailType;

  @NonNull
  public final LinearLayout ActivityChooseAddressLinearLayoutNothingFoundMessage;

  @NonNull
  public final LinearLayout ActivityChooseAddressLinearLayoutSendType;

  /**
   * A RecyclerView despite the ListView in its id; as with the CheckBox above, the field type, not
   * the name, decides what the layout must contain.
   */
  @NonNull
  public final RecyclerView ActivityChooseAddressListViewAddressList;

  @NonNull
  public final TextView ActivityChooseAddressTextViewDeliveryCost;

  @NonNull
  public final TextView ActivityChooseAddressTextViewFreeeDlivery;

  @NonNull
  public final TextView ActivityChooseAddressTextViewMinBarbariDelivery;

  @NonNull
  public final TextView ActivityChooseAddressTextViewMinPostDelivery;

  /**
   * The six RadioButton fields are separate views here; nothing in this class groups them or
   * tracks which one is checked.
   */
  @NonNull
  public final RadioButton Barbari;

  @NonNull
  public final RadioButton FastsSending;

  @NonNull
  public final RelativeLayout FragmentChooseAddressRelativeLayoutMain;

  @NonNull
  public final RadioButton NormalSending;

  @NonNull
  public final RadioButton Pishtaz;

  @NonNull
  public final RadioButton Post;

  @NonNull
  public final RadioButton Sefareshi;

  @NonNull
  public final TextView addAddress;

  /**
   * Not a view but a nested binding built by HeaderBinding.bind over the included header view, so
   * the header's children are reached through this object, not through fields of this class.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final Button invoiceAndPayment;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout storeFooter;

  @NonNull
  public final TextView toman;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final LinearLayout totalPriceLayout;

  /**
   * Private so instances come only from bind, after every lookup returned non-null. Parameters are
   * positional and many share a type, so their order must match the call in bind exactly: swapping
   * two TextView arguments still compiles but wires each field to the other's view.
   */
  private FragmentChooseAddressBinding(@NonNull FrameLayout rootView,
      @NonNull Button ActivityChooseAddressButtonAddAddress,
      @NonNull CardView ActivityChooseAddressCardviewAddressList,
      @NonNull CardView ActivityChooseAddressCardviewDelivery,
      @NonNull LinearLayout ActivityChooseAddressLinearLayoutDeliveryCost,
      @NonNull CheckBox ActivityChooseAddressLinearLayoutInStoreDelivery,
      @NonNull LinearLayout ActivityChooseAddressLinearLayoutMailType,
      @NonNull LinearLayout ActivityChooseAddressLinearLayoutNothingFoundMessage,
      @NonNull LinearLayout ActivityChooseAddressLinearLayoutSendType,
      @NonNull RecyclerView ActivityChooseAddressListViewAddressList,
      @NonNull TextView ActivityChooseAddressTextViewDeliveryCost,
      @NonNull TextView ActivityChooseAddressTextViewFreeeDlivery,
      @NonNull TextView ActivityChooseAddressTextViewMinBarbariDelivery,
      @NonNull TextView ActivityChooseAddressTextViewMinPostDelivery, @NonNull RadioButton Barbari,
      @NonNull RadioButton FastsSending, @NonNull RelativeLayout FragmentChooseAddressRelativeLayoutMain,
      @NonNull RadioButton NormalSending, @NonNull RadioButton Pishtaz, @NonNull RadioButton Post,
      @NonNull RadioButton Sefareshi, @NonNull TextView addAddress, @NonNull HeaderBinding header,
      @NonNull Button invoiceAndPayment, @NonNull LinearLayout layout,
      @NonNull LinearLayout storeFooter, @NonNull TextView toman, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceLabel, @NonNull LinearLayout totalPriceLayout) {
    this.rootView = rootView;
    this.ActivityChooseAddressButtonAddAddress = ActivityChooseAddressButtonAddAddress;
    this.ActivityChooseAddressCardviewAddressList = ActivityChooseAddressCardviewAddressList;
    this.ActivityChooseAddressCardviewDelivery = ActivityChooseAddressCardviewDelivery;
    this.ActivityChooseAddressLinearLayoutDeliveryCost = ActivityChooseAddressLinearLayoutDeliveryCost;
    this.ActivityChooseAddressLinearLayoutInStoreDelivery = ActivityChooseAddressLinearLayoutInStoreDelivery;
    this.ActivityChooseAddressLinearLayoutMailType = ActivityChooseAddressLinearLayoutMailType;
    this.ActivityChooseAddressLinearLayoutNothingFoundMessage = ActivityChooseAddressLinearLayoutNothingFoundMessage;
    this.ActivityChooseAddressLinearLayoutSendType = ActivityChooseAddressLinearLayoutSendType;
    this.ActivityChooseAddressListViewAddressList = ActivityChooseAddressListViewAddressList;
    this.ActivityChooseAddressTextViewDeliveryCost = ActivityChooseAddressTextViewDeliveryCost;
    this.ActivityChooseAddressTextViewFreeeDlivery = ActivityChooseAddressTextViewFreeeDlivery;
    this.ActivityChooseAddressTextViewMinBarbariDelivery = ActivityChooseAddressTextViewMinBarbariDelivery;
    this.ActivityChooseAddressTextViewMinPostDelivery = ActivityChooseAddressTextViewMinPostDelivery;
    this.Barbari = Barbari;
    this.FastsSending = FastsSending;
    this.FragmentChooseAddressRelativeLayoutMain = FragmentChooseAddressRelativeLayoutMain;
    this.NormalSending = NormalSending;
    this.Pishtaz = Pishtaz;
    this.Post = Post;
    this.Sefareshi = Sefareshi;
    this.addAddress = addAddress;
    this.header = header;
    this.invoiceAndPayment = invoiceAndPayment;
    this.layout = layout;
    this.storeFooter = storeFooter;
    this.toman = toman;
    this.totalPrice = totalPrice;
    this.totalPriceLabel = totalPriceLabel;
    this.totalPriceLayout = totalPriceLayout;
  }

  /**
   * Returns the outer FrameLayout; every public field points into this same tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_* attributes on the layout's root get no parent LayoutParams and
    // the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root rather
    // than parent; parent, when given, still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_choose_address, parent, false);
    // Attaches by hand afterwards; parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds against the inflated root, not parent, so views with the same ids elsewhere in parent
    // are never picked up.
    return bind(root);
  }

  /**
   * Accepts any view but casts it to FrameLayout at the end, so it must be the root of this layout
   * or a FrameLayout holding all these ids. findViewById searches the view and all its
   * descendants, so views nested inside the cards and layouts are found.
   */
  @NonNull
  public static FragmentChooseAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break fired, with
    // id still holding the id that failed. Lookups run in a fixed order: if both Barbari and Post
    // are missing, Barbari is checked first and its id is the one reported.
    missingId: {
      // Each step sets id before its lookup so a break leaves the right value behind; moving an
      // assignment after findViewById would report the previous view's id.
      id = R.id.ActivityChooseAddress_Button_AddAddress;
      Button ActivityChooseAddressButtonAddAddress = rootView.findViewById(id);
      if (ActivityChooseAddressButtonAddAddress == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_cardview_AddressList;
      CardView ActivityChooseAddressCardviewAddressList = rootView.findViewById(id);
      if (ActivityChooseAddressCardviewAddressList == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_cardview_Delivery;
      CardView ActivityChooseAddressCardviewDelivery = rootView.findViewById(id);
      if (ActivityChooseAddressCardviewDelivery == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_LinearLayout_DeliveryCost;
      LinearLayout ActivityChooseAddressLinearLayoutDeliveryCost = rootView.findViewById(id);
      if (ActivityChooseAddressLinearLayoutDeliveryCost == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_LinearLayout_InStoreDelivery;
      CheckBox ActivityChooseAddressLinearLayoutInStoreDelivery = rootView.findViewById(id);
      if (ActivityChooseAddressLinearLayoutInStoreDelivery == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_LinearLayout_MailType;
      LinearLayout ActivityChooseAddressLinearLayoutMailType = rootView.findViewById(id);
      if (ActivityChooseAddressLinearLayoutMailType == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_LinearLayout_NothingFoundMessage;
      LinearLayout ActivityChooseAddressLinearLayoutNothingFoundMessage = rootView.findViewById(id);
      if (ActivityChooseAddressLinearLayoutNothingFoundMessage == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_LinearLayout_SendType;
      LinearLayout ActivityChooseAddressLinearLayoutSendType = rootView.findViewById(id);
      if (ActivityChooseAddressLinearLayoutSendType == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_ListView_AddressList;
      RecyclerView ActivityChooseAddressListViewAddressList = rootView.findViewById(id);
      if (ActivityChooseAddressListViewAddressList == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_TextView_DeliveryCost;
      TextView ActivityChooseAddressTextViewDeliveryCost = rootView.findViewById(id);
      if (ActivityChooseAddressTextViewDeliveryCost == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_TextView_FreeeDlivery;
      TextView ActivityChooseAddressTextViewFreeeDlivery = rootView.findViewById(id);
      if (ActivityChooseAddressTextViewFreeeDlivery == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_TextView_MinBarbariDelivery;
      TextView ActivityChooseAddressTextViewMinBarbariDelivery = rootView.findViewById(id);
      if (ActivityChooseAddressTextViewMinBarbariDelivery == null) {
        break missingId;
      }

      id = R.id.ActivityChooseAddress_TextView_MinPostDelivery;
      TextView ActivityChooseAddressTextViewMinPostDelivery = rootView.findViewById(id);
      if (ActivityChooseAddressTextViewMinPostDelivery == null) {
        break missingId;
      }

      id = R.id.Barbari;
      RadioButton Barbari = rootView.findViewById(id);
      if (Barbari == null) {
        break missingId;
      }

      id = R.id.FastsSending;
      RadioButton FastsSending = rootView.findViewById(id);
      if (FastsSending == null) {
        break missingId;
      }

      id = R.id.FragmentChooseAddress_RelativeLayout_Main;
      RelativeLayout FragmentChooseAddressRelativeLayoutMain = rootView.findViewById(id);
      if (FragmentChooseAddressRelativeLayoutMain == null) {
        break missingId;
      }

      id = R.id.NormalSending;
      RadioButton NormalSending = rootView.findViewById(id);
      if (NormalSending == null) {
        break missingId;
      }

      id = R.id.Pishtaz;
      RadioButton Pishtaz = rootView.findViewById(id);
      if (Pishtaz == null) {
        break missingId;
      }

      id = R.id.Post;
      RadioButton Post = rootView.findViewById(id);
      if (Post == null) {
        break missingId;
      }

      id = R.id.Sefareshi;
      RadioButton Sefareshi = rootView.findViewById(id);
      if (Sefareshi == null) {
        break missingId;
      }

      id = R.id.addAddress;
      TextView addAddress = rootView.findViewById(id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because only its children get typed fields, through
      // HeaderBinding.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Runs before the later lookups, so an exception from HeaderBinding.bind propagates out of
      // this method ahead of any missing-id error for invoiceAndPayment and the views after it.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.invoiceAndPayment;
      Button invoiceAndPayment = rootView.findViewById(id);
      if (invoiceAndPayment == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // Ids in snake case map to camel-case names, as store_footer to storeFooter; renaming an id
      // in the layout means updating the matching R.id reference here.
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

      // Reached only when all 29 lookups returned views. The cast throws ClassCastException when
      // rootView is not a FrameLayout, even if every child was found.
      return new FragmentChooseAddressBinding((FrameLayout) rootView,
          ActivityChooseAddressButtonAddAddress, ActivityChooseAddressCardviewAddressList,
          ActivityChooseAddressCardviewDelivery, ActivityChooseAddressLinearLayoutDeliveryCost,
          ActivityChooseAddressLinearLayoutInStoreDelivery, ActivityChooseAddressLinearLayoutMailType,
          ActivityChooseAddressLinearLayoutNothingFoundMessage,
          ActivityChooseAddressLinearLayoutSendType, ActivityChooseAddressListViewAddressList,
          ActivityChooseAddressTextViewDeliveryCost, ActivityChooseAddressTextViewFreeeDlivery,
          ActivityChooseAddressTextViewMinBarbariDelivery, ActivityChooseAddressTextViewMinPostDelivery,
          Barbari, FastsSending, FragmentChooseAddressRelativeLayoutMain, NormalSending, Pishtaz,
          Post, Sefareshi, addAddress, binding_header, invoiceAndPayment, layout, storeFooter,
          toman, totalPrice, totalPriceLabel, totalPriceLayout);
    }
    // getResourceName returns the full package:type/entry form, so a missing store_footer gives a
    // message ending in :id/store_footer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, which keeps every @NonNull field guaranteed
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
