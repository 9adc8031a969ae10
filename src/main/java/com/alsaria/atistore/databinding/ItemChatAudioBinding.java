/*
 * Gives typed, final references to the child views of the item_chat_audio layout, so callers reach
 * each child without repeated lookups. Both inflate overloads lead into bind. bind looks up each
 * required child by id on the root in a fixed order. On the first lookup that returns null it
 * throws a NullPointerException naming that id; otherwise it hands every view to the private
 * constructor. The root must be a LinearLayout, which is stored twice: as rootView, returned by
 * getRoot, and as rootLayout. A built instance holds no other state, and every field is non-null.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable holder of view references. Its constructor is private, so instances come only from
 * bind, directly or through inflate, after every required view has been found.
 */
public final class ItemChatAudioBinding implements ViewBinding {
  /**
   * The hierarchy root passed to bind, already cast to LinearLayout. getRoot returns this object,
   * which is also the one stored in rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout audioCircularLayout;

  @NonNull
  public final ProgressBar audioCircularProgressbar;

  @NonNull
  public final ImageView audioDownload;

  @NonNull
  public final RelativeLayout audioIcons;

  @NonNull
  public final ImageView audioPlayPause;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final TextView audioTimeElapsed;

  @NonNull
  public final EmojiTextView caption;

  @NonNull
  public final TextView defaultImageBasedOnName;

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
   * Declared as plain View, so bind accepts any view class placed at the reply_view_selection id.
   */
  @NonNull
  public final View replyViewSelection;

  @NonNull
  public final RelativeLayout retry;

  /**
   * A descendant found by the id root, not the hierarchy root returned by getRoot. Use rootView or
   * rootLayout when the outermost view is meant.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the same object as rootView: bind casts the root instead of looking it up by id.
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
   * bind calls this only after all lookups succeeded, so each argument is non-null. rootView and
   * rootLayout arrive as separate parameters, but bind passes the same view for both.
   */
  private ItemChatAudioBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout audioCircularLayout, @NonNull ProgressBar audioCircularProgressbar,
      @NonNull ImageView audioDownload, @NonNull RelativeLayout audioIcons,
      @NonNull ImageView audioPlayPause, @NonNull SeekBar audioSeekbar,
      @NonNull TextView audioTimeElapsed, @NonNull EmojiTextView caption,
      @NonNull TextView defaultImageBasedOnName, @NonNull TextView fileSize,
      @NonNull TextView historyDate, @NonNull RelativeLayout historyDateLayout,
      @NonNull LinearLayout mainLayout, @NonNull ImageView messageOptionIcon,
      @NonNull EmojiTextView partOfReplyMessage, @NonNull LinearLayout replyLayout,
      @NonNull TextView replyUsername, @NonNull View replyViewSelection,
      @NonNull RelativeLayout retry, @NonNull LinearLayout root,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout uploadLayout,
      @NonNull ProgressBar uploadProgressbar, @NonNull CircleImageView userImage,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.audioCircularLayout = audioCircularLayout;
    this.audioCircularProgressbar = audioCircularProgressbar;
    this.audioDownload = audioDownload;
    this.audioIcons = audioIcons;
    this.audioPlayPause = audioPlayPause;
    this.audioSeekbar = audioSeekbar;
    this.audioTimeElapsed = audioTimeElapsed;
    this.caption = caption;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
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
   * Inflating with a null parent leaves the layout's root without parent-derived layout
   * parameters, so its layout_ attributes are ignored until a container assigns new ones.
   */
  @NonNull
  public static ItemChatAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become matching LayoutParams, but
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent.
    // Attaching is done afterwards by addView. parent must therefore be non-null whenever
    // attachToParent is true, or addView on null throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; it never returns null. The lookup order fixes
   * which id is reported when several views are missing, because only the first failure is
   * reached.
   */
  @NonNull
  public static ItemChatAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if audio_circular_layout exists but audio_circular_progressbar does not, the first
    // check passes, id is set to R.id.audio_circular_progressbar, findViewById returns null, and
    // the break leaves the block with that id still in the variable.
    missingId: {
      id = R.id.audio_circular_layout;
      RelativeLayout audioCircularLayout = rootView.findViewById(id);
      if (audioCircularLayout == null) {
        break missingId;
      }

      id = R.id.audio_circular_progressbar;
      ProgressBar audioCircularProgressbar = rootView.findViewById(id);
      if (audioCircularProgressbar == null) {
        break missingId;
      }

      id = R.id.audio_download;
      ImageView audioDownload = rootView.findViewById(id);
      if (audioDownload == null) {
        break missingId;
      }

      id = R.id.audio_icons;
      RelativeLayout audioIcons = rootView.findViewById(id);
      if (audioIcons == null) {
        break missingId;
      }

      id = R.id.audio_play_pause;
      ImageView audioPlayPause = rootView.findViewById(id);
      if (audioPlayPause == null) {
        break missingId;
      }

      id = R.id.audio_seekbar;
      SeekBar audioSeekbar = rootView.findViewById(id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_time_elapsed;
      TextView audioTimeElapsed = rootView.findViewById(id);
      if (audioTimeElapsed == null) {
        break missingId;
      }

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

      // Not a lookup and not null-checked: if the root is not a LinearLayout, this cast throws
      // ClassCastException rather than the missing-view exception.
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

      // Reached only when every lookup above succeeded. The root is passed both as rootView and,
      // through rootLayout, a second time.
      return new ItemChatAudioBinding((LinearLayout) rootView, audioCircularLayout,
          audioCircularProgressbar, audioDownload, audioIcons, audioPlayPause, audioSeekbar,
          audioTimeElapsed, caption, defaultImageBasedOnName, fileSize, historyDate,
          historyDateLayout, mainLayout, messageOptionIcon, partOfReplyMessage, replyLayout,
          replyUsername, replyViewSelection, retry, root, rootLayout, uploadLayout,
          uploadProgressbar, userImage, username);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message shows,
    // for example, the name ending in id/audio_circular_progressbar instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
