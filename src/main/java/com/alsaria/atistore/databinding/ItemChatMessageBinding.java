/*
 * Gives typed access to the views of the item_chat_message layout, following the same
 * inflate-then-bind path as the image item binding. It has no image, progress, upload or retry
 * views, and adds a FrameLayout found under text_message_main_frame_layout. bind resolves every
 * child by id in a fixed order. It either returns a complete object or throws an exception that
 * names the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiTextView caption;

  @NonNull
  public final TextView defaultImageBasedOnName;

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

  @NonNull
  public final View replyViewSelection;

  /**
   * A descendant with the id root, not the top-level view that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Assigned from the top-level view in bind rather than found by id, so it is identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout textMessageMainFrameLayout;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView username;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private ItemChatMessageBinding(@NonNull LinearLayout rootView, @NonNull EmojiTextView caption,
      @NonNull TextView defaultImageBasedOnName, @NonNull TextView historyDate,
      @NonNull RelativeLayout historyDateLayout, @NonNull LinearLayout mainLayout,
      @NonNull ImageView messageOptionIcon, @NonNull EmojiTextView partOfReplyMessage,
      @NonNull LinearLayout replyLayout, @NonNull TextView replyUsername,
      @NonNull View replyViewSelection, @NonNull LinearLayout root, @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout textMessageMainFrameLayout, @NonNull CircleImageView userImage,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.caption = caption;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.historyDate = historyDate;
    this.historyDateLayout = historyDateLayout;
    this.mainLayout = mainLayout;
    this.messageOptionIcon = messageOptionIcon;
    this.partOfReplyMessage = partOfReplyMessage;
    this.replyLayout = replyLayout;
    this.replyUsername = replyUsername;
    this.replyViewSelection = replyViewSelection;
    this.root = root;
    this.rootLayout = rootLayout;
    this.textMessageMainFrameLayout = textMessageMainFrameLayout;
    this.userImage = userImage;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment happens through addView
    // below. Because of that, a null parent with attachToParent set to true fails at that call.
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after an early break it identifies the missing
    // view for the error message.
    int id;
    // Any break from this block falls through to the throw below. The only normal exit is the
    // return at its end, once all views are found.
    missingId: {
      id = R.id.caption;
      // A view found with this id but of another class throws ClassCastException at the cast,
      // before the null check.
      EmojiTextView caption = (EmojiTextView) rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = (TextView) rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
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
      // No cast, so a view of any class with this id is accepted.
      View replyViewSelection = rootView.findViewById(id);
      if (replyViewSelection == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = (LinearLayout) rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // Uses the top-level view itself and leaves id unchanged. A non-LinearLayout root fails at
      // this cast instead of producing the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.text_message_main_frame_layout;
      // The FrameLayout appears only in this binding, not in the image item binding.
      FrameLayout textMessageMainFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (textMessageMainFrameLayout == null) {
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

      // rootView is passed both as the root and as rootLayout.
      return new ItemChatMessageBinding((LinearLayout) rootView, caption, defaultImageBasedOnName,
          historyDate, historyDateLayout, mainLayout, messageOptionIcon, partOfReplyMessage,
          replyLayout, replyUsername, replyViewSelection, root, rootLayout,
          textMessageMainFrameLayout, userImage, username);
    }
    // Converts the failing numeric id into its resource name, such as package:id/username, for a
    // readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
