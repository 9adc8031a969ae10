/*
 * Gives typed, final references to the child views of the item_chat_file layout, following the
 * same scheme as the audio item binding with file-specific children in place of the audio ones.
 * Both inflate overloads inflate the layout and then call bind. bind finds each required child by
 * id on the root, in a fixed order, and builds the instance only if none is missing. The first
 * absent id ends the search and is reported by resource name in a NullPointerException. The outer
 * view must be a LinearLayout and is held as both rootView and rootLayout.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances hold only view references set once in the private constructor, and they come only from
 * bind, so callers can read every public field without null checks.
 */
public final class ItemChatFileBinding implements ViewBinding {
  /**
   * The root view bind received, cast to LinearLayout and returned by getRoot. rootLayout refers
   * to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView caption;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final ProgressBar fileCircularProgressbar;

  @NonNull
  public final RelativeLayout fileCircularProgressbarLayout;

  @NonNull
  public final ImageView fileDownload;

  @NonNull
  public final TextView fileExtension;

  @NonNull
  public final ImageView fileExtensionBackground;

  @NonNull
  public final RelativeLayout fileIcons;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout fileOpener;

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
   * Typed as View, so bind succeeds whatever view class carries the reply_view_selection id.
   */
  @NonNull
  public final View replyViewSelection;

  @NonNull
  public final RelativeLayout retry;

  /**
   * A child located by the id root inside the hierarchy, distinct from the outermost view that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The outermost view again, obtained by casting rather than by id, so it is always identical to
   * rootView.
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

  /**
   * Called only from bind once every lookup has returned non-null. bind supplies the same root
   * object for both the rootView and rootLayout parameters.
   */
  private ItemChatFileBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView caption,
      @NonNull TextView defaultImageBasedOnName, @NonNull ProgressBar fileCircularProgressbar,
      @NonNull RelativeLayout fileCircularProgressbarLayout, @NonNull ImageView fileDownload,
      @NonNull TextView fileExtension, @NonNull ImageView fileExtensionBackground,
      @NonNull RelativeLayout fileIcons, @NonNull TextView fileName,
      @NonNull RelativeLayout fileOpener, @NonNull TextView fileSize, @NonNull TextView historyDate,
      @NonNull RelativeLayout historyDateLayout, @NonNull LinearLayout mainLayout,
      @NonNull ImageView messageOptionIcon, @NonNull EmojiTextView partOfReplyMessage,
      @NonNull LinearLayout replyLayout, @NonNull TextView replyUsername,
      @NonNull View replyViewSelection, @NonNull RelativeLayout retry, @NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout uploadLayout,
      @NonNull ProgressBar uploadProgressbar, @NonNull CircleImageView userImage,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.caption = caption;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.fileCircularProgressbar = fileCircularProgressbar;
    this.fileCircularProgressbarLayout = fileCircularProgressbarLayout;
    this.fileDownload = fileDownload;
    this.fileExtension = fileExtension;
    this.fileExtensionBackground = fileExtensionBackground;
    this.fileIcons = fileIcons;
    this.fileName = fileName;
    this.fileOpener = fileOpener;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflated root has no parent-derived LayoutParams
   * and the caller must add it to a container itself.
   */
  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root even when a parent is
    // given. The parent is used only to build the root's LayoutParams. Attaching is a separate
    // addView call, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one missing, so when several ids
   * are absent only the earliest in this sequence is reported.
   */
  @NonNull
  public static ItemChatFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: a view lacking the caption id fails the very first check, id still holds
    // R.id.caption when the break runs, and the exception below names caption even if other ids
    // are also missing.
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

      id = R.id.file_circular_progressbar;
      ProgressBar fileCircularProgressbar = rootView.findViewById(id);
      if (fileCircularProgressbar == null) {
        break missingId;
      }

      id = R.id.file_circular_progressbar_layout;
      RelativeLayout fileCircularProgressbarLayout = rootView.findViewById(id);
      if (fileCircularProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.file_download;
      ImageView fileDownload = rootView.findViewById(id);
      if (fileDownload == null) {
        break missingId;
      }

      id = R.id.file_extension;
      TextView fileExtension = rootView.findViewById(id);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.file_extension_background;
      ImageView fileExtensionBackground = rootView.findViewById(id);
      if (fileExtensionBackground == null) {
        break missingId;
      }

      id = R.id.file_icons;
      RelativeLayout fileIcons = rootView.findViewById(id);
      if (fileIcons == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_opener;
      RelativeLayout fileOpener = rootView.findViewById(id);
      if (fileOpener == null) {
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

      // A cast, not a search. A root of another class throws ClassCastException at this point,
      // after the lookups above have already passed.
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

      // Only reachable when no break ran, so each argument is a found view. The root is given once
      // as rootView and again as rootLayout.
      return new ItemChatFileBinding((LinearLayout) rootView, caption, defaultImageBasedOnName,
          fileCircularProgressbar, fileCircularProgressbarLayout, fileDownload, fileExtension,
          fileExtensionBackground, fileIcons, fileName, fileOpener, fileSize, historyDate,
          historyDateLayout, mainLayout, messageOptionIcon, partOfReplyMessage, replyLayout,
          replyUsername, replyViewSelection, retry, root, rootLayout, uploadLayout,
          uploadProgressbar, userImage, username);
    }
    // The id left by the failing lookup is converted to its package:id/name resource name, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
