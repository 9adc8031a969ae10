/*
 * Holds references to the views of the fragment_chat_content layout, including a nested binding
 * for the included header. inflate builds the tree, then bind walks thirty-four required IDs in a
 * fixed order and hands the results to the private constructor. The header is located as a plain
 * View and turned into a HeaderChatBinding partway through that walk, so the nested binding is
 * created before the later IDs are checked. The first ID that cannot be found ends the walk with
 * an exception naming it, so a returned instance always has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordButton;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordView;

/**
 * All fields are final and assigned once in the private constructor, which only bind calls, so an
 * instance never changes after it is built.
 */
public final class FragmentChatContentBinding implements ViewBinding {
  /**
   * Named rootFrameLayout, not rootView, because the public field rootView is taken by the
   * RelativeLayout found under R.id.root_view. This field is the top of the tree and is returned
   * by getRoot.
   */
  @NonNull
  private final FrameLayout rootFrameLayout;

  @NonNull
  public final ConstraintLayout IdConstLayout;

  @NonNull
  public final ImageView attachFile;

  @NonNull
  public final FrameLayout chatContentViewers;

  @NonNull
  public final TextView chatLimitation;

  @NonNull
  public final RecyclerView chatSubjectList;

  @NonNull
  public final LinearLayout chatSubjectsLayout;

  @NonNull
  public final ImageView closeEdit;

  @NonNull
  public final ImageView closePinnedMessage;

  @NonNull
  public final ImageView closeReply;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final EmojiUniversal emojiView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This field holds a nested binding object rather than a View. It is built in bind from the view
   * found under R.id.header_layout.
   */
  @NonNull
  public final HeaderChatBinding headerLayout;

  @NonNull
  public final RelativeLayout lockRecord;

  @NonNull
  public final EmojiEditText messageInput;

  @NonNull
  public final LinearLayout messageInputLayout;

  @NonNull
  public final EmojiTextView partOfMessage;

  @NonNull
  public final EmojiTextView partOfReplyMessage;

  @NonNull
  public final EmojiTextView pinnedMessage;

  @NonNull
  public final LinearLayout pinnedMessageLayout;

  @NonNull
  public final RecyclerView postsList;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView replyUsername;

