/*
 * Holds typed references to the views of the message options dialog so callers can reach each
 * option and its icon without looking them up again. An instance comes either from inflate, which
 * builds R.layout.dialog_message_options and hands the result to bind, or from bind called
 * directly on a view tree built elsewhere. bind looks up every required ID in a fixed order and
 * stops at the first one it cannot find, reporting it by name in an exception. When all of them
 * are found, it passes them to the private constructor. The finished object only keeps final
 * references, and getRoot returns the outer RelativeLayout.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

/**
 * Instances exist only after bind has checked every lookup, so no public field is ever null, and
 * all fields are final and set once.
 */
public final class DialogMessageOptionsBinding implements ViewBinding {
  /**
   * The view that bind was called with, returned by getRoot; bind casts it to RelativeLayout, so
   * the layout's top element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Most RelativeLayout fields come paired with an ImageView of a similar name, such as
   * cancelSending with cancelSendingIcon; the code links each pair only through the IDs that bind
   * finds under the same root.
   */
  @NonNull
  public final RelativeLayout cancelSending;

  @NonNull
  public final ImageView cancelSendingIcon;

  @NonNull
  public final RelativeLayout contentSeenCount;

  @NonNull
  public final ImageView contentSeenCountIcon;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final RelativeLayout copyMessage;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout deleteMessage;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final RelativeLayout editMessage;

  @NonNull
  public final RelativeLayout forward;

  @NonNull
  public final ImageView forwardIcon;

  /**
   * The one LinearLayout in this binding; bind casts whatever view it finds under R.id.more_option
   * to that type.
   */
  @NonNull
  public final LinearLayout moreOption;

  @NonNull
  public final RelativeLayout openFile;

  @NonNull
  public final ImageView openFileIcon;

  @NonNull
  public final RelativeLayout pinMessage;

  @NonNull
  public final ImageView pinMessageIcon;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final RelativeLayout replyMessage;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final RelativeLayout reportMessage;

  @NonNull
  public final RelativeLayout retry;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final RelativeLayout saveToDownload;

  @NonNull
  public final ImageView saveToDownloadIcon;

  @NonNull
  public final RelativeLayout saveToGallery;

  @NonNull
  public final ImageView saveToGalleryIcon;

  @NonNull
  public final RelativeLayout saveToMusic;

  @NonNull
  public final ImageView saveToMusicIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout shareMessage;

