/*
 * Gives typed access to the fifteen public views of the _header layout: header buttons and icons,
 * an edit-mode row, a chat search field and a title, under a FrameLayout root. Instances come only
 * from bind, called directly or through either inflate overload. bind fetches each view in a fixed
 * order before it builds the object. This class is also used as a nested binding:
 * FragmentWebBinding.bind calls bind here on its included header view, so a missing child in this
 * layout makes that outer bind fail too.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class HeaderBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; it is private, while the child views are public final
   * fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout LinIconProductHeader;

  @NonNull
  public final LinearLayout LinearLayoutShoppingCartHeader;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageButton btnAddHeader;

  @NonNull
  public final ImageView btnFavoritHeader;

  @NonNull
  public final ImageView btnMenuHeader;

  @NonNull
  public final ImageView btnShoppingCartHeader;

  @NonNull
  public final ImageView editConfirm;

  @NonNull
  public final LinearLayout editMode;

  @NonNull
  public final ImageView headerChatClearSearchIcon;

  @NonNull
  public final RelativeLayout headerChatMain;

  @NonNull
  public final ImageView headerChatSearchClose;

  @NonNull
  public final EditText headerChatSearchTerm;

  @NonNull
  public final RelativeLayout headerChatSearchUser;

  @NonNull
  public final TextView headerTitle;

  /**
   * Private; bind is the only caller and passes the arguments in the same order as its lookups.
   */
  private HeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LinIconProductHeader,
      @NonNull LinearLayout LinearLayoutShoppingCartHeader, @NonNull ImageView back,
      @NonNull ImageButton btnAddHeader, @NonNull ImageView btnFavoritHeader,
      @NonNull ImageView btnMenuHeader, @NonNull ImageView btnShoppingCartHeader,
      @NonNull ImageView editConfirm, @NonNull LinearLayout editMode,
      @NonNull ImageView headerChatClearSearchIcon, @NonNull RelativeLayout headerChatMain,
      @NonNull ImageView headerChatSearchClose, @NonNull EditText headerChatSearchTerm,
      @NonNull RelativeLayout headerChatSearchUser, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.LinIconProductHeader = LinIconProductHeader;
    this.LinearLayoutShoppingCartHeader = LinearLayoutShoppingCartHeader;
    this.back = back;
    this.btnAddHeader = btnAddHeader;
    this.btnFavoritHeader = btnFavoritHeader;
    this.btnMenuHeader = btnMenuHeader;
    this.btnShoppingCartHeader = btnShoppingCartHeader;
    this.editConfirm = editConfirm;
    this.editMode = editMode;
    this.headerChatClearSearchIcon = headerChatClearSearchIcon;
    this.headerChatMain = headerChatMain;
    this.headerChatSearchClose = headerChatSearchClose;
    this.headerChatSearchTerm = headerChatSearchTerm;
    this.headerChatSearchUser = headerChatSearchUser;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added with addView below
    // instead, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it identifies the first missing view. If the
    // first two layouts are found and back is absent, the exception names R.id.back.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth in the layout.
      id = R.id.Lin_icon_product_header;
      LinearLayout LinIconProductHeader = (LinearLayout) rootView.findViewById(id);
      if (LinIconProductHeader == null) {
        break missingId;
      }

      id = R.id.LinearLayout_shoppingCart_header;
      LinearLayout LinearLayoutShoppingCartHeader = (LinearLayout) rootView.findViewById(id);
      if (LinearLayoutShoppingCartHeader == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_add_header;
      // Typed as ImageButton while the other header buttons are ImageView. The view with this ID
      // must be an ImageButton or a subclass, or the cast throws ClassCastException before the
      // null check runs.
      ImageButton btnAddHeader = (ImageButton) rootView.findViewById(id);
      if (btnAddHeader == null) {
        break missingId;
      }

      id = R.id.btn_favorit_header;
      ImageView btnFavoritHeader = (ImageView) rootView.findViewById(id);
      if (btnFavoritHeader == null) {
        break missingId;
      }

      id = R.id.btn_menu_header;
      ImageView btnMenuHeader = (ImageView) rootView.findViewById(id);
      if (btnMenuHeader == null) {
        break missingId;
      }

      id = R.id.btn_shoppingCart_header;
      ImageView btnShoppingCartHeader = (ImageView) rootView.findViewById(id);
      if (btnShoppingCartHeader == null) {
        break missingId;
      }

      id = R.id.edit_confirm;
      ImageView editConfirm = (ImageView) rootView.findViewById(id);
      if (editConfirm == null) {
        break missingId;
      }

      id = R.id.edit_mode;
      LinearLayout editMode = (LinearLayout) rootView.findViewById(id);
      if (editMode == null) {
        break missingId;
      }

      id = R.id.headerChat_ClearSearch_icon;
      ImageView headerChatClearSearchIcon = (ImageView) rootView.findViewById(id);
      if (headerChatClearSearchIcon == null) {
        break missingId;
      }

      id = R.id.headerChat_main;
      RelativeLayout headerChatMain = (RelativeLayout) rootView.findViewById(id);
      if (headerChatMain == null) {
        break missingId;
      }

      id = R.id.headerChat_Search_close;
      ImageView headerChatSearchClose = (ImageView) rootView.findViewById(id);
      if (headerChatSearchClose == null) {
        break missingId;
      }

      id = R.id.headerChat_Search_term;
      // Looked up as an EditText, so the view with this ID must be an EditText or a subclass.
      EditText headerChatSearchTerm = (EditText) rootView.findViewById(id);
      if (headerChatSearchTerm == null) {
        break missingId;
      }

      id = R.id.headerChat_SearchUser;
      RelativeLayout headerChatSearchUser = (RelativeLayout) rootView.findViewById(id);
      if (headerChatSearchUser == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root itself must be a FrameLayout for
      // this cast.
      return new HeaderBinding((FrameLayout) rootView, LinIconProductHeader,
          LinearLayoutShoppingCartHeader, back, btnAddHeader, btnFavoritHeader, btnMenuHeader,
          btnShoppingCartHeader, editConfirm, editMode, headerChatClearSearchIcon, headerChatMain,
          headerChatSearchClose, headerChatSearchTerm, headerChatSearchUser, headerTitle);
    }
    // getResourceName gives the package:type/entry name of the ID left by the last lookup, and
    // that name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
