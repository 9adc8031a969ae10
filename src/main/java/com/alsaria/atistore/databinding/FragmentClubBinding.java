/*
 * Binds the fragment_club layout. inflate builds the tree and passes its root to bind, which looks
 * up ten children by id in a fixed order, wraps the included error view in a ChatErrorBinding and
 * hands everything to a private constructor. getRoot returns the outer FrameLayout; the header
 * pieces are kept as separate plain views rather than a nested binding.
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
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentClubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aticlubScore;

  /**
   * A nested binding over the included error view, unlike the other fields, which are views.
   */
  @NonNull
  public final ChatErrorBinding error;

  /**
   * A RelativeLayout looked up directly, so its logo, search and title children are also separate
   * fields instead of being reached through a header binding.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final LinearLayout headerParent;

  @NonNull
  public final ImageView headerSearch;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout loginAticlub;

  @NonNull
  public final ImageView menuIcon;

  /**
   * Only referenced here; nothing in this class loads content into it or configures it.
   */
  @NonNull
  public final WebView webViewClub;

  private FragmentClubBinding(@NonNull FrameLayout rootView, @NonNull TextView aticlubScore,
      @NonNull ChatErrorBinding error, @NonNull RelativeLayout header,
      @NonNull ImageView headerLogo, @NonNull LinearLayout headerParent,
      @NonNull ImageView headerSearch, @NonNull TextView headerTitle,
      @NonNull LinearLayout loginAticlub, @NonNull ImageView menuIcon, @NonNull WebView webViewClub) {
    this.rootView = rootView;
    this.aticlubScore = aticlubScore;
    this.error = error;
    this.header = header;
    this.headerLogo = headerLogo;
    this.headerParent = headerParent;
    this.headerSearch = headerSearch;
    this.headerTitle = headerTitle;
    this.loginAticlub = loginAticlub;
    this.menuIcon = menuIcon;
    this.webViewClub = webViewClub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, is returned and bound; parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_club, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.aticlub_score;
      TextView aticlubScore = rootView.findViewById(id);
      if (aticlubScore == null) {
        break missingId;
      }

      id = R.id.error;
      View error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }
      // Runs right after the error lookup, so an exception from ChatErrorBinding.bind surfaces
      // before header and the later ids are checked.
      ChatErrorBinding binding_error = ChatErrorBinding.bind(error);

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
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

      id = R.id.header_search;
      ImageView headerSearch = rootView.findViewById(id);
      if (headerSearch == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.login_aticlub;
      LinearLayout loginAticlub = rootView.findViewById(id);
      if (loginAticlub == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.webView_club;
      WebView webViewClub = rootView.findViewById(id);
      if (webViewClub == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; throws ClassCastException if rootView is not a
      // FrameLayout.
      return new FragmentClubBinding((FrameLayout) rootView, aticlubScore, binding_error, header,
          headerLogo, headerParent, headerSearch, headerTitle, loginAticlub, menuIcon, webViewClub);
    }
    // id still holds the first failing lookup; with menu_icon and webView_club both missing, the
    // message names menu_icon because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
