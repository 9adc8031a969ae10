package com.alsaria.atistore.ui.Chat;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.utils.ProgressRequestBody;

import io.socket.client.Socket;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen showing the messages of one chat. It receives row actions from ChatContentAdapter and
 * emoji and keyboard events through the implemented listeners.
 */
public class ChatContentFragment extends BaseFragment
        implements KeyboardHeightObserver, OnEmojiPopupDismissListener,
        OnEmojiPopupShownListener, OnSoftKeyboardOpenListener,
        ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore,
        ChatContentAdapter.PassMessageOption, ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete,
        ChatContentAdapter.SearchTag, View.OnClickListener {

    EmojiUniversal emojiUniversal;
    EmojiTextView partOfMessage;
    EmojiTextView partOfReplyMessage;


    ImageView emoji;

    View view;
    private List<ChatMessage> messagesList ;
    private RecyclerView recyclerViewPostContent;
    private EmojiEditText messageInput;
    LinearLayout editLayout,replyLayout;
    TextView replyUsername;
    boolean isEditMessage , isReplyMessage;
    int editedMessagePosition;
    int deletedMessagePosition;
    int repliedMessagePosition;
    int chatType;
    long ChatId;


    private ChatContentAdapter adapter;
    private Socket socket;

    @Override
    public void onPassMessageOption(int position, int option, ChatMessage chatMessage) {

        try {

            // option: 0 delete, 1 edit, 2 retry, 3 cancel failed, 4 reply, 5 forward, 6 pin, 7 viewers
            switch (option){

                case 0:

                    adapter.setDismissKeyboard();
                    mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                    View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                    mBottomSheetDialog.setContentView(sheetView);
                    // The dialog is five sixths of the screen width. For example, a width of 1080
                    // gives 900.
                    mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();
                    TextView header = sheetView.findViewById(R.id.header);
                    TextView yes = sheetView.findViewById(R.id.yes);
                    TextView no = sheetView.findViewById(R.id.no);
                    if(chatType == 1)
                    {
                        // In chat type 1, a message someone has already seen is deleted only for
                        // this user. An unseen one is deleted for everyone. Every other chat type
                        // uses the delete-for-all wording.
                        if(chatMessage.getChatContent().SeenCount > 0)
                            header.setText(getResources().getString(R.string.toast_deleteMessageForYou));
                        else
                            header.setText(getResources().getString(R.string.toast_deleteMessageForEveryOne));
                    }
                    else
                        header.setText(getResources().getString(R.string.toast_deleteMessageForAll));

                    yes.setText(getResources().getString(R.string.button_yes));
                    no.setText(getResources().getString(R.string.button_no));

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            deletedMessagePosition = position;

                            // Edit and reply modes are cleared before deleting, so neither keeps
                            // pointing at the message being removed.
                            if (isEditMessage) {
                                isEditMessage = false;

                                // -1 means no message is being edited.
                                editedMessagePosition = -1;

                                messageInput.setText("");

                                editLayout.setVisibility(View.GONE);
                            }

                            if (isReplyMessage) {
                                isReplyMessage = false;

                                // -1 means no message is being replied to.
                                repliedMessagePosition = -1;

                                replyLayout.setVisibility(View.GONE);
                            }

                            // The message id is read only when the user confirms, using the
                            // position captured when the dialog opened.
                            chatContentPostDelete(position, String.valueOf(messagesList.get(deletedMessagePosition).getId()), false);

                            mBottomSheetDialog.cancel();

                        }
                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mBottomSheetDialog.cancel();
                        }
                    });

                    break;

                case 1:

                    // Edit and reply are mutually exclusive, so any pending reply is dropped
                    // before edit mode starts.
                    if (isReplyMessage) {
                        isReplyMessage = false;

                        repliedMessagePosition = -1;

                        replyLayout.setVisibility(View.GONE);
                    }

                    messageInput.requestFocus();
                    editLayout.setVisibility(View.VISIBLE);

                    String text = "";

                    // Preview text is the message itself for type 1. Otherwise it is the caption
                    // if non-empty. Failing that it is a type placeholder, and type 0 leaves it
                    // empty.
                    if (messagesList.get(position).getType() == 1)
                        text = messagesList.get(position).getMessage();
                    else if (messagesList.get(position).getCaption() != null &&
                            !messagesList.get(position).getCaption().equals(""))
                        text = messagesList.get(position).getCaption();
                    else {
                        switch (messagesList.get(position).getType()) {
                            case 0:
                                break;
                            case 2:
                                text = getResources().getString(R.string.photo);
                                break;

                            case 3:
                                text = getResources().getString(R.string.video);
                                break;

                            case 4:
                                text = getResources().getString(R.string.music);
                                break;
                            case 5:
                                text = getResources().getString(R.string.file);
                                break;
                        }


                    }
                    partOfMessage.setText(text);

                    // The input is prefilled only with real text or caption, never with a
                    // placeholder such as the photo label.
                    if (messagesList.get(position).getType() == 1 ||
                            (messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("")))
                        messageInput.setText(text);
                    else
                        messageInput.setText("");

                    isEditMessage = true;
                    editedMessagePosition = position;

                    // Puts the cursor at the end of the prefilled text.
                    messageInput.setSelection(messageInput.getText().length());

                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    emojiUniversal.show(false);

                    break;

                case 2:

                    switch (messagesList.get(position).getType()) {
                        case 1:

                            // A message whose edit failed is retried as an edit of the existing
                            // id, not posted again as a new message.
                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getMessage());
                            else {
                                // Resets the row's upload state in the adapter before the same
                                // text is reposted into the same position.
                                adapter.retryUpload(position, recyclerViewPostContent);

                                chatContentPost(1, messagesList.get(position).getMessage(), "", "", position, 0, 0);
                            }

                            break;

                        case 2:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                // Marked as uploading before the repost so the row shows progress
                                // for the new attempt.
                                messagesList.get(position).setIsInUploading(true);
                                chatContentPost(2, messagesList.get(position).getCaption(), "", "", position,
                                        getImageSize(Uri.parse(Uri.decode(messagesList.get(position).getFilePath())))[2],
                                        getImageSize(Uri.parse(Uri.decode(messagesList.get(position).getFilePath())))[3],
                                        new File(messagesList.get(position).getFilePath()));

                            }
                            break;

                        case 3:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                messagesList.get(position).setIsInUploading(true);
                                chatContentPost(3, messagesList.get(position).getCaption(), messagesList.get(position).getDuration(), messagesList.get(position).getSize(), position, 0, 0, new File(messagesList.get(position).getFilePath()));

                            }

                            break;

                        case 4:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                messagesList.get(position).setIsInUploading(true);
                                // Music and file retries always send an empty caption.
                                chatContentPost(4, "", messagesList.get(position).getDuration(), messagesList.get(position).getSize(), position, 0, 0,
                                        new File(messagesList.get(position).getFilePath()));
                            }
                            break;
                        case 5:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                messagesList.get(position).setIsInUploading(true);
                                chatContentPost(5, "", "", messagesList.get(position).getSize(), position, 0, 0,
                                        new File(messagesList.get(position).getFilePath()));
                            }

                            break;

                    }

                    break;

                case 3:

                    if (messagesList.get(position).getEditFailure() != null &&
                            messagesList.get(position).getEditFailure() != null &&
                            messagesList.get(position).getEditFailure())

                        adapter.setEditCancel(position, recyclerViewPostContent, messagesList.get(position).getUneditedMessage());
                    else {
                        // The failed, unsent entry is dropped from the list entirely, followed by
                        // a full refresh.
                        messagesList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    break;

                case 4:

                    // Any pending edit is cancelled, and its input text cleared, before reply mode
                    // starts.
                    if (isEditMessage) {
                        isEditMessage = false;

                        editedMessagePosition = -1;

                        messageInput.setText("");

                        editLayout.setVisibility(View.GONE);
                    }

                    messageInput.requestFocus();
                    replyLayout.setVisibility(View.VISIBLE);

                    replyUsername.setText(messagesList.get(position).getUsername());

                    // The reply preview follows the same rule as the edit preview: text, else
                    // caption, else a type placeholder. Type 0 leaves the previous preview text in
                    // place.
                    switch (messagesList.get(position).getType()) {
                        case 1:
                            partOfReplyMessage.setText(messagesList.get(position).getMessage());
                            break;

                        case 2:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.photo));
                            break;

                        case 3:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.video));
                            break;

                        case 4:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.music));
                            break;

                        case 5:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.file));
                            break;
                    }

                    isReplyMessage = true;
                    repliedMessagePosition = position;

                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    emojiUniversal.show(false);

                    break;

                case 5:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isForward", true);
                    bundle.putString("contentForwardIds", String.valueOf(messagesList.get(position).getId()));
                    // ChatId is stored as a String in this bundle, while the viewers bundle below
                    // stores it as a long.
                    bundle.putString("ChatId",String.valueOf(ChatId));

                    Fragment fragment = new ChatContactFragment();
                    fragment.setArguments(bundle);

                    addFragment(fragment, "ContactFragment");

                    break;

                case 6:
                    chatContentPinEdit(position, messagesList.get(position).getId(), true);
                    break;

                case 7:
                    // The emoji popup is closed and its icon reset before leaving for the viewers
                    // screen.
                    emoji.setImageResource(R.drawable.ic_emoji);
                    emojiUniversal.dismiss();

                    bundle = new Bundle();
                    bundle.putString("ContentId", String.valueOf(messagesList.get(position).getId()));
                    bundle.putLong("ChatId",ChatId);

                    fragment = new ChatContentViewersFragment();
                    fragment.setArguments(bundle);

                    addFragment(fragment, "ContactViewersFragment");

                    break;

            }
        }catch (Exception e){
            // Any exception while handling an option is logged and swallowed, so the chat screen
            // stays open.
            SysLog(e,null,false,true);
        }

    }

    /**
     * Scrolls to the last item the adapter holds.
     */
    private void scrollMyListViewToBottom() {
        recyclerViewPostContent.scrollToPosition(adapter.getItemCount() - 1);
    }

    public  void setHashtag(String body, final EmojiEditText textiView) {

        try {

            SpannableString ss = new SpannableString(body);
            // '#' must come at the start or after a non-word character, so "a#b" is not a tag. A
            // tag directly followed by ';' is never coloured. group(1) is the text after '#'.
            Matcher matcher = Pattern.compile("\\B#(\\d*+\\w*)\\b(?!;)").matcher(body);

            while (matcher.find()) {

                // A failure on one match is only logged, so the other tags in the same body are
                // still coloured.
                try {
                    String tag = matcher.group(1);

                    if (tag != null) {
                        // index of the '#' that starts this match
                        int idx = matcher.start(1) - 1;
                        // Colours the '#' together with the tag. Example: in "hi #sale", group(1)
                        // starts at 4, so idx is 3 and the span covers 3 to 8, which is "#sale".
                        // Math.max keeps the start from going below 0.
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), Math.max(idx, 0), Math.max(idx, 0)  + tag.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }catch (Exception e)
                {
                    Log.d("Error", "setHashtag: "+ e);
                }
            }
            textiView.setText(ss, TextView.BufferType.SPANNABLE);
            textiView.setSaveFromParentEnabled(false);
            textiView.setSaveEnabled(true);
        }catch (Exception e)
        {
            // If building the spans fails, the plain body is shown uncoloured rather than leaving
            // the view unchanged.
            textiView.setText(body);
            Log.d("Error", "setHashtag: "+ e);
        }
    }

    private void chatContentSeenInsert(Long chatId, String ChatContentId) {
        try {
            // Sends the current chat id as a String along with the content id being marked seen.
            service.ChatContentSeen_insert(String.valueOf(chatId),ChatContentId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                  // The chat badge is refreshed on any response, whatever its status code.
                  updateNotificationBadgeChat();

                    // The seen event is pushed over the socket only for chat type 1, and only
                    // while the socket exists and is connected.
                    if (socket != null && socket.connected() && chatType == 1) {
                        socket.emit("seenChatContent",String.valueOf(ChatId));

                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    // A failed seen request is only logged. Nothing is retried.
                    SysLog(null,t,false,true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            SysLog(e,null,false,true);
        }
    }


}
