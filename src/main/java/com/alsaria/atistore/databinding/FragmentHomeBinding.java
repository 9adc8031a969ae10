/*
 * Binds the views of the home fragment layout to typed, final fields so callers can reach them
 * without doing their own lookups. Either inflate overload inflates R.layout.fragment_home and
 * passes the root to bind, and bind can also be called on a view that is already inflated. bind
 * looks up each required child by ID and builds the instance through the private constructor. A
 * missing child stops it with a NullPointerException naming that ID, so an instance exists only
 * once all eighteen child lookups have succeeded. The included error view is kept as a nested
 * ErrorBinding rather than as a raw view.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.alsaria.atistore.R;
import com.rd.PageIndicatorView;

/**
 * Each public field references one child of the inflated tree and never changes after
 * construction.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, and bind casts it, so the layout's root must
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutCategory;

  @NonNull
  public final CardView LinearLayoutSlideViewpager;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final LinearLayout defaultImage;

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
  public final PageIndicatorView indicator;

  /**
   * Wraps the included view with ID keyword_list_error; its inner views are reached through that
   * binding's own fields, not through this class.
   */
  @NonNull
  public final ErrorBinding keywordListError;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LoopingViewPager slideViewpager;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final RecyclerView tagRecycler;

  /**
   * Private, so only bind creates instances; it stores the resolved views as given and does no
   * checks of its own.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LinearLayoutCategory, @NonNull CardView LinearLayoutSlideViewpager,
      @NonNull RecyclerView categoryList, @NonNull LinearLayout defaultImage,
      @NonNull RelativeLayout header, @NonNull ImageView headerLogo,
      @NonNull LinearLayout headerParent, @NonNull ImageView headerSearch,
      @NonNull TextView headerTitle, @NonNull PageIndicatorView indicator,
      @NonNull ErrorBinding keywordListError, @NonNull LinearLayout layout,
      @NonNull ImageView menuIcon, @NonNull RelativeLayout rootLayout,
      @NonNull LoopingViewPager slideViewpager, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LinearLayout tagLayout, @NonNull RecyclerView tagRecycler) {
    this.rootView = rootView;
    this.LinearLayoutCategory = LinearLayoutCategory;
    this.LinearLayoutSlideViewpager = LinearLayoutSlideViewpager;
    this.categoryList = categoryList;
    this.defaultImage = defaultImage;
    this.header = header;
    this.headerLogo = headerLogo;
    this.headerParent = headerParent;
    this.headerSearch = headerSearch;
    this.headerTitle = headerTitle;
    this.indicator = indicator;
    this.keywordListError = keywordListError;
    this.layout = layout;
    this.menuIcon = menuIcon;
    this.rootLayout = rootLayout;
    this.slideViewpager = slideViewpager;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tagLayout = tagLayout;
    this.tagRecycler = tagRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and stays
   * detached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so it returns the layout's own root instead of
   * parent, which is what bind needs, while parent still supplies that root's layout params. With
   * attachToParent true the root is added by hand, so parent must then be non-null.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a lookup fails the root is still attached to parent.
    return bind(root);
  }

  /**
   * Each lookup calls findViewById on rootView, which searches rootView and its descendants, and
   * id always holds the ID currently being looked up.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with id still set to the ID that failed.
    missingId: {
      id = R.id.LinearLayout_Category;
      LinearLayout LinearLayoutCategory = rootView.findViewById(id);
      if (LinearLayoutCategory == null) {
        break missingId;
      }

      id = R.id.LinearLayout_slide_viewpager;
      CardView LinearLayoutSlideViewpager = rootView.findViewById(id);
      if (LinearLayoutSlideViewpager == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.default_image;
      LinearLayout defaultImage = rootView.findViewById(id);
      if (defaultImage == null) {
        break missingId;
      }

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

      id = R.id.indicator;
      PageIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.keyword_list_error;
      View keywordListError = rootView.findViewById(id);
      if (keywordListError == null) {
        break missingId;
      }
      // The include is fetched as a plain View first so that its absence is reported like any
      // other missing ID, and only then wrapped in ErrorBinding.
      ErrorBinding binding_keywordListError = ErrorBinding.bind(keywordListError);

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.slide_viewpager;
      LoopingViewPager slideViewpager = rootView.findViewById(id);
      if (slideViewpager == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tagRecycler;
      RecyclerView tagRecycler = rootView.findViewById(id);
      if (tagRecycler == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, so a root of another type fails with
      // ClassCastException after all lookups pass, not with the missing-view message.
      return new FragmentHomeBinding((FrameLayout) rootView, LinearLayoutCategory,
          LinearLayoutSlideViewpager, categoryList, defaultImage, header, headerLogo, headerParent,
          headerSearch, headerTitle, indicator, binding_keywordListError, layout, menuIcon,
          rootLayout, slideViewpager, swipeRefreshLayout, tagLayout, tagRecycler);
    }
    // getResourceName gives the package:type/entry form, so a missing header_logo yields a message
    // ending in ":id/header_logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
