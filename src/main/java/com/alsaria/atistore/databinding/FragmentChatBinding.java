/*
 * Keeps direct references to the views of the fragment_chat layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind,
 * and callers that already hold the tree can call bind directly. bind resolves each required child
 * by ID and passes them all to the private constructor. If any child is absent, it stops at the
 * first missing one and throws, so a returned instance never has an unset field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.alsaria.atistore.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once by the private constructor, and only bind calls that
 * constructor, so a binding never changes after it is built.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. It is private and reached only through getRoot, the
   * ViewBinding accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ChatActivityImageViewMenuIcon;

  @NonNull
  public final RelativeLayout ChatActivityRelativeLayoutHeader;

  @NonNull
  public final ImageView chatSearch;

  @NonNull
  public final ImageView chatSearchClearIcon;

  @NonNull
  public final ImageView chatSearchClose;

  @NonNull
  public final RelativeLayout chatSearchHeader;

  @NonNull
  public final EditText chatSearchTerm;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final LinearLayout headerParent;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final FrameLayout quickChatSearch;

  @NonNull
  public final FrameLayout switchAccount;

  /**
   * Bound to R.id.tab_layout, a LinearLayout. It is separate from tabLayout1, which holds the
   * TabLayout found under R.id.tabLayout; the two IDs differ only by an underscore and letter
   * case.
   */
  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TabLayout tabLayout1;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentChatBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ChatActivityImageViewMenuIcon,
      @NonNull RelativeLayout ChatActivityRelativeLayoutHeader, @NonNull ImageView chatSearch,
      @NonNull ImageView chatSearchClearIcon, @NonNull ImageView chatSearchClose,
      @NonNull RelativeLayout chatSearchHeader, @NonNull EditText chatSearchTerm,
      @NonNull ImageView contact, @NonNull TextView defaultImageBasedOnName,
      @NonNull ImageView headerLogo, @NonNull LinearLayout headerParent,
      @NonNull TextView headerTitle, @NonNull CircleImageView image,
      @NonNull FrameLayout quickChatSearch, @NonNull FrameLayout switchAccount,
      @NonNull LinearLayout tabLayout, @NonNull TabLayout tabLayout_, @NonNull TextView title,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ChatActivityImageViewMenuIcon = ChatActivityImageViewMenuIcon;
    this.ChatActivityRelativeLayoutHeader = ChatActivityRelativeLayoutHeader;
    this.chatSearch = chatSearch;
    this.chatSearchClearIcon = chatSearchClearIcon;
    this.chatSearchClose = chatSearchClose;
    this.chatSearchHeader = chatSearchHeader;
    this.chatSearchTerm = chatSearchTerm;
    this.contact = contact;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.headerLogo = headerLogo;
    this.headerParent = headerParent;
    this.headerTitle = headerTitle;
    this.image = image;
    this.quickChatSearch = quickChatSearch;
    this.switchAccount = switchAccount;
    this.tabLayout = tabLayout;
    // The parameter needs the trailing underscore because a parameter named tabLayout already
    // exists; the value is kept under the field name tabLayout1.
    this.tabLayout1 = tabLayout_;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated detached, its layout_* attributes are not resolved
   * against any container, and the caller must attach the view itself.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false lets LayoutInflater build layout params that suit
    // that parent without attaching the view. It also makes inflate return the layout's own root
    // rather than the parent, which bind needs because it casts that root to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so a missing child still throws even though the
    // view is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and falling through
    // to the throw. The label and the later String share the name missingId, which Java allows
    // because labels have their own namespace.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID that just failed.
      // For example, if both chat_search and chat_search_close are absent, the block exits at
      // chat_search and that is the name reported.
      id = R.id.ChatActivity_ImageView_Menu_icon;
      ImageView ChatActivityImageViewMenuIcon = rootView.findViewById(id);
      if (ChatActivityImageViewMenuIcon == null) {
        break missingId;
      }

      id = R.id.ChatActivity_RelativeLayout_Header;
      RelativeLayout ChatActivityRelativeLayoutHeader = rootView.findViewById(id);
      if (ChatActivityRelativeLayoutHeader == null) {
        break missingId;
      }

      id = R.id.chat_search;
      ImageView chatSearch = rootView.findViewById(id);
      if (chatSearch == null) {
        break missingId;
      }

      id = R.id.chat_search_clear_icon;
      ImageView chatSearchClearIcon = rootView.findViewById(id);
      if (chatSearchClearIcon == null) {
        break missingId;
      }

      id = R.id.chat_search_close;
      ImageView chatSearchClose = rootView.findViewById(id);
      if (chatSearchClose == null) {
        break missingId;
      }

      id = R.id.chat_search_header;
      RelativeLayout chatSearchHeader = rootView.findViewById(id);
      if (chatSearchHeader == null) {
        break missingId;
      }

      id = R.id.chat_search_term;
      EditText chatSearchTerm = rootView.findViewById(id);
      if (chatSearchTerm == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.header_logo;
      ImageView headerLogo = rootView.findViewById(id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_parent;
      LinearLayout headerParent = rootView.findViewById(id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.quick_chat_search;
      FrameLayout quickChatSearch = rootView.findViewById(id);
      if (quickChatSearch == null) {
        break missingId;
      }

      id = R.id.switchAccount;
      FrameLayout switchAccount = rootView.findViewById(id);
      if (switchAccount == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout_ = rootView.findViewById(id);
      if (tabLayout_ == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root view is not a FrameLayout.
      return new FragmentChatBinding((FrameLayout) rootView, ChatActivityImageViewMenuIcon,
          ChatActivityRelativeLayoutHeader, chatSearch, chatSearchClearIcon, chatSearchClose,
          chatSearchHeader, chatSearchTerm, contact, defaultImageBasedOnName, headerLogo,
          headerParent, headerTitle, image, quickChatSearch, switchAccount, tabLayout, tabLayout_,
          title, viewPager);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
