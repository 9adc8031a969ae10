/*
 * Holds typed references to the views of the menu_home layout so callers can reach them without
 * repeated lookups. A caller gets an instance either from inflate, which builds the layout and
 * passes its root to bind, or from bind directly on a view tree that already exists. bind checks
 * each required id in a fixed order and stops at the first one absent from the tree, throwing with
 * that id's resource name. Otherwise it passes every found view to the private constructor, so the
 * fields of a returned instance are all set once and never null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

/**
 * Implements ViewBinding so code that handles any binding can call getRoot to attach or show the
 * tree without knowing this class.
 */
public final class MenuHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed root to this type, so a root of any other
   * class fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CopyRightBinding CopyRight;

  /**
   * bind only checks that this LinearLayout exists; it does not touch any children the layout
   * already holds at bind time.
   */
  @NonNull
  public final LinearLayout dynamicMenuList;

  @NonNull
  public final ImageView eNamad;

  /**
   * hRule1 and hRule2 are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View hRule1;

  @NonNull
  public final View hRule2;

  @NonNull
  public final ImageView iconAticlub;

  @NonNull
  public final ImageView iconCreditCart;

  @NonNull
  public final ImageView iconExit;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final ImageView iconInviteFriend;

  @NonNull
  public final ImageView iconMyOrder;

  @NonNull
  public final ImageView iconProfile;

  @NonNull
  public final ImageView iconSignInOut;

  @NonNull
  public final ImageView logo;

  /**
   * Each of the eight menu rows pairs a RelativeLayout with an icon ImageView. Only the
   * menuAticlub, menuCreditCart and menuProfile rows also expose a TextView field, so the other
   * rows give no direct handle on their text.
   */
  @NonNull
  public final RelativeLayout menuAticlub;

  @NonNull
  public final TextView menuAticlubText;

  @NonNull
  public final RelativeLayout menuCreditCart;

  @NonNull
  public final TextView menuCreditCartText;

  @NonNull
  public final RelativeLayout menuExit;

  @NonNull
  public final RelativeLayout menuFavorite;

  @NonNull
  public final LinearLayout menuHeader;

  @NonNull
  public final RelativeLayout menuInviteFriend;

  @NonNull
  public final RelativeLayout menuMyOrder;

  @NonNull
  public final RelativeLayout menuProfile;

  @NonNull
  public final TextView menuProfileText;

  @NonNull
  public final RelativeLayout menuSignInOut;

  @NonNull
  public final LinearLayout social;

  /**
   * social1 to social4 are bound individually by id, and bind does not check that these four sit
   * inside the social LinearLayout above.
   */
  @NonNull
  public final ImageView social1;

  @NonNull
  public final ImageView social2;

  @NonNull
  public final ImageView social3;

  @NonNull
  public final ImageView social4;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeSlogan;

  /**
   * Stores each argument unchanged. Being private, it is reached only from bind, which passes
   * views already checked for null in the same order as these parameters.
   */
  private MenuHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CopyRightBinding CopyRight,
      @NonNull LinearLayout dynamicMenuList, @NonNull ImageView eNamad, @NonNull View hRule1,
      @NonNull View hRule2, @NonNull ImageView iconAticlub, @NonNull ImageView iconCreditCart,
      @NonNull ImageView iconExit, @NonNull ImageView iconFavorite, @NonNull ImageView iconInviteFriend,
      @NonNull ImageView iconMyOrder, @NonNull ImageView iconProfile,
      @NonNull ImageView iconSignInOut, @NonNull ImageView logo, @NonNull RelativeLayout menuAticlub,
      @NonNull TextView menuAticlubText, @NonNull RelativeLayout menuCreditCart,
      @NonNull TextView menuCreditCartText, @NonNull RelativeLayout menuExit,
      @NonNull RelativeLayout menuFavorite, @NonNull LinearLayout menuHeader,
      @NonNull RelativeLayout menuInviteFriend, @NonNull RelativeLayout menuMyOrder,
      @NonNull RelativeLayout menuProfile, @NonNull TextView menuProfileText,
      @NonNull RelativeLayout menuSignInOut, @NonNull LinearLayout social, @NonNull ImageView social1,
      @NonNull ImageView social2, @NonNull ImageView social3, @NonNull ImageView social4,
      @NonNull TextView storeName, @NonNull TextView storeSlogan) {
    this.rootView = rootView;
    this.CopyRight = CopyRight;
    this.dynamicMenuList = dynamicMenuList;
    this.eNamad = eNamad;
    this.hRule1 = hRule1;
    this.hRule2 = hRule2;
    this.iconAticlub = iconAticlub;
    this.iconCreditCart = iconCreditCart;
    this.iconExit = iconExit;
    this.iconFavorite = iconFavorite;
    this.iconInviteFriend = iconInviteFriend;
    this.iconMyOrder = iconMyOrder;
    this.iconProfile = iconProfile;
    this.iconSignInOut = iconSignInOut;
    this.logo = logo;
    this.menuAticlub = menuAticlub;
    this.menuAticlubText = menuAticlubText;
    this.menuCreditCart = menuCreditCart;
    this.menuCreditCartText = menuCreditCartText;
    this.menuExit = menuExit;
    this.menuFavorite = menuFavorite;
    this.menuHeader = menuHeader;
    this.menuInviteFriend = menuInviteFriend;
    this.menuMyOrder = menuMyOrder;
    this.menuProfile = menuProfile;
    this.menuProfileText = menuProfileText;
    this.menuSignInOut = menuSignInOut;
    this.social = social;
    this.social1 = social1;
    this.social2 = social2;
    this.social3 = social3;
    this.social4 = social4;
    this.storeName = storeName;
    this.storeSlogan = storeSlogan;
  }

  /**
   * Returns the same ConstraintLayout object that bind received, so changes made through it appear
   * wherever that tree is attached.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so layout attributes on the root element are not turned into
   * LayoutParams. Use the three-argument form when the final container is known.
   */
  @NonNull
  public static MenuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added with
   * parent.addView after inflation and a null parent throws NullPointerException there.
   */
  @NonNull
  public static MenuHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it uses parent only to build matching
    // LayoutParams. Attaching by hand below means the view handed to bind is always this layout's
    // own root; with attach true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.menu_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, including one inflated elsewhere. Each
   * findViewById call searches rootView and its descendants only, so views with the same ids
   * outside this tree are never matched.
   */
  @NonNull
  public static MenuHomeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id._copy_right;
      View CopyRight = rootView.findViewById(id);
      if (CopyRight == null) {
        break missingId;
      }
      CopyRightBinding binding_CopyRight = CopyRightBinding.bind(CopyRight);

      id = R.id.dynamic_menu_list;
      // findViewById returns its result typed to the declared variable. A view with this id but of
      // another class throws ClassCastException at the assignment, not the missing-view error.
      LinearLayout dynamicMenuList = rootView.findViewById(id);
      if (dynamicMenuList == null) {
        break missingId;
      }

      id = R.id.e_namad;
      ImageView eNamad = rootView.findViewById(id);
      if (eNamad == null) {
        break missingId;
      }

      id = R.id.h_rule1;
      View hRule1 = rootView.findViewById(id);
      if (hRule1 == null) {
        break missingId;
      }

      id = R.id.h_rule2;
      View hRule2 = rootView.findViewById(id);
      if (hRule2 == null) {
        break missingId;
      }

      id = R.id.icon_aticlub;
      ImageView iconAticlub = rootView.findViewById(id);
      if (iconAticlub == null) {
        break missingId;
      }

      id = R.id.icon_credit_cart;
      ImageView iconCreditCart = rootView.findViewById(id);
      if (iconCreditCart == null) {
        break missingId;
      }

      id = R.id.icon_exit;
      ImageView iconExit = rootView.findViewById(id);
      if (iconExit == null) {
        break missingId;
      }

      id = R.id.icon_favorite;
      ImageView iconFavorite = rootView.findViewById(id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.icon_invite_friend;
      ImageView iconInviteFriend = rootView.findViewById(id);
      if (iconInviteFriend == null) {
        break missingId;
      }

      id = R.id.icon_my_order;
      ImageView iconMyOrder = rootView.findViewById(id);
      if (iconMyOrder == null) {
        break missingId;
      }

      id = R.id.icon_profile;
      ImageView iconProfile = rootView.findViewById(id);
      if (iconProfile == null) {
        break missingId;
      }

      id = R.id.icon_sign_in_out;
      ImageView iconSignInOut = rootView.findViewById(id);
      if (iconSignInOut == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.menu_aticlub;
      RelativeLayout menuAticlub = rootView.findViewById(id);
      if (menuAticlub == null) {
        break missingId;
      }

      id = R.id.menu_aticlub_text;
      TextView menuAticlubText = rootView.findViewById(id);
      if (menuAticlubText == null) {
        break missingId;
      }

      id = R.id.menu_credit_cart;
      RelativeLayout menuCreditCart = rootView.findViewById(id);
      if (menuCreditCart == null) {
        break missingId;
      }

      id = R.id.menu_credit_cart_text;
      TextView menuCreditCartText = rootView.findViewById(id);
      if (menuCreditCartText == null) {
        break missingId;
      }

      id = R.id.menu_exit;
      RelativeLayout menuExit = rootView.findViewById(id);
      if (menuExit == null) {
        break missingId;
      }

      id = R.id.menu_favorite;
      RelativeLayout menuFavorite = rootView.findViewById(id);
      if (menuFavorite == null) {
        break missingId;
      }

      id = R.id.menu_header;
      LinearLayout menuHeader = rootView.findViewById(id);
      if (menuHeader == null) {
        break missingId;
      }

      id = R.id.menu_invite_friend;
      RelativeLayout menuInviteFriend = rootView.findViewById(id);
      if (menuInviteFriend == null) {
        break missingId;
      }

      id = R.id.menu_my_order;
      RelativeLayout menuMyOrder = rootView.findViewById(id);
      if (menuMyOrder == null) {
        break missingId;
      }

      id = R.id.menu_profile;
      RelativeLayout menuProfile = rootView.findViewById(id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.menu_profile_text;
      TextView menuProfileText = rootView.findViewById(id);
      if (menuProfileText == null) {
        break missingId;
      }

      id = R.id.menu_sign_in_out;
      RelativeLayout menuSignInOut = rootView.findViewById(id);
      if (menuSignInOut == null) {
        break missingId;
      }

      id = R.id.social;
      LinearLayout social = rootView.findViewById(id);
      if (social == null) {
        break missingId;
      }

      id = R.id.social1;
      ImageView social1 = rootView.findViewById(id);
      if (social1 == null) {
        break missingId;
      }

      id = R.id.social2;
      ImageView social2 = rootView.findViewById(id);
      if (social2 == null) {
        break missingId;
      }

      id = R.id.social3;
      ImageView social3 = rootView.findViewById(id);
      if (social3 == null) {
        break missingId;
      }

      id = R.id.social4;
      ImageView social4 = rootView.findViewById(id);
      if (social4 == null) {
        break missingId;
      }

      // For example, if only store_name were missing, every earlier lookup succeeds, id equals
      // R.id.store_name at the break, and the message below ends with id/store_name.
      id = R.id.store_name;
      TextView storeName = rootView.findViewById(id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_slogan;
      TextView storeSlogan = rootView.findViewById(id);
      if (storeSlogan == null) {
        break missingId;
      }

      // Reached only if all 33 lookups succeeded. The argument order must match the constructor's
      // parameters, because many share a type and a swap would still compile but put views into
      // the wrong fields. The root is cast only here, so a root of the wrong class is reported
      // after every id has been found.
      return new MenuHomeBinding((ConstraintLayout) rootView, binding_CopyRight, dynamicMenuList,
          eNamad, hRule1, hRule2, iconAticlub, iconCreditCart, iconExit, iconFavorite,
          iconInviteFriend, iconMyOrder, iconProfile, iconSignInOut, logo, menuAticlub,
          menuAticlubText, menuCreditCart, menuCreditCartText, menuExit, menuFavorite, menuHeader,
          menuInviteFriend, menuMyOrder, menuProfile, menuProfileText, menuSignInOut, social,
          social1, social2, social3, social4, storeName, storeSlogan);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names the
    // missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
