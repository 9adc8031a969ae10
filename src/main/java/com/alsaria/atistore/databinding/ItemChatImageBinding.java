/*
 * Holds typed references to the views of the item_chat_image layout, so callers can reach each one
 * without repeated lookups. Either inflate overload builds the layout and hands the inflated root
 * to bind. bind looks up every required child by id and passes them all to the private
 * constructor; calling bind directly wraps a view that was inflated elsewhere. Every field is
 * final and set once, so an instance stays tied to the one view tree it was bound to. If any
 * required child is absent, bind throws instead of returning a partly filled object.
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

public final class ItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView caption;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final RelativeLayout fileIcons;

  @NonNull
  public final TextView historyDate;

  @NonNull
  public final RelativeLayout historyDateLayout;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ProgressBar imageCircularProgressbar;

  @NonNull
  public final ImageView imageDownload;

  @NonNull
  public final RelativeLayout imageDownloadProgressLayout;

  @NonNull
  public final ProgressBar loadingProgress;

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

  @NonNull
  public final View replyViewSelection;

  @NonNull
  public final RelativeLayout retry;

  /**
   * A child view found under the id root, which is a different view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout rootImage;

  /**
   * Not looked up by id: bind assigns the top-level view itself, so this is the same object as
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
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ItemChatImageBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView caption,
      @NonNull TextView defaultImageBasedOnName, @NonNull RelativeLayout fileIcons,
      @NonNull TextView historyDate, @NonNull RelativeLayout historyDateLayout,
      @NonNull RoundedImageView image, @NonNull ProgressBar imageCircularProgressbar,
      @NonNull ImageView imageDownload, @NonNull RelativeLayout imageDownloadProgressLayout,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout mainLayout,
      @NonNull ImageView messageOptionIcon, @NonNull EmojiTextView partOfReplyMessage,
      @NonNull LinearLayout replyLayout, @NonNull TextView replyUsername,
      @NonNull View replyViewSelection, @NonNull RelativeLayout retry, @NonNull LinearLayout root,
      @NonNull RelativeLayout rootImage, @NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout uploadLayout, @NonNull ProgressBar uploadProgressbar,
      @NonNull CircleImageView userImage, @NonNull TextView username) {
    this.rootView = rootView;
    this.caption = caption;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.fileIcons = fileIcons;
    this.historyDate = historyDate;
    this.historyDateLayout = historyDateLayout;
    this.image = image;
    this.imageCircularProgressbar = imageCircularProgressbar;
    this.imageDownload = imageDownload;
    this.imageDownloadProgressLayout = imageDownloadProgressLayout;
    this.loadingProgress = loadingProgress;
    this.mainLayout = mainLayout;
    this.messageOptionIcon = messageOptionIcon;
    this.partOfReplyMessage = partOfReplyMessage;
    this.replyLayout = replyLayout;
    this.replyUsername = replyUsername;
    this.replyViewSelection = replyViewSelection;
    this.retry = retry;
    this.root = root;
    this.rootImage = rootImage;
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

  @NonNull
  public static ItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build layout params for the root, but
    // attaching is always left to the explicit addView below. This means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object refers to the same view that was
    // added.
    return bind(root);
  }

  @NonNull
  public static ItemChatImageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it still holds the id of the view
    // that was not found.
    int id;
    // A break out of this labeled block skips the return and drops into the error path; only full
    // success returns from inside it. Views are checked in a fixed order, so when several are
    // missing the error names the first one, for example caption before username.
    missingId: {
      id = R.id.caption;
      // findViewById searches the given view and its descendants. A view found under the id but of
      // another class fails here with ClassCastException rather than with the message below.
      EmojiTextView caption = (EmojiTextView) rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = (TextView) rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.file_icons;
      RelativeLayout fileIcons = (RelativeLayout) rootView.findViewById(id);
      if (fileIcons == null) {
        break missingId;
      }

      id = R.id.history_date;
      TextView historyDate = (TextView) rootView.findViewById(id);
      if (historyDate == null) {
        break missingId;
      }

      id = R.id.history_date_layout;
      RelativeLayout historyDateLayout = (RelativeLayout) rootView.findViewById(id);
      if (historyDateLayout == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = (RoundedImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_circular_progressbar;
      ProgressBar imageCircularProgressbar = (ProgressBar) rootView.findViewById(id);
      if (imageCircularProgressbar == null) {
        break missingId;
      }

      id = R.id.image_download;
      ImageView imageDownload = (ImageView) rootView.findViewById(id);
      if (imageDownload == null) {
        break missingId;
      }

      id = R.id.image_download_progress_layout;
      RelativeLayout imageDownloadProgressLayout = (RelativeLayout) rootView.findViewById(id);
      if (imageDownloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message_option_icon;
      ImageView messageOptionIcon = (ImageView) rootView.findViewById(id);
      if (messageOptionIcon == null) {
        break missingId;
      }

      id = R.id.part_of_reply_message;
      EmojiTextView partOfReplyMessage = (EmojiTextView) rootView.findViewById(id);
      if (partOfReplyMessage == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = (LinearLayout) rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.reply_username;
      TextView replyUsername = (TextView) rootView.findViewById(id);
      if (replyUsername == null) {
        break missingId;
      }

      id = R.id.reply_view_selection;
      // Kept as a plain View, so no cast is needed and any view class is accepted for this id.
      View replyViewSelection = rootView.findViewById(id);
      if (replyViewSelection == null) {
        break missingId;
      }

      id = R.id.retry;
      RelativeLayout retry = (RelativeLayout) rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = (LinearLayout) rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.root_image;
      RelativeLayout rootImage = (RelativeLayout) rootView.findViewById(id);
      if (rootImage == null) {
        break missingId;
      }

      // The top-level view is used directly, with no lookup and no change to id. The cast fails if
      // the layout's root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.upload_layout;
      RelativeLayout uploadLayout = (RelativeLayout) rootView.findViewById(id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.upload_progressbar;
      ProgressBar uploadProgressbar = (ProgressBar) rootView.findViewById(id);
      if (uploadProgressbar == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircleImageView userImage = (CircleImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as the root and once as rootLayout.
      return new ItemChatImageBinding((LinearLayout) rootView, caption, defaultImageBasedOnName,
          fileIcons, historyDate, historyDateLayout, image, imageCircularProgressbar, imageDownload,
          imageDownloadProgressLayout, loadingProgress, mainLayout, messageOptionIcon,
          partOfReplyMessage, replyLayout, replyUsername, replyViewSelection, retry, root,
          rootImage, rootLayout, uploadLayout, uploadProgressbar, userImage, username);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // package:id/image instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
