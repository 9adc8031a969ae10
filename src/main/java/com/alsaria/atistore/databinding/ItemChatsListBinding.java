/*
 * Gives typed access to the views of the item_chats_list layout, whose root is a RelativeLayout.
 * inflate creates the tree and passes its root to bind. bind resolves each child id in a fixed
 * order and throws, naming the first id it cannot find; otherwise it builds the binding through
 * the private constructor. The public field root and the private rootView end up as one and the
 * same object, which getRoot returns.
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

public final class ItemChatsListBinding implements ViewBinding {
  /**
   * Also published as root; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelGroupIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final EmojiTextView lastPost;

  @NonNull
  public final LinearLayout linStatus;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notificationCount;

  @NonNull
  public final ImageView notificationMute;

  @NonNull
  public final ImageView pinChat;

  /**
   * Filled from the root itself rather than by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemChatsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView channelGroupIcon, @NonNull ImageView checkIcon,
      @NonNull TextView defaultImageBasedOnName, @NonNull CircleImageView image,
      @NonNull FrameLayout imageLayout, @NonNull EmojiTextView lastPost,
      @NonNull LinearLayout linStatus, @NonNull TextView name, @NonNull TextView notificationCount,
      @NonNull ImageView notificationMute, @NonNull ImageView pinChat,
      @NonNull RelativeLayout root, @NonNull TextView time) {
    this.rootView = rootView;
    this.channelGroupIcon = channelGroupIcon;
    this.checkIcon = checkIcon;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.image = image;
    this.imageLayout = imageLayout;
    this.lastPost = lastPost;
    this.linStatus = linStatus;
    this.name = name;
    this.notificationCount = notificationCount;
    this.notificationMute = notificationMute;
    this.pinChat = pinChat;
    this.root = root;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the explicit addView,
    // so bind gets the inflated root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_chats_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatsListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // After a break, id still holds the id that was not found, and control skips the return to
    // reach the throw.
    missingId: {
      id = R.id.channel_group_icon;
      // The search covers all descendants of rootView, and the result is cast to ImageView on
      // assignment, so a differently typed view under this id throws ClassCastException.
      ImageView channelGroupIcon = rootView.findViewById(id);
      if (channelGroupIcon == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.last_post;
      EmojiTextView lastPost = rootView.findViewById(id);
      if (lastPost == null) {
        break missingId;
      }

      id = R.id.lin_status;
      LinearLayout linStatus = rootView.findViewById(id);
      if (linStatus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notification_count;
      TextView notificationCount = rootView.findViewById(id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.notification_mute;
      ImageView notificationMute = rootView.findViewById(id);
      if (notificationMute == null) {
        break missingId;
      }

      id = R.id.pin_chat;
      ImageView pinChat = rootView.findViewById(id);
      if (pinChat == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a RelativeLayout throws
      // ClassCastException once the first eleven ids are found, before time is looked up.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all twelve ids resolved; rootView and root receive the same
      // RelativeLayout.
      return new ItemChatsListBinding((RelativeLayout) rootView, channelGroupIcon, checkIcon,
          defaultImageBasedOnName, image, imageLayout, lastPost, linStatus, name, notificationCount,
          notificationMute, pinChat, root, time);
    }
    // getResourceName gives the id's package:type/entry name for the message; for a missing time
    // view the message ends in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
