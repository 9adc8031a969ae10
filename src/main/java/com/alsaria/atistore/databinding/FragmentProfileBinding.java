/*
 * Holds typed references to the views the profile fragment's layout needs, so callers use fields
 * instead of repeated lookups. A caller can inflate R.layout.fragment_profile through either
 * inflate method, or pass an already inflated root to bind; both routes end in bind. bind looks up
 * each required ID under the root and hands the results to the private constructor. Two included
 * sub-layouts are exposed as their own binding objects rather than as plain views. If a required
 * view is absent, bind throws a NullPointerException naming the first missing resource, so a
 * half-filled binding is never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class is final and its constructor private, so instances come only from bind, either called
 * directly or through inflate; every field is final and set exactly once.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast to FrameLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field name is its view ID from bind with underscores dropped and the following letter
   * capitalized. For example, activity_profile_copyRight becomes activityProfileCopyRight and
   * ActivityProfile_LinearLayout_info becomes ActivityProfileLinearLayoutInfo.
   */
  @NonNull
  public final CircleImageView ActivityProfileCircleImageViewImage;

  @NonNull
  public final LinearLayout ActivityProfileLinearLayoutInfo;

  @NonNull
  public final RelativeLayout ActivityProfileRelativeLayoutMain;

  @NonNull
  public final TextView ActivityProfileTextViewPhoneNumber;

  @NonNull
  public final TextView ActivityProfileTextViewUserName;

  @NonNull
  public final LinearLayout activityProfileCopyRight;

  /**
   * Not a view but the binding of an included layout: bind finds the include's root by
   * activity_profile_header and wraps it with HeaderBinding.bind, so the views inside the header
   * are reached through this object.
   */
  @NonNull
  public final HeaderBinding activityProfileHeader;

  @NonNull
  public final LinearLayout activityProfileMenu;

  @NonNull
  public final ImageView arrowScore;

  @NonNull
  public final ImageView arrowWallet;

  @NonNull
  public final RelativeLayout atiCart;

  @NonNull
  public final TextView clubScore;

  @NonNull
  public final ImageView clubeIco;

  /**
   * Separate from activityProfileCopyRight, a LinearLayout with ID activity_profile_copyRight, and
   * from includeAlsariaSign; the three come from three different IDs.
   */
  @NonNull
  public final TextView copyRight;

  @NonNull
  public final RelativeLayout friends;

  @NonNull
  public final ImageView friendsIcon;

  /**
   * Typed as plain View, like the other fields declared as View, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View friendsV;

  @NonNull
  public final ImageView icLogOut;

  @NonNull
  public final ImageView icUpdate;

  @NonNull
  public final ImageView imageInsert;

  @NonNull
  public final CopyRightBinding includeAlsariaSign;

  /**
   * A RecyclerView under the ID list; the quick chat search layout uses the same R.id.list for a
   * ListView, so the ID alone does not settle the view type.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout listError;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RelativeLayout logOut;

  @NonNull
  public final LinearLayout module;

  @NonNull
  public final RelativeLayout myAddress;

  @NonNull
  public final ImageView myAddressIcon;

  @NonNull
  public final View myAddressV;

  @NonNull
  public final RelativeLayout myBookings;

  @NonNull
  public final ImageView myBookingsIcon;

  @NonNull
  public final View myBookingsV;

  @NonNull
  public final RelativeLayout myFavorites;

  @NonNull
  public final ImageView myFavoritesIcon;

  @NonNull
  public final View myFavoritesV;

  /**
   * The ID is my_Marketing with a capital M, and the field is still myMarketing, because the
   * letter after an underscore is capitalized either way.
   */
  @NonNull
  public final RelativeLayout myMarketing;

  @NonNull
  public final ImageView myMarketingIcon;

  @NonNull
  public final View myMarketingV;

  @NonNull
  public final RelativeLayout myOrders;

  @NonNull
  public final ImageView myOrdersIcon;

  @NonNull
  public final View myOrdersV;

  @NonNull
  public final RelativeLayout myProfile;

  @NonNull
  public final ImageView myProfileIcon;

  @NonNull
  public final RelativeLayout myReview;

  @NonNull
  public final ImageView myReviewIcon;

  @NonNull
  public final View myReviewV;

  @NonNull
  public final RelativeLayout myScore;

  @NonNull
  public final View myScoreV;

  @NonNull
  public final View myWalletV;

  @NonNull
  public final TextView newChanges;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalCredit;

  @NonNull
  public final RelativeLayout update;

  @NonNull
  public final ImageView updateArrow;

  @NonNull
  public final View updateV;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView walletIco;

  @NonNull
  public final TextView walletText;

  /**
   * Only assigns; all lookups and null checks happen in bind before this runs, so no argument is
   * ever null. The argument order must match bind's final call exactly: many neighbouring
   * parameters share a type, so a swap would compile but wire the wrong view.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView ActivityProfileCircleImageViewImage,
      @NonNull LinearLayout ActivityProfileLinearLayoutInfo,
      @NonNull RelativeLayout ActivityProfileRelativeLayoutMain,
      @NonNull TextView ActivityProfileTextViewPhoneNumber,
      @NonNull TextView ActivityProfileTextViewUserName,
      @NonNull LinearLayout activityProfileCopyRight,
      @NonNull HeaderBinding activityProfileHeader, @NonNull LinearLayout activityProfileMenu,
      @NonNull ImageView arrowScore, @NonNull ImageView arrowWallet,
      @NonNull RelativeLayout atiCart, @NonNull TextView clubScore, @NonNull ImageView clubeIco,
      @NonNull TextView copyRight, @NonNull RelativeLayout friends,
      @NonNull ImageView friendsIcon, @NonNull View friendsV, @NonNull ImageView icLogOut,
      @NonNull ImageView icUpdate, @NonNull ImageView imageInsert,
      @NonNull CopyRightBinding includeAlsariaSign, @NonNull RecyclerView list,
      @NonNull LinearLayout listError, @NonNull LinearLayout listLayout,
      @NonNull RelativeLayout logOut, @NonNull LinearLayout module,
      @NonNull RelativeLayout myAddress, @NonNull ImageView myAddressIcon, @NonNull View myAddressV,
      @NonNull RelativeLayout myBookings, @NonNull ImageView myBookingsIcon,
      @NonNull View myBookingsV, @NonNull RelativeLayout myFavorites,
      @NonNull ImageView myFavoritesIcon, @NonNull View myFavoritesV,
      @NonNull RelativeLayout myMarketing, @NonNull ImageView myMarketingIcon,
      @NonNull View myMarketingV, @NonNull RelativeLayout myOrders,
      @NonNull ImageView myOrdersIcon, @NonNull View myOrdersV, @NonNull RelativeLayout myProfile,
      @NonNull ImageView myProfileIcon, @NonNull RelativeLayout myReview,
      @NonNull ImageView myReviewIcon, @NonNull View myReviewV, @NonNull RelativeLayout myScore,
      @NonNull View myScoreV, @NonNull View myWalletV, @NonNull TextView newChanges,
      @NonNull TextView scoreText, @NonNull TextView title, @NonNull TextView totalCredit,
      @NonNull RelativeLayout update, @NonNull ImageView updateArrow, @NonNull View updateV,
      @NonNull TextView userName, @NonNull ImageView walletIco, @NonNull TextView walletText) {
    this.rootView = rootView;
    this.ActivityProfileCircleImageViewImage = ActivityProfileCircleImageViewImage;
    this.ActivityProfileLinearLayoutInfo = ActivityProfileLinearLayoutInfo;
    this.ActivityProfileRelativeLayoutMain = ActivityProfileRelativeLayoutMain;
    this.ActivityProfileTextViewPhoneNumber = ActivityProfileTextViewPhoneNumber;
    this.ActivityProfileTextViewUserName = ActivityProfileTextViewUserName;
    this.activityProfileCopyRight = activityProfileCopyRight;
    this.activityProfileHeader = activityProfileHeader;
    this.activityProfileMenu = activityProfileMenu;
    this.arrowScore = arrowScore;
    this.arrowWallet = arrowWallet;
    this.atiCart = atiCart;
    this.clubScore = clubScore;
    this.clubeIco = clubeIco;
    this.copyRight = copyRight;
    this.friends = friends;
    this.friendsIcon = friendsIcon;
    this.friendsV = friendsV;
    this.icLogOut = icLogOut;
    this.icUpdate = icUpdate;
    this.imageInsert = imageInsert;
    this.includeAlsariaSign = includeAlsariaSign;
    this.list = list;
    this.listError = listError;
    this.listLayout = listLayout;
    this.logOut = logOut;
    this.module = module;
    this.myAddress = myAddress;
    this.myAddressIcon = myAddressIcon;
    this.myAddressV = myAddressV;
    this.myBookings = myBookings;
    this.myBookingsIcon = myBookingsIcon;
    this.myBookingsV = myBookingsV;
    this.myFavorites = myFavorites;
    this.myFavoritesIcon = myFavoritesIcon;
    this.myFavoritesV = myFavoritesV;
    this.myMarketing = myMarketing;
    this.myMarketingIcon = myMarketingIcon;
    this.myMarketingV = myMarketingV;
    this.myOrders = myOrders;
    this.myOrdersIcon = myOrdersIcon;
    this.myOrdersV = myOrdersV;
    this.myProfile = myProfile;
    this.myProfileIcon = myProfileIcon;
    this.myReview = myReview;
    this.myReviewIcon = myReviewIcon;
    this.myReviewV = myReviewV;
    this.myScore = myScore;
    this.myScoreV = myScoreV;
    this.myWalletV = myWalletV;
    this.newChanges = newChanges;
    this.scoreText = scoreText;
    this.title = title;
    this.totalCredit = totalCredit;
    this.update = update;
    this.updateArrow = updateArrow;
    this.updateV = updateV;
    this.userName = userName;
    this.walletIco = walletIco;
    this.walletText = walletText;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout; this is the same object that was passed
   * to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root gets no LayoutParams from a
   * container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called directly.
   * The view is added before bind runs, so if bind then throws, the root stays inside parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so LayoutInflater can still use a non-null parent to
    // build the root's LayoutParams while the adding is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required ID under rootView in a fixed order inside the labeled block missingId.
   * Each lookup stores its ID in id first, so a break leaves id holding exactly the ID that
   * failed. Reaching the end of the block returns the full binding; leaving it by a break is the
   * only way to reach the exception.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can be turned into
    // a resource name after the block.
    int id;
    missingId: {
      id = R.id.ActivityProfile_CircleImageView_Image;
      // findViewById is generic, so its result is cast to the local's declared type. A view with
      // this ID but a different class throws ClassCastException here instead of taking the break
      // path.
      CircleImageView ActivityProfileCircleImageViewImage = rootView.findViewById(id);
      // A null means the ID is not in rootView's tree, rootView itself included. For example, if
      // only user_name were absent, every earlier lookup succeeds, id ends at R.id.user_name, and
      // the message names that resource.
      if (ActivityProfileCircleImageViewImage == null) {
        break missingId;
      }

      id = R.id.ActivityProfile_LinearLayout_info;
      LinearLayout ActivityProfileLinearLayoutInfo = rootView.findViewById(id);
      if (ActivityProfileLinearLayoutInfo == null) {
        break missingId;
      }

      id = R.id.ActivityProfile_RelativeLayout_Main;
      RelativeLayout ActivityProfileRelativeLayoutMain = rootView.findViewById(id);
      if (ActivityProfileRelativeLayoutMain == null) {
        break missingId;
      }

      id = R.id.ActivityProfile_TextView_PhoneNumber;
      TextView ActivityProfileTextViewPhoneNumber = rootView.findViewById(id);
      if (ActivityProfileTextViewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ActivityProfile_TextView_UserName;
      TextView ActivityProfileTextViewUserName = rootView.findViewById(id);
      if (ActivityProfileTextViewUserName == null) {
        break missingId;
      }

      id = R.id.activity_profile_copyRight;
      LinearLayout activityProfileCopyRight = rootView.findViewById(id);
      if (activityProfileCopyRight == null) {
        break missingId;
      }

      id = R.id.activity_profile_header;
      // The include is fetched as a plain View and only then wrapped, so checking its inner
      // structure is left to HeaderBinding.bind.
      View activityProfileHeader = rootView.findViewById(id);
      if (activityProfileHeader == null) {
        break missingId;
      }
      // The nested binding is built at this point in the sequence, before any of the later IDs are
      // checked.
      HeaderBinding binding_activityProfileHeader = HeaderBinding.bind(activityProfileHeader);

      id = R.id.activity_profile_menu;
      LinearLayout activityProfileMenu = rootView.findViewById(id);
      if (activityProfileMenu == null) {
        break missingId;
      }

      id = R.id.arrow_score;
      ImageView arrowScore = rootView.findViewById(id);
      if (arrowScore == null) {
        break missingId;
      }

      id = R.id.arrow_wallet;
      ImageView arrowWallet = rootView.findViewById(id);
      if (arrowWallet == null) {
        break missingId;
      }

      id = R.id.ati_cart;
      RelativeLayout atiCart = rootView.findViewById(id);
      if (atiCart == null) {
        break missingId;
      }

      id = R.id.club_score;
      TextView clubScore = rootView.findViewById(id);
      if (clubScore == null) {
        break missingId;
      }

      id = R.id.clube_ico;
      ImageView clubeIco = rootView.findViewById(id);
      if (clubeIco == null) {
        break missingId;
      }

      id = R.id.copy_right;
      TextView copyRight = rootView.findViewById(id);
      if (copyRight == null) {
        break missingId;
      }

      id = R.id.friends;
      RelativeLayout friends = rootView.findViewById(id);
      if (friends == null) {
        break missingId;
      }

      id = R.id.friends_icon;
      ImageView friendsIcon = rootView.findViewById(id);
      if (friendsIcon == null) {
        break missingId;
      }

      id = R.id.friends_v;
      View friendsV = rootView.findViewById(id);
      if (friendsV == null) {
        break missingId;
      }

      id = R.id.ic_log_out;
      ImageView icLogOut = rootView.findViewById(id);
      if (icLogOut == null) {
        break missingId;
      }

      id = R.id.ic_update;
      ImageView icUpdate = rootView.findViewById(id);
      if (icUpdate == null) {
        break missingId;
      }

      id = R.id.image_insert;
      ImageView imageInsert = rootView.findViewById(id);
      if (imageInsert == null) {
        break missingId;
      }

      id = R.id.include_alsaria_sign;
      View includeAlsariaSign = rootView.findViewById(id);
      if (includeAlsariaSign == null) {
        break missingId;
      }
      CopyRightBinding binding_includeAlsariaSign = CopyRightBinding.bind(includeAlsariaSign);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_error;
      LinearLayout listError = rootView.findViewById(id);
      if (listError == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.log_out;
      RelativeLayout logOut = rootView.findViewById(id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.module;
      LinearLayout module = rootView.findViewById(id);
      if (module == null) {
        break missingId;
      }

      id = R.id.my_address;
      RelativeLayout myAddress = rootView.findViewById(id);
      if (myAddress == null) {
        break missingId;
      }

      id = R.id.my_address_icon;
      ImageView myAddressIcon = rootView.findViewById(id);
      if (myAddressIcon == null) {
        break missingId;
      }

      id = R.id.my_address_v;
      View myAddressV = rootView.findViewById(id);
      if (myAddressV == null) {
        break missingId;
      }

      id = R.id.my_bookings;
      RelativeLayout myBookings = rootView.findViewById(id);
      if (myBookings == null) {
        break missingId;
      }

      id = R.id.my_bookings_icon;
      ImageView myBookingsIcon = rootView.findViewById(id);
      if (myBookingsIcon == null) {
        break missingId;
      }

      id = R.id.my_bookings_v;
      View myBookingsV = rootView.findViewById(id);
      if (myBookingsV == null) {
        break missingId;
      }

      id = R.id.my_favorites;
      RelativeLayout myFavorites = rootView.findViewById(id);
      if (myFavorites == null) {
        break missingId;
      }

      id = R.id.my_favorites_icon;
      ImageView myFavoritesIcon = rootView.findViewById(id);
      if (myFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.my_favorites_v;
      View myFavoritesV = rootView.findViewById(id);
      if (myFavoritesV == null) {
        break missingId;
      }

      id = R.id.my_Marketing;
      RelativeLayout myMarketing = rootView.findViewById(id);
      if (myMarketing == null) {
        break missingId;
      }

      id = R.id.my_Marketing_icon;
      ImageView myMarketingIcon = rootView.findViewById(id);
      if (myMarketingIcon == null) {
        break missingId;
      }

      id = R.id.my_Marketing_v;
      View myMarketingV = rootView.findViewById(id);
      if (myMarketingV == null) {
        break missingId;
      }

      id = R.id.my_orders;
      RelativeLayout myOrders = rootView.findViewById(id);
      if (myOrders == null) {
        break missingId;
      }

      id = R.id.my_orders_icon;
      ImageView myOrdersIcon = rootView.findViewById(id);
      if (myOrdersIcon == null) {
        break missingId;
      }

      id = R.id.my_orders_v;
      View myOrdersV = rootView.findViewById(id);
      if (myOrdersV == null) {
        break missingId;
      }

      id = R.id.my_profile;
      RelativeLayout myProfile = rootView.findViewById(id);
      if (myProfile == null) {
        break missingId;
      }

      id = R.id.my_profile_icon;
      ImageView myProfileIcon = rootView.findViewById(id);
      if (myProfileIcon == null) {
        break missingId;
      }

      id = R.id.my_review;
      RelativeLayout myReview = rootView.findViewById(id);
      if (myReview == null) {
        break missingId;
      }

      id = R.id.my_review_icon;
      ImageView myReviewIcon = rootView.findViewById(id);
      if (myReviewIcon == null) {
        break missingId;
      }

      id = R.id.my_review_v;
      View myReviewV = rootView.findViewById(id);
      if (myReviewV == null) {
        break missingId;
      }

      id = R.id.my_score;
      RelativeLayout myScore = rootView.findViewById(id);
      if (myScore == null) {
        break missingId;
      }

      id = R.id.my_score_v;
      View myScoreV = rootView.findViewById(id);
      if (myScoreV == null) {
        break missingId;
      }

      id = R.id.my_wallet_v;
      View myWalletV = rootView.findViewById(id);
      if (myWalletV == null) {
        break missingId;
      }

      id = R.id.new_changes;
      TextView newChanges = rootView.findViewById(id);
      if (newChanges == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_credit;
      TextView totalCredit = rootView.findViewById(id);
      if (totalCredit == null) {
        break missingId;
      }

      id = R.id.update;
      RelativeLayout update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.update_arrow;
      ImageView updateArrow = rootView.findViewById(id);
      if (updateArrow == null) {
        break missingId;
      }

      id = R.id.update_v;
      View updateV = rootView.findViewById(id);
      if (updateV == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wallet_ico;
      ImageView walletIco = rootView.findViewById(id);
      if (walletIco == null) {
        break missingId;
      }

      id = R.id.wallet_text;
      TextView walletText = rootView.findViewById(id);
      if (walletText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root class throws
      // ClassCastException here, after every ID has already been found.
      return new FragmentProfileBinding((FrameLayout) rootView,
          ActivityProfileCircleImageViewImage, ActivityProfileLinearLayoutInfo,
          ActivityProfileRelativeLayoutMain, ActivityProfileTextViewPhoneNumber,
          ActivityProfileTextViewUserName, activityProfileCopyRight, binding_activityProfileHeader,
          activityProfileMenu, arrowScore, arrowWallet, atiCart, clubScore, clubeIco, copyRight,
          friends, friendsIcon, friendsV, icLogOut, icUpdate, imageInsert,
          binding_includeAlsariaSign, list, listError, listLayout, logOut, module, myAddress,
          myAddressIcon, myAddressV, myBookings, myBookingsIcon, myBookingsV, myFavorites,
          myFavoritesIcon, myFavoritesV, myMarketing, myMarketingIcon, myMarketingV, myOrders,
          myOrdersIcon, myOrdersV, myProfile, myProfileIcon, myReview, myReviewIcon, myReviewV,
          myScore, myScoreV, myWalletV, newChanges, scoreText, title, totalCredit, update,
          updateArrow, updateV, userName, walletIco, walletText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true. Only the first missing
    // ID is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