  /**
   * Private, so bind is the only way to build an instance; it takes the views in the same order as
   * the fields and just stores them, with no lookups or checks of its own.
   */
  private DialogMessageOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancelSending, @NonNull ImageView cancelSendingIcon,
      @NonNull RelativeLayout contentSeenCount, @NonNull ImageView contentSeenCountIcon,
      @NonNull ImageView copyIcon, @NonNull RelativeLayout copyMessage,
      @NonNull ImageView deleteIcon, @NonNull RelativeLayout deleteMessage,
      @NonNull ImageView editIcon, @NonNull RelativeLayout editMessage,
      @NonNull RelativeLayout forward, @NonNull ImageView forwardIcon,
      @NonNull LinearLayout moreOption, @NonNull RelativeLayout openFile,
      @NonNull ImageView openFileIcon, @NonNull RelativeLayout pinMessage,
      @NonNull ImageView pinMessageIcon, @NonNull ImageView replyIcon,
      @NonNull RelativeLayout replyMessage, @NonNull ImageView reportIcon,
      @NonNull RelativeLayout reportMessage, @NonNull RelativeLayout retry,
      @NonNull ImageView retryIcon, @NonNull RelativeLayout saveToDownload,
      @NonNull ImageView saveToDownloadIcon, @NonNull RelativeLayout saveToGallery,
      @NonNull ImageView saveToGalleryIcon, @NonNull RelativeLayout saveToMusic,
      @NonNull ImageView saveToMusicIcon, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout shareMessage) {
    this.rootView = rootView;
    this.cancelSending = cancelSending;
    this.cancelSendingIcon = cancelSendingIcon;
    this.contentSeenCount = contentSeenCount;
    this.contentSeenCountIcon = contentSeenCountIcon;
    this.copyIcon = copyIcon;
    this.copyMessage = copyMessage;
    this.deleteIcon = deleteIcon;
    this.deleteMessage = deleteMessage;
    this.editIcon = editIcon;
    this.editMessage = editMessage;
    this.forward = forward;
    this.forwardIcon = forwardIcon;
    this.moreOption = moreOption;
    this.openFile = openFile;
    this.openFileIcon = openFileIcon;
    this.pinMessage = pinMessage;
    this.pinMessageIcon = pinMessageIcon;
    this.replyIcon = replyIcon;
    this.replyMessage = replyMessage;
    this.reportIcon = reportIcon;
    this.reportMessage = reportMessage;
    this.retry = retry;
    this.retryIcon = retryIcon;
    this.saveToDownload = saveToDownload;
    this.saveToDownloadIcon = saveToDownloadIcon;
    this.saveToGallery = saveToGallery;
    this.saveToGalleryIcon = saveToGalleryIcon;
    this.saveToMusic = saveToMusic;
    this.saveToMusicIcon = saveToMusicIcon;
    this.shareIcon = shareIcon;
    this.shareMessage = shareMessage;
  }

  /**
   * Returns exactly the view passed to bind, typed as RelativeLayout to meet the ViewBinding
   * contract.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout parameters
   * derived from a parent and is not added to any view.
   */
  @NonNull
  public static DialogMessageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it directly.
   */
  @NonNull
  public static DialogMessageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters suited to
    // parent without adding the view; any adding happens just below.
    View root = inflater.inflate(R.layout.dialog_message_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required ID is missing the exception is thrown
    // while root already sits inside parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains all required IDs, as long as rootView itself is a
   * RelativeLayout.
   */
  @NonNull
  public static DialogMessageOptionsBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after an early exit it names exactly the
    // view that was not found.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw below; the only
    // normal way out of the block is that return.
    missingId: {
      // Lookups stop at the first null, so only the earliest missing view is reported; if both
      // copy_icon and share_icon are absent, the message names copy_icon and share_icon is never
      // looked up.
      id = R.id.cancel_sending;
      // findViewById searches rootView and all its descendants; the cast assumes the view under
      // this ID is a RelativeLayout, and a view of another type throws ClassCastException instead
      // of the missing-view error.
      RelativeLayout cancelSending = (RelativeLayout) rootView.findViewById(id);
      if (cancelSending == null) {
        break missingId;
      }

      id = R.id.cancel_sending_icon;
      ImageView cancelSendingIcon = (ImageView) rootView.findViewById(id);
      if (cancelSendingIcon == null) {
        break missingId;
      }

      id = R.id.content_seen_count;
      RelativeLayout contentSeenCount = (RelativeLayout) rootView.findViewById(id);
      if (contentSeenCount == null) {
        break missingId;
      }

      id = R.id.content_seen_count_icon;
      ImageView contentSeenCountIcon = (ImageView) rootView.findViewById(id);
      if (contentSeenCountIcon == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      ImageView copyIcon = (ImageView) rootView.findViewById(id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.copy_message;
      RelativeLayout copyMessage = (RelativeLayout) rootView.findViewById(id);
      if (copyMessage == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_message;
      RelativeLayout deleteMessage = (RelativeLayout) rootView.findViewById(id);
      if (deleteMessage == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = (ImageView) rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.edit_message;
      RelativeLayout editMessage = (RelativeLayout) rootView.findViewById(id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.forward;
      RelativeLayout forward = (RelativeLayout) rootView.findViewById(id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forward_icon;
      ImageView forwardIcon = (ImageView) rootView.findViewById(id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = R.id.more_option;
      LinearLayout moreOption = (LinearLayout) rootView.findViewById(id);
      if (moreOption == null) {
        break missingId;
      }

      id = R.id.open_file;
      RelativeLayout openFile = (RelativeLayout) rootView.findViewById(id);
      if (openFile == null) {
        break missingId;
      }

      id = R.id.open_file_icon;
      ImageView openFileIcon = (ImageView) rootView.findViewById(id);
      if (openFileIcon == null) {
        break missingId;
      }

      id = R.id.pin_message;
      RelativeLayout pinMessage = (RelativeLayout) rootView.findViewById(id);
      if (pinMessage == null) {
        break missingId;
      }

      id = R.id.pin_message_icon;
      ImageView pinMessageIcon = (ImageView) rootView.findViewById(id);
      if (pinMessageIcon == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      ImageView replyIcon = (ImageView) rootView.findViewById(id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.reply_message;
      RelativeLayout replyMessage = (RelativeLayout) rootView.findViewById(id);
      if (replyMessage == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = (ImageView) rootView.findViewById(id);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.report_message;
      RelativeLayout reportMessage = (RelativeLayout) rootView.findViewById(id);
      if (reportMessage == null) {
        break missingId;
      }

      id = R.id.retry;
      RelativeLayout retry = (RelativeLayout) rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.retry_icon;
      ImageView retryIcon = (ImageView) rootView.findViewById(id);
      if (retryIcon == null) {
        break missingId;
      }

      id = R.id.save_to_download;
      RelativeLayout saveToDownload = (RelativeLayout) rootView.findViewById(id);
      if (saveToDownload == null) {
        break missingId;
      }

      id = R.id.save_to_download_icon;
      ImageView saveToDownloadIcon = (ImageView) rootView.findViewById(id);
      if (saveToDownloadIcon == null) {
        break missingId;
      }

      id = R.id.save_to_gallery;
      RelativeLayout saveToGallery = (RelativeLayout) rootView.findViewById(id);
      if (saveToGallery == null) {
        break missingId;
      }

      id = R.id.save_to_gallery_icon;
      ImageView saveToGalleryIcon = (ImageView) rootView.findViewById(id);
      if (saveToGalleryIcon == null) {
        break missingId;
      }

      id = R.id.save_to_music;
      RelativeLayout saveToMusic = (RelativeLayout) rootView.findViewById(id);
      if (saveToMusic == null) {
        break missingId;
      }

      id = R.id.save_to_music_icon;
      ImageView saveToMusicIcon = (ImageView) rootView.findViewById(id);
      if (saveToMusicIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = (ImageView) rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_message;
      RelativeLayout shareMessage = (RelativeLayout) rootView.findViewById(id);
      if (shareMessage == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded; rootView is cast only here, so a root of the
      // wrong type fails after every child has been found.
      return new DialogMessageOptionsBinding((RelativeLayout) rootView, cancelSending,
          cancelSendingIcon, contentSeenCount, contentSeenCountIcon, copyIcon, copyMessage,
          deleteIcon, deleteMessage, editIcon, editMessage, forward, forwardIcon, moreOption,
          openFile, openFileIcon, pinMessage, pinMessageIcon, replyIcon, replyMessage, reportIcon,
          reportMessage, retry, retryIcon, saveToDownload, saveToDownloadIcon, saveToGallery,
          saveToGalleryIcon, saveToMusic, saveToMusicIcon, shareIcon, shareMessage);
    }
    // Converts the numeric ID into its resource name, so the message shows a readable name ending
    // in id/ and the entry, for example id/copy_icon, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and only its message text, built by
    // concat, tells which ID was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
