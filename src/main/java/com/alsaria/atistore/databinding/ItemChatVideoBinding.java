/*
 * Holds typed references to the views of the item_chat_video layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind looks up each required child by id, stops at the first one that is absent and reports
 * its resource name, and otherwise passes every view into the private constructor. All fields are
 * final and set once, and getRoot returns the top-level LinearLayout. bind can also be called
 * directly on a tree inflated elsewhere, as long as its root is a LinearLayout containing every
 * listed id.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemChatVideoBinding implements ViewBinding {
  /**
   * Top of the inflated tree; the same object is also exposed publicly as rootLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView caption;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final RelativeLayout fileIcons;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView historyDate;

  @NonNull
  public final RelativeLayout historyDateLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView messageOptionIcon;

  @NonNull
  public final EmojiTextView partOfReplyMessage;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView replyUsername;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View replyViewSelection;

  @NonNull
  public final RelativeLayout retry;

  /**
   * Not the top-level view: bind finds this one by the id root somewhere under rootView, unlike
   * rootLayout.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Always the same instance as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout uploadLayout;

  @NonNull
  public final ProgressBar uploadProgressbar;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView username;

  @NonNull
  public final RelativeLayout video;

  @NonNull
  public final ProgressBar videoCircularProgressbar;

  @NonNull
  public final ImageView videoDownload;

  @NonNull
  public final TextView videoDownloadPercentage;

  @NonNull
  public final RelativeLayout videoDownloadProgressLayout;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final RoundedImageView videoImage;

  @NonNull
  public final ImageView videoPlay;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * it stores the references unchanged, with rootView and rootLayout receiving the same object.
   */
  private ItemChatVideoBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView caption,
      @NonNull TextView defaultImageBasedOnName, @NonNull RelativeLayout fileIcons,
      @NonNull TextView fileSize, @NonNull TextView historyDate,
      @NonNull RelativeLayout historyDateLayout, @NonNull LinearLayout mainLayout,
      @NonNull ImageView messageOptionIcon, @NonNull EmojiTextView partOfReplyMessage,
      @NonNull LinearLayout replyLayout, @NonNull TextView replyUsername,
      @NonNull View replyViewSelection, @NonNull RelativeLayout retry, @NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout uploadLayout,
      @NonNull ProgressBar uploadProgressbar, @NonNull CircleImageView userImage,
      @NonNull TextView username, @NonNull RelativeLayout video,
      @NonNull ProgressBar videoCircularProgressbar, @NonNull ImageView videoDownload,
      @NonNull TextView videoDownloadPercentage,
      @NonNull RelativeLayout videoDownloadProgressLayout, @NonNull TextView videoDuration,
      @NonNull RoundedImageView videoImage, @NonNull ImageView videoPlay) {
    this.rootView = rootView;
    this.caption = caption;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.fileIcons = fileIcons;
    this.fileSize = fileSize;
    this.historyDate = historyDate;
    this.historyDateLayout = historyDateLayout;
    this.mainLayout = mainLayout;
    this.messageOptionIcon = messageOptionIcon;
    this.partOfReplyMessage = partOfReplyMessage;
    this.replyLayout = replyLayout;
    this.replyUsername = replyUsername;
    this.replyViewSelection = replyViewSelection;
    this.retry = retry;
    this.root = root;
    this.rootLayout = rootLayout;
    this.uploadLayout = uploadLayout;
    this.uploadProgressbar = uploadProgressbar;
    this.userImage = userImage;
    this.username = username;
    this.video = video;
    this.videoCircularProgressbar = videoCircularProgressbar;
    this.videoDownload = videoDownload;
    this.videoDownloadPercentage = videoDownloadPercentage;
    this.videoDownloadProgressLayout = videoDownloadProgressLayout;
    this.videoDuration = videoDuration;
    this.videoImage = videoImage;
    this.videoPlay = videoPlay;
  }

  /**
   * Returns the top-level view that was passed to bind, not the child whose id is root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static ItemChatVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout parameters for the
    // root from parent without adding it, and the call returns the layout's own root. Attaching is
    // done separately below, so bind always receives that root and never the parent.
    View root = inflater.inflate(R.layout.item_chat_video, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is invoked on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole subtree under rootView, so a view is found at any depth. The
   * generic findViewById result is cast to the declared type on assignment, so a view with the
   * right id but another class throws ClassCastException.
   */
  @NonNull
  public static ItemChatVideoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found;
    // the break skips the constructor call and lands on the throw after the block.
    missingId: {
      id = R.id.caption;
      EmojiTextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.file_icons;
      RelativeLayout fileIcons = rootView.findViewById(id);
      if (fileIcons == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.history_date;
      TextView historyDate = rootView.findViewById(id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.history_date_layout;
      RelativeLayout historyDateLayout = rootView.findViewById(id);
      if (historyDateLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message_option_icon;
      ImageView messageOptionIcon = rootView.findViewById(id);
      if (messageOptionIcon == null) {
        break missingId;
      }

      id = R.id.part_of_reply_message;
      EmojiTextView partOfReplyMessage = rootView.findViewById(id);
      if (partOfReplyMessage == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.reply_username;
      TextView replyUsername = rootView.findViewById(id);
      if (replyUsername == null) {
        break missingId;
      }

      id = R.id.reply_view_selection;
      View replyViewSelection = rootView.findViewById(id);
      if (replyViewSelection == null) {
        break missingId;
      }

      // Lookups run in a fixed order: if both retry and video were absent, the break would happen
      // here with id set to R.id.retry, and video would never be searched.
      id = R.id.retry;
      RelativeLayout retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The root itself is reused as rootLayout with no lookup. The cast throws ClassCastException
      // if the tree's root is not a LinearLayout, and it runs before the remaining twelve lookups.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.upload_layout;
      RelativeLayout uploadLayout = rootView.findViewById(id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.upload_progressbar;
      ProgressBar uploadProgressbar = rootView.findViewById(id);
      if (uploadProgressbar == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircleImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.video;
      RelativeLayout video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_circular_progressbar;
      ProgressBar videoCircularProgressbar = rootView.findViewById(id);
      if (videoCircularProgressbar == null) {
        break missingId;
      }

      id = R.id.video_download;
      ImageView videoDownload = rootView.findViewById(id);
      if (videoDownload == null) {
        break missingId;
      }

      id = R.id.video_download_percentage;
      TextView videoDownloadPercentage = rootView.findViewById(id);
      if (videoDownloadPercentage == null) {
        break missingId;
      }

      id = R.id.video_download_progress_layout;
      RelativeLayout videoDownloadProgressLayout = rootView.findViewById(id);
      if (videoDownloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_image;
      RoundedImageView videoImage = rootView.findViewById(id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = rootView.findViewById(id);
      if (videoPlay == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; rootView is cast again for the private field,
      // so the same instance fills both rootView and rootLayout.
      return new ItemChatVideoBinding((LinearLayout) rootView, caption, defaultImageBasedOnName,
          fileIcons, fileSize, historyDate, historyDateLayout, mainLayout, messageOptionIcon,
          partOfReplyMessage, replyLayout, replyUsername, replyViewSelection, retry, root,
          rootLayout, uploadLayout, uploadProgressbar, userImage, username, video,
          videoCircularProgressbar, videoDownload, videoDownloadPercentage,
          videoDownloadProgressLayout, videoDuration, videoImage, videoPlay);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
