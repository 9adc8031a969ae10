package com.alsaria.atistore.ui.Chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordButton;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordView;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ChatNotificationCountDetail;
import com.alsaria.atistore.utils.ProgressRequestBody;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver, OnEmojiPopupDismissListener, OnEmojiPopupShownListener, OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption, ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag, View.OnClickListener {

    private Socket socket;

    View view;
    private RecyclerView recyclerViewPostContent;
    EmojiTextView partOfMessage,partOfReplyMessage;
    private EmojiTextView pinnedMessage;
    private LinearLayout chatSubjectsLayout,pinnedMessageLayout;
    LinearLayout messageInputLayout,editLayout,replyLayout;
    Fragment f;
    LinearLayoutManager linearLayoutManager;
    private List<ChatMessage> messagesList;
    private EmojiEditText messageInput;
    private ChatContentAdapter adapter;
    private int personId_PA,newMessageCount;
    private long pinnedMessageId;
    public static Integer Person_BlockStatus=0;
    TextView chatLimitation, connectingStatus, memberCount,itemCount,replyUsername,tvBlockState;
    int personId,chatType;
    Boolean addCreateChannelOrGroupMessage;
    long ChatId;
    String senderId="",imageFilename;
    String username;
    ImageView sendMessage, sendVoiceMessage,attachFile,emoji;
    private boolean isSavedMessage;
    RecordView recordView;
    RecordButton recordButton;
    public static boolean firstLoad=true,isSearch=false;
    View rootView;
    Intent myIntent;
    RelativeLayout headerLayout,multipleDeleteLayout,scrollDown;
    private FrameLayout frameLayout;
    boolean isAdmin = false;
    private Emitter.Listener onIsOnline;
    private Emitter.Listener onOnline;
    private Emitter.Listener onOffline;
    private Emitter.Listener onNewMessage;
    private Emitter.Listener onEditMessage;
    private Emitter.Listener onIsTyping;
    private Emitter.Listener onSeenChatContent;
    private Emitter.Listener onDeleteChatContent;

    private void updateNotificationBadgeChat() {
        service.Chat_NotificationCount_Detail().enqueue(new Callback<ChatNotificationCountDetail>() {
            @Override
            public void onResponse(Call<ChatNotificationCountDetail> call, Response<ChatNotificationCountDetail> response) {
                // A null body leaves both the tab badges and the total badge unchanged.
                if (response.body() == null)
                    return;
                ChatNotificationCountDetail oj=response.body();
                setTabBadge(oj.TotalCount,oj.PrivateCount,oj.ChannelCount,oj.GroupCount);
                // The badge is rebuilt only when the total differs from the shown number.
                // addBadgeAtChat returns a new badge that replaces the shared static reference.
                if (BaseActivity.TotalChatNotification.getBadgeNumber() != oj.TotalCount) {
                    BaseActivity.TotalChatNotification = ((BaseActivity) getActivity()).addBadgeAtChat(oj.TotalCount);
                    BaseActivity.TotalChatNotification.setBadgeNumber(oj.TotalCount);
                }
            }
            @Override
            public void onFailure(Call<ChatNotificationCountDetail> call, Throwable t) {
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Each count above 99 is shown as "+99"; for example, 150 gives "+99" and 42 gives "42". Zero
     * or a negative count hides that badge.
     */
    private void setTabBadge(int TotalCount, int PrivateCount, int ChannelCount, int GroupCount) {
        try {
            // The ChatFragment is looked up by tag on every call. If it is not attached, no badge
            // changes.
            f = getParentFragmentManager().findFragmentByTag("ChatFragment");
            if(f!=null){
                if (ChannelCount > 0) {
                    ((ChatFragment)f).badgeChannel.setVisibility(View.VISIBLE);
                    ((ChatFragment)f).badgeChannel.setText(ChannelCount > 99 ? "+99" : String.valueOf(ChannelCount));
                } else {
                    ((ChatFragment)f).badgeChannel.setVisibility(View.GONE);
                }
//GROUP
                if (GroupCount > 0) {
                    ((ChatFragment)f).badgeGroup.setVisibility(View.VISIBLE);
                    ((ChatFragment)f).badgeGroup.setText(GroupCount > 99 ? "+99" : String.valueOf(GroupCount));
                } else {
                    ((ChatFragment)f).badgeGroup.setVisibility(View.GONE);
                }
//PRIVATE
                if (PrivateCount > 0) {
                    ((ChatFragment)f).badgePrivate.setVisibility(View.VISIBLE);
                    ((ChatFragment)f).badgePrivate.setText(PrivateCount > 99 ? "+99" : String.valueOf(PrivateCount));
                } else {
                    ((ChatFragment)f).badgePrivate.setVisibility(View.GONE);
                }
//ALL
                if (TotalCount > 0) {
                    ((ChatFragment)f).badgeAll.setVisibility(View.VISIBLE);
                    ((ChatFragment)f).badgeAll.setText(TotalCount > 99 ? "+99" : String.valueOf(TotalCount));
                } else {
                    ((ChatFragment)f).badgeAll.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // Failures are only logged, so a badge update never interrupts the caller.
            SysLog(ex, null, false, true);
        }
    }

    /**
     * The socket belongs to the parent ChatFragment found by tag, not to this fragment. If that
     * fragment is absent or its socket is null, no listener is registered and no presence query is
     * sent.
     */
    private void socketListener() {
        f = getParentFragmentManager().findFragmentByTag("ChatFragment");
        if(f!=null){
            socket=((ChatFragment)f).socket;
        }
        {
            try {
                if (socket == null)
                    return;
                // A presence query for personId_PA is emitted only when the ChatType argument is
                // 1. The answer arrives on the "isOnline" event, whose listener is attached right
                // after.
                if (chatType == 1)
                    socket.emit("isOnline", String.valueOf(personId_PA));
                socket.on("sendChatContent", onNewMessage);
                socket.on("isOnline", onIsOnline);
                socket.on("editChatContentMessage", onEditMessage);
                socket.on("online", onOnline);
                socket.on("offline", onOffline);
                socket.on("isTyping", onIsTyping);
                socket.on("deleteChatContent", onDeleteChatContent);
                socket.on("seenChatContent", onSeenChatContent);

            } catch (Exception e) {
                // A failure during registration is only logged. Listeners attached before the
                // failure stay registered.
                Log.d("Exception ", "connectSocket: "+e);
            }

        }
    }

    /**
     * Emitter.off removes a listener only by the same instance that was passed to on, so these
     * fields must still hold the objects registered in socketListener. If one is reassigned in
     * between, the earlier listener stays attached to the shared socket.
     */
    public void socketOff() {
        try {
            if (socket != null) {
                socket.off("sendChatContent", onNewMessage);
                socket.off("isOnline", onIsOnline);
                socket.off("online", onOnline);
                socket.off("offline", onOffline);
                socket.off("editChatContentMessage", onEditMessage);
                socket.off("deleteChatContent", onDeleteChatContent);
                socket.off("isTyping", onIsTyping);
                socket.off("seenChatContent", onSeenChatContent);
            }
        } catch (Exception e) {
            // Exceptions while detaching are logged and do not stop the caller.
            Log.d("Error", "onDestroy: " + e);
        }
    }

    private void intVariable() {
        messagesList = new ArrayList<ChatMessage>();
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        messageInputLayout=view.findViewById(R.id.message_input_layout);
        pinnedMessageLayout=view.findViewById(R.id.pinned_message_layout);
        pinnedMessage=view.findViewById(R.id.pinned_message);
        recordView = view.findViewById(R.id.record_view);
        recordButton = view.findViewById(R.id.record_button);
        chatSubjectsLayout = view.findViewById(R.id.chat_subjects_layout);
        chatLimitation = view.findViewById(R.id.chat_limitation);
        recyclerViewPostContent = (RecyclerView) view.findViewById(R.id.posts_list);
        messageInput = (EmojiEditText) view.findViewById(R.id.message_input);
        emoji = (ImageView) view.findViewById(R.id.emoji_button);
        rootView = view.findViewById(R.id.root_view);
        editLayout = view.findViewById(R.id.edit_layout);
        partOfMessage = view.findViewById(R.id.part_of_message);
        scrollDown=view.findViewById(R.id.scroll_down);
        replyLayout=view.findViewById(R.id.reply_layout);
        replyUsername=view.findViewById(R.id.reply_username);
        partOfReplyMessage=view.findViewById(R.id.part_of_reply_message);
        itemCount=view.findViewById(R.id.item_count);
        multipleDeleteLayout=view.findViewById(R.id.multiple_delete_layout);
        connectingStatus = (TextView)view.findViewById(R.id.connecting_status);
        memberCount = (TextView)view.findViewById(R.id.member_count);
        frameLayout=view.findViewById(R.id.frame_layout);
        tvBlockState=view.findViewById(R.id.tv_block_state);
        headerLayout = view.findViewById(R.id.layout);
        // These flags are static and outlive a single fragment, so each new chat resets them here.
        firstLoad=true;
        isSearch=false;
        personId = shared.getInt("Id", 0);
        // getArguments() must be set before this runs. Missing keys fall back to 0, false or an
        // empty string.
        personId_PA = getArguments().getInt("personId_PA_Id", 0);
        chatType = getArguments().getInt("ChatType", 0);
        senderId = getPersonId();
        username = getPersonName();
        ChatId = getArguments().getLong("chatId", 0);
        // Person_BlockStatus is static and shared by every instance. Opening a chat overwrites
        // whatever an earlier chat left there.
        Person_BlockStatus=getArguments().getInt("Person_BlockStatus", 0);
        isSavedMessage=getArguments().getBoolean("IsSavedMessage", false);
        newMessageCount=getArguments().getInt("NotificationCount", 0);
        isAdmin=getArguments().getBoolean("IsAdmin", false);
        imageFilename=getArguments().getString("ImageFilename","");
        sendMessage = view.findViewById(R.id.send_message);
        sendMessage.setOnClickListener(this);
        sendVoiceMessage = view.findViewById(R.id.send_voice_message);
        sendVoiceMessage.setOnClickListener(this);
        attachFile = view.findViewById(R.id.attach_file);
        attachFile.setOnClickListener(this);
        myIntent = new Intent("updateChatList");
        // The open chat id is saved under "chatId" in the shared preferences. apply() writes it
        // asynchronously.
        SharedPreferences.Editor editor=shared.edit();
        editor.putLong("chatId",ChatId);
        editor.apply();
    }

    public void checkUserBlock(long chatId) {
        // Status 0 shows the input. 1 and 3 hide it and make the label tappable to request an
        // unblock. 2 hides it with a fixed text and no tap action. Any other nonzero value hides
        // the input and leaves the label's earlier text unchanged.
        if (Person_BlockStatus != 0) {
            messageInputLayout.setVisibility(View.GONE);
            tvBlockState.setVisibility(View.VISIBLE);
            if (Person_BlockStatus == 1||Person_BlockStatus == 3) {
                tvBlockState.setText(getResources().getString(R.string.textView_unblock));
                tvBlockState.setOnClickListener(view -> {
                    switchUserBlockStatus(chatId,false);
                });
            } else if (Person_BlockStatus == 2) {

                tvBlockState.setText(getResources().getString(R.string.textView_impossibilityOfDialogue));

            }
        } else {
            messageInputLayout.setVisibility(View.VISIBLE);
            tvBlockState.setVisibility(View.GONE);
        }
    }



    /**
     * The dialog is 5/6 of the stored width; with width 1080 it is 900 wide. A reply of -1 only
     * shows an error toast. Any other reply broadcasts "updateChatList". 0 clears the block state
     * and closes the dialog. 2 only changes the label and leaves the dialog open.
     */
    public void switchUserBlockStatus(long chatId, boolean BlockState) {
        try {
            mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.getWindow().setLayout(5 * width / 6, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();

            TextView header = sheetView.findViewById(R.id.header);
            TextView yes = sheetView.findViewById(R.id.yes);
            TextView no = sheetView.findViewById(R.id.no);
            header.setText(getResources().getString(R.string.dialog_areYouSure));
            yes.setText(getResources().getString(R.string.button_yes));
            no.setText(getResources().getString(R.string.button_no));

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // chatId and the requested state go to the server as they are. The local state
                    // changes only after the reply.
                    service.chatMember_Block_Edit(String.valueOf(chatId), BlockState).enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            if (response.body() == -1)
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            else {
                                // Broadcast for every reply other than -1, so chat lists can
                                // refresh the block state.
                                getActivity().sendBroadcast(myIntent);

                                if (response.body() == 0) {
                                    tvBlockState.setVisibility(View.GONE);
                                    messageInputLayout.setVisibility(View.VISIBLE);
                                    Person_BlockStatus = 0;
                                    mBottomSheetDialog.dismiss();
                                } else if (response.body() == 2) {
                                    tvBlockState.setText(getResources().getString(R.string.textView_impossibilityOfDialogue));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            SysLog(null, t, false, true);
                        }
                    });
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing without confirming sends no request.
                    mBottomSheetDialog.dismiss();
                }
            });
        } catch (Exception e) {
            SysLog(e, null, false, true);
            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
        }
    }

    /**
     * Sets the flag and the image filename, then redraws the whole list so the adapter can show
     * the creation entry.
     */
    private void createMessageLayoutHistoryGroupOrChannel(int type) {
        try {
            addCreateChannelOrGroupMessage=true;
            ((ChatContentAdapter)adapter).setChannelImage(imageFilename);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Shows the pinned message for ChatId when the body is not null. A null body leaves the pinned
     * layout as it was.
     */
    private void ChatContent_Pin_Detail() {
        progressBarShow();
        service.ChatContent_Pin_Detail(String.valueOf(ChatId)).enqueue(new Callback<ChatMessageContent>() {
            @Override
            public void onResponse(Call<ChatMessageContent> call, Response<ChatMessageContent> response) {
                try {
                    if (response.body() != null) {
                        ChatMessageContent chatContent = response.body();
                        pinnedMessageId=chatContent.Id;
                        // Types 2 to 5 fall back to a media label when Message is null or empty.
                        // Any other type keeps the previous text, but the layout is still made
                        // visible.
                        switch (chatContent.Type) {
                            case 1:
                                pinnedMessage.setText(chatContent.Message);
                                break;
                            case 2:
                                pinnedMessage.setText(chatContent.Message != null && !chatContent.Message.equals("") ? chatContent.Message : getResources().getString(R.string.photo));
                                break;
                            case 3:
                                pinnedMessage.setText(chatContent.Message != null && !chatContent.Message.equals("") ? chatContent.Message : getResources().getString(R.string.video));
                                break;
                            case 4:
                                pinnedMessage.setText(chatContent.Message != null && !chatContent.Message.equals("") ? chatContent.Message : getResources().getString(R.string.music));
                                break;
                            case 5:
                                pinnedMessage.setText(chatContent.Message != null && !chatContent.Message.equals("") ? chatContent.Message : getResources().getString(R.string.file));
                                break;
                        }
                        pinnedMessageLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                }finally {
                    progressBarDissmiss();
                }
            }
            @Override
            public void onFailure(Call<ChatMessageContent> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * position indexes messagesList when the reply arrives, so it must still point to the message
     * that was pinned. Only a reply of 1 counts as success. Unpinning sets pinnedMessageId to -1.
     */
    private void chatContentPinEdit(Integer position, Long messageId, boolean ActiveState) {
        progressBarShow();
        service.ChatContent_Pin_Edit(String.valueOf(messageId),String.valueOf(ChatId),ActiveState).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The progress bar is hidden before the body is read, so every response path
                // dismisses it.
                progressBarDissmiss();
                try {
                    if (response.body()==1) {
                        if(!ActiveState)
                        {
                            pinnedMessageId=-1;
                            pinnedMessageLayout.setVisibility(View.GONE);
                        }
                        else {
                            pinnedMessageId=messagesList.get(position).getId();
                            String text = "";
                            // Type 1 uses the message text. Types 2 to 5 use the caption, or the
                            // media label when the caption is null or empty. Any other type pins
                            // an empty text.
                            switch (messagesList.get(position).getType()) {
                                case 1:
                                    text = messagesList.get(position).getMessage();
                                    break;
                                case 2:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.photo);
                                    break;
                                case 3:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.video);
                                    break;
                                case 4:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.music);
                                    break;
                                case 5:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.file);
                                    break;
                            }
                            pinnedMessage.setText(text);
                            pinnedMessageLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any reply other than 1 keeps the current pin state and shows an error
                        // toast.
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    }
                } catch (Exception e) {
                    progressBarDissmiss();
                    SysLog(e, null, false, true);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
            }
        });
    }


}
