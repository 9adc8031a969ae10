/*
 * Holds typed references to the views of the more-option dialog layout so callers can reach each
 * of its options directly. inflate builds R.layout.dialog_more_option, optionally adds it to a
 * parent, and then calls bind. bind looks up every required ID in a fixed order and throws, naming
 * the ID, at the first view it cannot find. Only when every lookup succeeds does it pass the views
 * to the private constructor. The object afterwards just holds those final references, and getRoot
 * returns the outer RelativeLayout.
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
 * Built only by bind after every lookup has passed, so none of its final public fields is ever
 * null.
 */
public final class DialogMoreOptionBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; it has to be a RelativeLayout because bind casts
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Apart from row and icon pairs, deleteMessageIconLayout and unpinMessageIconLayout are
   * RelativeLayout fields of their own, and downloadImage and saveToDownloadIcon have no partner
   * of the same name; bind requires every one of them all the same.
   */
  @NonNull
  public final RelativeLayout deleteChat;

  @NonNull
  public final ImageView deleteMessageIcon;

  @NonNull
  public final RelativeLayout deleteMessageIconLayout;

  @NonNull
  public final RelativeLayout downloadImage;

  @NonNull
  public final LinearLayout moreOption;

  @NonNull
  public final RelativeLayout pinChat;

  @NonNull
  public final ImageView pinMessageIcon;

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
  public final RelativeLayout share;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout unpinChat;

  @NonNull
  public final ImageView unpinMessageIcon;

  @NonNull
  public final RelativeLayout unpinMessageIconLayout;

  /**
   * Private, so bind is the only caller; it stores the views in field order and checks nothing
   * itself.
   */
  private DialogMoreOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deleteChat, @NonNull ImageView deleteMessageIcon,
      @NonNull RelativeLayout deleteMessageIconLayout, @NonNull RelativeLayout downloadImage,
      @NonNull LinearLayout moreOption, @NonNull RelativeLayout pinChat,
      @NonNull ImageView pinMessageIcon, @NonNull ImageView saveToDownloadIcon,
      @NonNull RelativeLayout saveToGallery, @NonNull ImageView saveToGalleryIcon,
      @NonNull RelativeLayout saveToMusic, @NonNull ImageView saveToMusicIcon,
      @NonNull RelativeLayout share, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout unpinChat, @NonNull ImageView unpinMessageIcon,
      @NonNull RelativeLayout unpinMessageIconLayout) {
    this.rootView = rootView;
    this.deleteChat = deleteChat;
    this.deleteMessageIcon = deleteMessageIcon;
    this.deleteMessageIconLayout = deleteMessageIconLayout;
    this.downloadImage = downloadImage;
    this.moreOption = moreOption;
    this.pinChat = pinChat;
    this.pinMessageIcon = pinMessageIcon;
    this.saveToDownloadIcon = saveToDownloadIcon;
    this.saveToGallery = saveToGallery;
    this.saveToGalleryIcon = saveToGalleryIcon;
    this.saveToMusic = saveToMusic;
    this.saveToMusicIcon = saveToMusicIcon;
    this.share = share;
    this.shareIcon = shareIcon;
    this.unpinChat = unpinChat;
    this.unpinMessageIcon = unpinMessageIcon;
    this.unpinMessageIconLayout = unpinMessageIconLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no parent-derived layout parameters
   * and is not added anywhere.
   */
  @NonNull
  public static DialogMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent has to be non-null whenever attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static DialogMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only for layout parameters; attaching, if
    // asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.dialog_more_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a missing ID throws while root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogMoreOptionBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after an early break it identifies the view that was not
    // found.
    int id;
    // A break from this labelled block jumps past the return straight to the throw.
    missingId: {
      // Lookups stop at the first null; if delete_chat is absent, none of the IDs below it are
      // checked and only delete_chat is named.
      id = R.id.delete_chat;
      // The cast assumes the view under this ID is a RelativeLayout; a view of another type throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout deleteChat = (RelativeLayout) rootView.findViewById(id);
      if (deleteChat == null) {
        break missingId;
      }

      id = R.id.delete_message_icon;
      ImageView deleteMessageIcon = (ImageView) rootView.findViewById(id);
      if (deleteMessageIcon == null) {
        break missingId;
      }

      id = R.id.delete_message_icon_layout;
      RelativeLayout deleteMessageIconLayout = (RelativeLayout) rootView.findViewById(id);
      if (deleteMessageIconLayout == null) {
        break missingId;
      }

      id = R.id.download_image;
      RelativeLayout downloadImage = (RelativeLayout) rootView.findViewById(id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.more_option;
      LinearLayout moreOption = (LinearLayout) rootView.findViewById(id);
      if (moreOption == null) {
        break missingId;
      }

      id = R.id.pin_chat;
      RelativeLayout pinChat = (RelativeLayout) rootView.findViewById(id);
      if (pinChat == null) {
        break missingId;
      }

      id = R.id.pin_message_icon;
      ImageView pinMessageIcon = (ImageView) rootView.findViewById(id);
      if (pinMessageIcon == null) {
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

      id = R.id.share;
      RelativeLayout share = (RelativeLayout) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = (ImageView) rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.unpin_chat;
      RelativeLayout unpinChat = (RelativeLayout) rootView.findViewById(id);
      if (unpinChat == null) {
        break missingId;
      }

      id = R.id.unpin_message_icon;
      ImageView unpinMessageIcon = (ImageView) rootView.findViewById(id);
      if (unpinMessageIcon == null) {
        break missingId;
      }

      id = R.id.unpin_message_icon_layout;
      RelativeLayout unpinMessageIconLayout = (RelativeLayout) rootView.findViewById(id);
      if (unpinMessageIconLayout == null) {
        break missingId;
      }

      // Reached only after all 17 lookups succeed; rootView is cast here, so a root of the wrong
      // type fails at this point.
      return new DialogMoreOptionBinding((RelativeLayout) rootView, deleteChat, deleteMessageIcon,
          deleteMessageIconLayout, downloadImage, moreOption, pinChat, pinMessageIcon,
          saveToDownloadIcon, saveToGallery, saveToGalleryIcon, saveToMusic, saveToMusicIcon, share,
          shareIcon, unpinChat, unpinMessageIcon, unpinMessageIconLayout);
    }
    // Turns the numeric ID into its resource name for the message, for example one ending in
    // id/delete_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
