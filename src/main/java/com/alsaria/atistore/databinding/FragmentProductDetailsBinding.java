/*
 * Connects the views of the R.layout.fragment_product_details layout to one typed, final field
 * each, so callers reach them without their own lookups. Either inflate method inflates the layout
 * and hands its root to bind. bind looks up 74 descendants by id, one after another, and passes
 * them with the root to the private constructor. The first lookup that comes back null stops the
 * walk, and bind throws a NullPointerException naming that id's resource instead of returning a
 * partly filled object. A returned instance therefore holds a non-null reference in every field,
 * each set once and never reassigned.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.R;
import com.rd.PageIndicatorView;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

/**
 * Holds no behaviour beyond the lookups in bind. Every instance comes from bind, since the
 * constructor is private, and keeps only views found under the single root passed there.
 */
public final class FragmentProductDetailsBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot. bind casts its argument to FrameLayout only
   * after all 74 lookups succeed, so a root of another class passes the lookups and then fails
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.Lin_product_detail. Each public field takes the id of the same spelling used
   * in bind, with words joined in camel case, so LinProductDetail keeps the capital letter of its
   * id.
   */
  @NonNull
  public final LinearLayout LinProductDetail;

  @NonNull
  public final RelativeLayout RelativeLayoutImageSlider;

  @NonNull
  public final TextView addToCart;

  @NonNull
  public final LinearLayout addToCartLayout;

  /**
   * JustifiedTextView comes from the com.uncopt library, not the platform. bind assigns the lookup
   * result to this type, so a view with the address id but of another class fails with a
   * ClassCastException at that assignment.
   */
  @NonNull
  public final JustifiedTextView address;

  @NonNull
  public final RelativeLayout addressDetails;

  @NonNull
  public final TextView addressIcon;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final LinearLayout allReview;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final RelativeLayout capacityLayout;

  @NonNull
  public final ImageView cartDeleteIcon;

  @NonNull
  public final ImageView cartMinus;

  @NonNull
  public final ImageView cartPlus;

  @NonNull
  public final TextView count;

  @NonNull
  public final LinearLayout defaultImage;

  @NonNull
  public final TextView deliveryDate;

  @NonNull
  public final TextView deliveryDateLabel;

  @NonNull
  public final RelativeLayout deliveryDateLayout;

  @NonNull
  public final LinearLayout descriptionDetails;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final LinearLayout finalPriceLayout;

  @NonNull
  public final TextView fullCapacity;

  /**
   * PageIndicatorView is from the com.rd library. pager and indicator are found by separate
   * lookups and nothing here links them, so any pairing is left to the code that uses this
   * binding.
   */
  @NonNull
  public final PageIndicatorView indicator;

  /**
   * information is a WebView, so inflating this layout creates a WebView along with the rest, even
   * if a caller never loads content into it.
   */
  @NonNull
  public final WebView information;

  @NonNull
  public final TextView instagram;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout linDiscount;

  @NonNull
  public final TextView linkedin;

  @NonNull
  public final JustifiedTextView name;

  @NonNull
  public final LinearLayout noReview;

  @NonNull
  public final TextView notices;

  @NonNull
  public final TextView orderDeadline;

  @NonNull
  public final TextView orderDeadlineLabel;

  @NonNull
  public final RelativeLayout orderDeadlineLayout;

  /**
   * The name orderProductDetileLoader follows its id, R.id.order_productDetile_loader, exactly as
   * spelled, and the two spellings must stay in step for the lookup in bind to refer to the right
   * constant.
   */
  @NonNull
  public final LinearLayout orderProductDetileLoader;

  @NonNull
  public final TextView overview;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RelativeLayout productDetails;

  @NonNull
  public final LinearLayout productDiscountError;

  @NonNull
  public final LinearLayout productDiscountLayout;

  @NonNull
  public final LinearLayout productDiscountList;

  @NonNull
  public final LinearLayout productRelated;

  /**
   * productRelatedList, subVariantList and variantList are RecyclerViews with no adapter or layout
   * manager set here; bind only finds them.
   */
  @NonNull
  public final RecyclerView productRelatedList;

  @NonNull
  public final LinearLayout productRelatedListError;

  @NonNull
  public final TextView rate;

  @NonNull
  public final RelativeLayout rateLayout;

  @NonNull
  public final LinearLayout reviewList;

  @NonNull
  public final LinearLayout reviewsDetails;

  @NonNull
  public final TextView sendReview;

  @NonNull
  public final LinearLayout socialNetwork;

  @NonNull
  public final TextView status;

  @NonNull
  public final RecyclerView subVariantList;

  @NonNull
  public final LinearLayout subVariantListError;

  @NonNull
  public final LinearLayout subVariantListLayout;

  @NonNull
  public final TextView telegram;

  @NonNull
  public final TextView timeDetails;

  @NonNull
  public final RelativeLayout timecapacityLayout;

  @NonNull
  public final RecyclerView variantList;

  @NonNull
  public final LinearLayout variantListError;

  @NonNull
  public final LinearLayout variantListLayout;

  @NonNull
  public final TextView variantTitle;

  @NonNull
  public final TextView website;

  @NonNull
  public final ImageView websiteIcon;

  @NonNull
  public final RelativeLayout websiteLayout;

  /**
   * Private, so bind is the only way to build an instance. The 75 parameters are positional and
   * many share a type, such as the TextViews. Swapping two same-typed arguments at the call in
   * bind still compiles but wires a field to the wrong view, so the order there must match this
   * parameter list.
   */
  private FragmentProductDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LinProductDetail,
      @NonNull RelativeLayout RelativeLayoutImageSlider, @NonNull TextView addToCart,
      @NonNull LinearLayout addToCartLayout, @NonNull JustifiedTextView address,
      @NonNull RelativeLayout addressDetails, @NonNull TextView addressIcon,
      @NonNull RelativeLayout addressLayout, @NonNull LinearLayout allReview,
      @NonNull TextView capacity, @NonNull RelativeLayout capacityLayout,
      @NonNull ImageView cartDeleteIcon, @NonNull ImageView cartMinus, @NonNull ImageView cartPlus,
      @NonNull TextView count, @NonNull LinearLayout defaultImage, @NonNull TextView deliveryDate,
      @NonNull TextView deliveryDateLabel, @NonNull RelativeLayout deliveryDateLayout,
      @NonNull LinearLayout descriptionDetails, @NonNull TextView discount,
      @NonNull TextView email, @NonNull ImageView emailIcon, @NonNull RelativeLayout emailLayout,
      @NonNull TextView finalPrice, @NonNull LinearLayout finalPriceLayout,
      @NonNull TextView fullCapacity, @NonNull PageIndicatorView indicator,
      @NonNull WebView information, @NonNull TextView instagram, @NonNull LinearLayout layout,
      @NonNull LinearLayout linDiscount, @NonNull TextView linkedin,
      @NonNull JustifiedTextView name, @NonNull LinearLayout noReview, @NonNull TextView notices,
      @NonNull TextView orderDeadline, @NonNull TextView orderDeadlineLabel,
      @NonNull RelativeLayout orderDeadlineLayout, @NonNull LinearLayout orderProductDetileLoader,
      @NonNull TextView overview, @NonNull ViewPager pager, @NonNull TextView phone,
      @NonNull ImageView phoneIcon, @NonNull RelativeLayout phoneLayout, @NonNull TextView price,
      @NonNull LinearLayout priceLayout, @NonNull RelativeLayout productDetails,
      @NonNull LinearLayout productDiscountError, @NonNull LinearLayout productDiscountLayout,
      @NonNull LinearLayout productDiscountList, @NonNull LinearLayout productRelated,
      @NonNull RecyclerView productRelatedList, @NonNull LinearLayout productRelatedListError,
      @NonNull TextView rate, @NonNull RelativeLayout rateLayout,
      @NonNull LinearLayout reviewList, @NonNull LinearLayout reviewsDetails,
      @NonNull TextView sendReview, @NonNull LinearLayout socialNetwork, @NonNull TextView status,
      @NonNull RecyclerView subVariantList, @NonNull LinearLayout subVariantListError,
      @NonNull LinearLayout subVariantListLayout, @NonNull TextView telegram,
      @NonNull TextView timeDetails, @NonNull RelativeLayout timecapacityLayout,
      @NonNull RecyclerView variantList, @NonNull LinearLayout variantListError,
      @NonNull LinearLayout variantListLayout, @NonNull TextView variantTitle,
      @NonNull TextView website, @NonNull ImageView websiteIcon,
      @NonNull RelativeLayout websiteLayout) {
    // Each assignment copies one reference. The fields are final, so a binding keeps pointing at
    // these views even after the layout is detached or replaced.
    this.rootView = rootView;
    this.LinProductDetail = LinProductDetail;
    this.RelativeLayoutImageSlider = RelativeLayoutImageSlider;
    this.addToCart = addToCart;
    this.addToCartLayout = addToCartLayout;
    this.address = address;
    this.addressDetails = addressDetails;
    this.addressIcon = addressIcon;
    this.addressLayout = addressLayout;
    this.allReview = allReview;
    this.capacity = capacity;
    this.capacityLayout = capacityLayout;
    this.cartDeleteIcon = cartDeleteIcon;
    this.cartMinus = cartMinus;
    this.cartPlus = cartPlus;
    this.count = count;
    this.defaultImage = defaultImage;
    this.deliveryDate = deliveryDate;
    this.deliveryDateLabel = deliveryDateLabel;
    this.deliveryDateLayout = deliveryDateLayout;
    this.descriptionDetails = descriptionDetails;
    this.discount = discount;
    this.email = email;
    this.emailIcon = emailIcon;
    this.emailLayout = emailLayout;
    this.finalPrice = finalPrice;
    this.finalPriceLayout = finalPriceLayout;
    this.fullCapacity = fullCapacity;
    this.indicator = indicator;
    this.information = information;
    this.instagram = instagram;
    this.layout = layout;
    this.linDiscount = linDiscount;
    this.linkedin = linkedin;
    this.name = name;
    this.noReview = noReview;
    this.notices = notices;
    this.orderDeadline = orderDeadline;
    this.orderDeadlineLabel = orderDeadlineLabel;
    this.orderDeadlineLayout = orderDeadlineLayout;
    this.orderProductDetileLoader = orderProductDetileLoader;
    this.overview = overview;
    this.pager = pager;
    this.phone = phone;
    this.phoneIcon = phoneIcon;
    this.phoneLayout = phoneLayout;
    this.price = price;
    this.priceLayout = priceLayout;
    this.productDetails = productDetails;
    this.productDiscountError = productDiscountError;
    this.productDiscountLayout = productDiscountLayout;
    this.productDiscountList = productDiscountList;
    this.productRelated = productRelated;
    this.productRelatedList = productRelatedList;
    this.productRelatedListError = productRelatedListError;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.reviewList = reviewList;
    this.reviewsDetails = reviewsDetails;
    this.sendReview = sendReview;
    this.socialNetwork = socialNetwork;
    this.status = status;
    this.subVariantList = subVariantList;
    this.subVariantListError = subVariantListError;
    this.subVariantListLayout = subVariantListLayout;
    this.telegram = telegram;
    this.timeDetails = timeDetails;
    this.timecapacityLayout = timecapacityLayout;
    this.variantList = variantList;
    this.variantListError = variantListError;
    this.variantListLayout = variantListLayout;
    this.variantTitle = variantTitle;
    this.website = website;
    this.websiteIcon = websiteIcon;
    this.websiteLayout = websiteLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, which holds because bind
   * casts the root before construction.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is attached nowhere and the inflater
    // has no parent from which to build layout parameters for it. Both inflate paths then share
    // the same lookups and error.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself rather
    // than the parent. A non-null parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attach set to true,
    // while keeping root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 74 ids, whether it came from inflate or was inflated
   * elsewhere. findViewById also matches rootView itself, so a root carrying one of these ids can
   * satisfy that lookup.
   */
  @NonNull
  public static FragmentProductDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message after the block needs.
    int id;
    // The labeled block lets every failed check jump to the same error path with one break.
    // Leaving it is only possible through a break, because its last statement returns.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so when several ids are missing
      // only the first in this order is reported. For example, if address is the only missing
      // view, the four lookups before it succeed, id is left as R.id.address, and the message
      // names that resource.
      id = R.id.Lin_product_detail;
      LinearLayout LinProductDetail = rootView.findViewById(id);
      if (LinProductDetail == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_imageSlider;
      RelativeLayout RelativeLayoutImageSlider = rootView.findViewById(id);
      if (RelativeLayoutImageSlider == null) {
        break missingId;
      }

      id = R.id.add_to_cart;
      TextView addToCart = rootView.findViewById(id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.add_to_cart_layout;
      LinearLayout addToCartLayout = rootView.findViewById(id);
      if (addToCartLayout == null) {
        break missingId;
      }

      id = R.id.address;
      JustifiedTextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_details;
      RelativeLayout addressDetails = rootView.findViewById(id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.address_icon;
      TextView addressIcon = rootView.findViewById(id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.address_layout;
      RelativeLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.all_review;
      LinearLayout allReview = rootView.findViewById(id);
      if (allReview == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = rootView.findViewById(id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacity_layout;
      RelativeLayout capacityLayout = rootView.findViewById(id);
      if (capacityLayout == null) {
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

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.default_image;
      LinearLayout defaultImage = rootView.findViewById(id);
      if (defaultImage == null) {
        break missingId;
      }

      id = R.id.delivery_date;
      TextView deliveryDate = rootView.findViewById(id);
      if (deliveryDate == null) {
        break missingId;
      }

      id = R.id.delivery_date_label;
      TextView deliveryDateLabel = rootView.findViewById(id);
      if (deliveryDateLabel == null) {
        break missingId;
      }

      id = R.id.delivery_date_layout;
      RelativeLayout deliveryDateLayout = rootView.findViewById(id);
      if (deliveryDateLayout == null) {
        break missingId;
      }

      id = R.id.description_details;
      LinearLayout descriptionDetails = rootView.findViewById(id);
      if (descriptionDetails == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = rootView.findViewById(id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.final_price_layout;
      LinearLayout finalPriceLayout = rootView.findViewById(id);
      if (finalPriceLayout == null) {
        break missingId;
      }

      id = R.id.full_capacity;
      TextView fullCapacity = rootView.findViewById(id);
      if (fullCapacity == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // Each step sets id before its lookup, never after, so the value seen after a break always
      // matches the view that was just found absent.
      id = R.id.information;
      WebView information = rootView.findViewById(id);
      if (information == null) {
        break missingId;
      }

      id = R.id.instagram;
      TextView instagram = rootView.findViewById(id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lin_discount;
      LinearLayout linDiscount = rootView.findViewById(id);
      if (linDiscount == null) {
        break missingId;
      }

      id = R.id.linkedin;
      TextView linkedin = rootView.findViewById(id);
      if (linkedin == null) {
        break missingId;
      }

      id = R.id.name;
      JustifiedTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no_review;
      LinearLayout noReview = rootView.findViewById(id);
      if (noReview == null) {
        break missingId;
      }

      id = R.id.notices;
      TextView notices = rootView.findViewById(id);
      if (notices == null) {
        break missingId;
      }

      id = R.id.order_deadline;
      TextView orderDeadline = rootView.findViewById(id);
      if (orderDeadline == null) {
        break missingId;
      }

      id = R.id.order_deadline_label;
      TextView orderDeadlineLabel = rootView.findViewById(id);
      if (orderDeadlineLabel == null) {
        break missingId;
      }

      id = R.id.order_deadline_layout;
      RelativeLayout orderDeadlineLayout = rootView.findViewById(id);
      if (orderDeadlineLayout == null) {
        break missingId;
      }

      id = R.id.order_productDetile_loader;
      LinearLayout orderProductDetileLoader = rootView.findViewById(id);
      if (orderProductDetileLoader == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = rootView.findViewById(id);
      if (overview == null) {
        break missingId;
      }

      // Each findViewById call searches the subtree from rootView on its own, so binding costs one
      // search per field, 74 in all, every time bind is called.
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.product_details;
      RelativeLayout productDetails = rootView.findViewById(id);
      if (productDetails == null) {
        break missingId;
      }

      id = R.id.product_discount_error;
      LinearLayout productDiscountError = rootView.findViewById(id);
      if (productDiscountError == null) {
        break missingId;
      }

      id = R.id.product_discount_layout;
      LinearLayout productDiscountLayout = rootView.findViewById(id);
      if (productDiscountLayout == null) {
        break missingId;
      }

      id = R.id.product_discount_list;
      LinearLayout productDiscountList = rootView.findViewById(id);
      if (productDiscountList == null) {
        break missingId;
      }

      id = R.id.product_related;
      LinearLayout productRelated = rootView.findViewById(id);
      if (productRelated == null) {
        break missingId;
      }

      // A lookup returns null when no view in the subtree has the id. A view with the id but of a
      // different class does not return null; it throws a ClassCastException at the assignment,
      // which this check never sees.
      id = R.id.product_related_list;
      RecyclerView productRelatedList = rootView.findViewById(id);
      if (productRelatedList == null) {
        break missingId;
      }

      id = R.id.product_related_list_error;
      LinearLayout productRelatedListError = rootView.findViewById(id);
      if (productRelatedListError == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      RelativeLayout rateLayout = rootView.findViewById(id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.review_list;
      LinearLayout reviewList = rootView.findViewById(id);
      if (reviewList == null) {
        break missingId;
      }

      id = R.id.reviews_details;
      LinearLayout reviewsDetails = rootView.findViewById(id);
      if (reviewsDetails == null) {
        break missingId;
      }

      id = R.id.send_review;
      TextView sendReview = rootView.findViewById(id);
      if (sendReview == null) {
        break missingId;
      }

      id = R.id.social_network;
      LinearLayout socialNetwork = rootView.findViewById(id);
      if (socialNetwork == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The variant and sub-variant parts each have a list, an error view and a layout, found here
      // as three independent lookups; bind does not check how they nest.
      id = R.id.sub_variant_list;
      RecyclerView subVariantList = rootView.findViewById(id);
      if (subVariantList == null) {
        break missingId;
      }

      id = R.id.sub_variant_list_error;
      LinearLayout subVariantListError = rootView.findViewById(id);
      if (subVariantListError == null) {
        break missingId;
      }

      id = R.id.sub_variant_list_layout;
      LinearLayout subVariantListLayout = rootView.findViewById(id);
      if (subVariantListLayout == null) {
        break missingId;
      }

      id = R.id.telegram;
      TextView telegram = rootView.findViewById(id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.time_details;
      TextView timeDetails = rootView.findViewById(id);
      if (timeDetails == null) {
        break missingId;
      }

      id = R.id.timecapacity_layout;
      RelativeLayout timecapacityLayout = rootView.findViewById(id);
      if (timecapacityLayout == null) {
        break missingId;
      }

      id = R.id.variant_list;
      RecyclerView variantList = rootView.findViewById(id);
      if (variantList == null) {
        break missingId;
      }

      id = R.id.variant_list_error;
      LinearLayout variantListError = rootView.findViewById(id);
      if (variantListError == null) {
        break missingId;
      }

      id = R.id.variant_list_layout;
      LinearLayout variantListLayout = rootView.findViewById(id);
      if (variantListLayout == null) {
        break missingId;
      }

      id = R.id.variant_title;
      TextView variantTitle = rootView.findViewById(id);
      if (variantTitle == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = rootView.findViewById(id);
      if (website == null) {
        break missingId;
      }

      id = R.id.website_icon;
      ImageView websiteIcon = rootView.findViewById(id);
      if (websiteIcon == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all 74 locals are non-null.
      id = R.id.website_layout;
      RelativeLayout websiteLayout = rootView.findViewById(id);
      if (websiteLayout == null) {
        break missingId;
      }

      // The cast of rootView is the only step that can still fail here. The arguments follow the
      // constructor's parameter order exactly.
      return new FragmentProductDetailsBinding((FrameLayout) rootView, LinProductDetail,
          RelativeLayoutImageSlider, addToCart, addToCartLayout, address, addressDetails,
          addressIcon, addressLayout, allReview, capacity, capacityLayout, cartDeleteIcon,
          cartMinus, cartPlus, count, defaultImage, deliveryDate, deliveryDateLabel,
          deliveryDateLayout, descriptionDetails, discount, email, emailIcon, emailLayout,
          finalPrice, finalPriceLayout, fullCapacity, indicator, information, instagram, layout,
          linDiscount, linkedin, name, noReview, notices, orderDeadline, orderDeadlineLabel,
          orderDeadlineLayout, orderProductDetileLoader, overview, pager, phone, phoneIcon,
          phoneLayout, price, priceLayout, productDetails, productDiscountError,
          productDiscountLayout, productDiscountList, productRelated, productRelatedList,
          productRelatedListError, rate, rateLayout, reviewList, reviewsDetails, sendReview,
          socialNetwork, status, subVariantList, subVariantListError, subVariantListLayout,
          telegram, timeDetails, timecapacityLayout, variantList, variantListError,
          variantListLayout, variantTitle, website, websiteIcon, websiteLayout);
    }
    // Reached only through a break. getResources().getResourceName turns the numeric id into its
    // full name, in the form package:type/entry, so the message identifies the layout id by name.
    // The local String may share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so the NonNull return of bind
    // and of both inflate methods holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
