/*
 * Binds the media controller layout's twenty-two required views into one holder, so the playback
 * controls, top bar, overview text and the share and save-to-gallery options can be used without
 * repeated lookups. Both inflate overloads build the view tree from the layout resource and pass
 * it to bind. bind looks up every required id under the root in a fixed order. It then either
 * builds the holder or throws an exception naming the first id it could not find. Fields are set
 * once in the private constructor, so a holder always refers to the one tree it was bound from.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

/**
 * Instances come only from inflate or bind, because the constructor is private, and every public
 * field is a non-null reference into the same inflated tree.
 */
public final class ActivityMediaControllerBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot; bind casts the given root to RelativeLayout, so a
   * root of any other type fails before a holder exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton bottomFullscreen;

  @NonNull
  public final ImageButton bottomPause;

  @NonNull
  public final SeekBar bottomSeekbar;

  @NonNull
  public final TextView bottomTime;

  @NonNull
  public final TextView bottomTimeCurrent;

  @NonNull
  public final ImageView imageCenterBg;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final FrameLayout layoutCenter;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RelativeLayout moreOption;

  @NonNull
  public final TextView overview;

  @NonNull
  public final LinearLayout overviewLayout;

  @NonNull
  public final ProgressBar progressCenter;

  @NonNull
  public final RelativeLayout saveToGallery;

  @NonNull
  public final ImageView saveToGalleryIcon;

  @NonNull
  public final TextView saveToGalleryTitle;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final ImageButton topBack;

  @NonNull
  public final TextView topTitle;

  /**
   * Called only from bind, after every lookup has returned non-null, so none of these fields can
   * hold null.
   */
  private ActivityMediaControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton bottomFullscreen, @NonNull ImageButton bottomPause,
      @NonNull SeekBar bottomSeekbar, @NonNull TextView bottomTime,
      @NonNull TextView bottomTimeCurrent, @NonNull ImageView imageCenterBg,
      @NonNull LinearLayout layoutBottom, @NonNull FrameLayout layoutCenter,
      @NonNull RelativeLayout layoutTop, @NonNull ImageView more,
      @NonNull RelativeLayout moreOption, @NonNull TextView overview,
      @NonNull LinearLayout overviewLayout, @NonNull ProgressBar progressCenter,
      @NonNull RelativeLayout saveToGallery, @NonNull ImageView saveToGalleryIcon,
      @NonNull TextView saveToGalleryTitle, @NonNull RelativeLayout share,
      @NonNull ImageView shareIcon, @NonNull TextView shareTitle, @NonNull ImageButton topBack,
      @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.bottomFullscreen = bottomFullscreen;
    this.bottomPause = bottomPause;
    this.bottomSeekbar = bottomSeekbar;
    this.bottomTime = bottomTime;
    this.bottomTimeCurrent = bottomTimeCurrent;
    this.imageCenterBg = imageCenterBg;
    this.layoutBottom = layoutBottom;
    this.layoutCenter = layoutCenter;
    this.layoutTop = layoutTop;
    this.more = more;
    this.moreOption = moreOption;
    this.overview = overview;
    this.overviewLayout = overviewLayout;
    this.progressCenter = progressCenter;
    this.saveToGallery = saveToGallery;
    this.saveToGalleryIcon = saveToGalleryIcon;
    this.saveToGalleryTitle = saveToGalleryTitle;
    this.share = share;
    this.shareIcon = shareIcon;
    this.shareTitle = shareTitle;
    this.topBack = topBack;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers can use the root's own
    // type without a cast, for example when passing it to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_* attributes have no parent to be
    // resolved against, and the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's root. The parent is used here only to build the
    // root's layout params; any attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_media_controller, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the view is added to it directly
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, including one an activity inflated itself;
   * findViewById searches rootView and all its descendants.
   */
  @NonNull
  public static ActivityMediaControllerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id always holds the id of the lookup in progress, so a break names the view that came back
    // null. Lookups stop at the first miss: if both bottom_pause and top_title were absent, only
    // bottom_pause would be reported.
    missingId: {
      id = R.id.bottom_fullscreen;
      ImageButton bottomFullscreen = rootView.findViewById(id);
      if (bottomFullscreen == null) {
        break missingId;
      }

      id = R.id.bottom_pause;
      ImageButton bottomPause = rootView.findViewById(id);
      if (bottomPause == null) {
        break missingId;
      }

      id = R.id.bottom_seekbar;
      SeekBar bottomSeekbar = rootView.findViewById(id);
      if (bottomSeekbar == null) {
        break missingId;
      }

      id = R.id.bottom_time;
      TextView bottomTime = rootView.findViewById(id);
      if (bottomTime == null) {
        break missingId;
      }

      id = R.id.bottom_time_current;
      TextView bottomTimeCurrent = rootView.findViewById(id);
      if (bottomTimeCurrent == null) {
        break missingId;
      }

      id = R.id.image_center_bg;
      ImageView imageCenterBg = rootView.findViewById(id);
      if (imageCenterBg == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_center;
      FrameLayout layoutCenter = rootView.findViewById(id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_option;
      RelativeLayout moreOption = rootView.findViewById(id);
      if (moreOption == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = rootView.findViewById(id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.overview_layout;
      LinearLayout overviewLayout = rootView.findViewById(id);
      if (overviewLayout == null) {
        break missingId;
      }

      id = R.id.progress_center;
      ProgressBar progressCenter = rootView.findViewById(id);
      if (progressCenter == null) {
        break missingId;
      }

      id = R.id.save_to_gallery;
      RelativeLayout saveToGallery = rootView.findViewById(id);
      if (saveToGallery == null) {
        break missingId;
      }

      id = R.id.save_to_gallery_icon;
      ImageView saveToGalleryIcon = rootView.findViewById(id);
      if (saveToGalleryIcon == null) {
        break missingId;
      }

      id = R.id.save_to_gallery_title;
      TextView saveToGalleryTitle = rootView.findViewById(id);
      if (saveToGalleryTitle == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = rootView.findViewById(id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.top_back;
      ImageButton topBack = rootView.findViewById(id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ActivityMediaControllerBinding((RelativeLayout) rootView, bottomFullscreen,
          bottomPause, bottomSeekbar, bottomTime, bottomTimeCurrent, imageCenterBg, layoutBottom,
          layoutCenter, layoutTop, more, moreOption, overview, overviewLayout, progressCenter,
          saveToGallery, saveToGalleryIcon, saveToGalleryTitle, share, shareIcon, shareTitle,
          topBack, topTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, so the message ends with something like id/bottom_pause.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