  /**
   * This is not the binding's root. It is a descendant RelativeLayout looked up by R.id.root_view;
   * the layout's top-level view is kept in rootFrameLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout scrollDown;

  @NonNull
  public final ImageView sendMessage;

  @NonNull
  public final ImageView sendVoiceMessage;

  @NonNull
  public final FrameLayout shareMedia;

  @NonNull
  public final TextView tvBlockState;

  private FragmentChatContentBinding(@NonNull FrameLayout rootFrameLayout,
      @NonNull ConstraintLayout IdConstLayout, @NonNull ImageView attachFile,
      @NonNull FrameLayout chatContentViewers, @NonNull TextView chatLimitation,
      @NonNull RecyclerView chatSubjectList, @NonNull LinearLayout chatSubjectsLayout,
      @NonNull ImageView closeEdit, @NonNull ImageView closePinnedMessage,
      @NonNull ImageView closeReply, @NonNull ImageView editIcon, @NonNull LinearLayout editLayout,
      @NonNull ImageView emojiButton, @NonNull EmojiUniversal emojiView,
      @NonNull FrameLayout frameLayout, @NonNull HeaderChatBinding headerLayout,
      @NonNull RelativeLayout lockRecord, @NonNull EmojiEditText messageInput,
      @NonNull LinearLayout messageInputLayout, @NonNull EmojiTextView partOfMessage,
      @NonNull EmojiTextView partOfReplyMessage, @NonNull EmojiTextView pinnedMessage,
      @NonNull LinearLayout pinnedMessageLayout, @NonNull RecyclerView postsList,
      @NonNull RecordButton recordButton, @NonNull RecordView recordView,
      @NonNull ImageView replyIcon, @NonNull LinearLayout replyLayout,
      @NonNull TextView replyUsername, @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout scrollDown, @NonNull ImageView sendMessage,
      @NonNull ImageView sendVoiceMessage, @NonNull FrameLayout shareMedia,
      @NonNull TextView tvBlockState) {
    this.rootFrameLayout = rootFrameLayout;
    this.IdConstLayout = IdConstLayout;
    this.attachFile = attachFile;
    this.chatContentViewers = chatContentViewers;
    this.chatLimitation = chatLimitation;
    this.chatSubjectList = chatSubjectList;
    this.chatSubjectsLayout = chatSubjectsLayout;
    this.closeEdit = closeEdit;
    this.closePinnedMessage = closePinnedMessage;
    this.closeReply = closeReply;
    this.editIcon = editIcon;
    this.editLayout = editLayout;
    this.emojiButton = emojiButton;
    this.emojiView = emojiView;
    this.frameLayout = frameLayout;
    this.headerLayout = headerLayout;
    this.lockRecord = lockRecord;
    this.messageInput = messageInput;
    this.messageInputLayout = messageInputLayout;
    this.partOfMessage = partOfMessage;
    this.partOfReplyMessage = partOfReplyMessage;
    this.pinnedMessage = pinnedMessage;
    this.pinnedMessageLayout = pinnedMessageLayout;
    this.postsList = postsList;
    this.recordButton = recordButton;
    this.recordView = recordView;
    this.replyIcon = replyIcon;
    this.replyLayout = replyLayout;
    this.replyUsername = replyUsername;
    this.rootView = rootView;
    this.scrollDown = scrollDown;
    this.sendMessage = sendMessage;
    this.sendVoiceMessage = sendVoiceMessage;
    this.shareMedia = shareMedia;
    this.tvBlockState = tvBlockState;
  }

  /**
   * Returns the same FrameLayout that bind received, not the RelativeLayout held in the public
   * rootView field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root-level layout_* attributes are
   * not applied and the caller must add the view to a container.
   */
  @NonNull
  public static FragmentChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so the parent is used only to create matching
    // layout params. This also keeps the return value the layout's own FrameLayout, which bind
    // later casts.
    View root = inflater.inflate(R.layout.fragment_chat_content, parent, false);
    // A true flag requires a non-null parent; the new view is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached when bind runs, so a failed lookup throws with the view left in
    // place in the parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's top-level FrameLayout, because the final step casts it. Every
   * other view is searched for in its subtree.
   */
  @NonNull
  public static FragmentChatContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // falls through to the throw at the end.
    missingId: {
      // id always holds the ID being looked up, so after a break it names the first missing view.
      // If attach_file and share_media were both absent, attach_file would be reported and
      // share_media never checked.
      id = R.id.Id_const_layout;
      ConstraintLayout IdConstLayout = rootView.findViewById(id);
      if (IdConstLayout == null) {
        break missingId;
      }

      id = R.id.attach_file;
      ImageView attachFile = rootView.findViewById(id);
      if (attachFile == null) {
        break missingId;
      }

      id = R.id.chat_content_viewers;
      FrameLayout chatContentViewers = rootView.findViewById(id);
      if (chatContentViewers == null) {
        break missingId;
      }

      id = R.id.chat_limitation;
      TextView chatLimitation = rootView.findViewById(id);
      if (chatLimitation == null) {
        break missingId;
      }

      id = R.id.chat_subject_list;
      RecyclerView chatSubjectList = rootView.findViewById(id);
      if (chatSubjectList == null) {
        break missingId;
      }

      id = R.id.chat_subjects_layout;
      LinearLayout chatSubjectsLayout = rootView.findViewById(id);
      if (chatSubjectsLayout == null) {
        break missingId;
      }

      id = R.id.close_edit;
      ImageView closeEdit = rootView.findViewById(id);
      if (closeEdit == null) {
        break missingId;
      }

      id = R.id.close_pinned_message;
      ImageView closePinnedMessage = rootView.findViewById(id);
      if (closePinnedMessage == null) {
        break missingId;
      }

      id = R.id.close_reply;
      ImageView closeReply = rootView.findViewById(id);
      if (closeReply == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = rootView.findViewById(id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.emojiView;
      EmojiUniversal emojiView = rootView.findViewById(id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The included header is found first as a plain View, with the same null check as the other
      // IDs, before it is wrapped.
      id = R.id.header_layout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs in the middle of the lookups. If HeaderChatBinding.bind throws, its exception
      // propagates at once and the IDs after header_layout are never checked.
      HeaderChatBinding binding_headerLayout = HeaderChatBinding.bind(headerLayout);

      id = R.id.lock_record;
      RelativeLayout lockRecord = rootView.findViewById(id);
      if (lockRecord == null) {
        break missingId;
      }

      id = R.id.message_input;
      EmojiEditText messageInput = rootView.findViewById(id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_input_layout;
      LinearLayout messageInputLayout = rootView.findViewById(id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.part_of_message;
      EmojiTextView partOfMessage = rootView.findViewById(id);
      if (partOfMessage == null) {
        break missingId;
      }

      id = R.id.part_of_reply_message;
      EmojiTextView partOfReplyMessage = rootView.findViewById(id);
      if (partOfReplyMessage == null) {
        break missingId;
      }

      id = R.id.pinned_message;
      EmojiTextView pinnedMessage = rootView.findViewById(id);
      if (pinnedMessage == null) {
        break missingId;
      }

      id = R.id.pinned_message_layout;
      LinearLayout pinnedMessageLayout = rootView.findViewById(id);
      if (pinnedMessageLayout == null) {
        break missingId;
      }

      id = R.id.posts_list;
      RecyclerView postsList = rootView.findViewById(id);
      if (postsList == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      ImageView replyIcon = rootView.findViewById(id);
      if (replyIcon == null) {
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

      // The local is named rootView_ so it does not shadow the rootView parameter. Shadowing it
      // would change which view every later findViewById searches.
      id = R.id.root_view;
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.scroll_down;
      RelativeLayout scrollDown = rootView.findViewById(id);
      if (scrollDown == null) {
        break missingId;
      }

      id = R.id.send_message;
      ImageView sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.send_voice_message;
      ImageView sendVoiceMessage = rootView.findViewById(id);
      if (sendVoiceMessage == null) {
        break missingId;
      }

      id = R.id.share_media;
      FrameLayout shareMedia = rootView.findViewById(id);
      if (shareMedia == null) {
        break missingId;
      }

      id = R.id.tv_block_state;
      TextView tvBlockState = rootView.findViewById(id);
      if (tvBlockState == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. The cast to FrameLayout throws
      // ClassCastException if the root is some other type.
      return new FragmentChatContentBinding((FrameLayout) rootView, IdConstLayout, attachFile,
          chatContentViewers, chatLimitation, chatSubjectList, chatSubjectsLayout, closeEdit,
          closePinnedMessage, closeReply, editIcon, editLayout, emojiButton, emojiView, frameLayout,
          binding_headerLayout, lockRecord, messageInput, messageInputLayout, partOfMessage,
          partOfReplyMessage, pinnedMessage, pinnedMessageLayout, postsList, recordButton,
          recordView, replyIcon, replyLayout, replyUsername, rootView_, scrollDown, sendMessage,
          sendVoiceMessage, shareMedia, tvBlockState);
    }
    // The local String may reuse the block label's name because Java keeps labels in a separate
    // namespace. getResourceName turns the numeric ID into a readable package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here fits the @NonNull contract: the caller gets an exception, never
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
