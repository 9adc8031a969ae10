package com.alsaria.atistore.ui.Chat;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordButton;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordView;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.AudioRecordConfig;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.PullableSource;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ChatRequestBody;
import com.alsaria.atistore.model.CloudUrl;
import com.alsaria.atistore.utils.ProgressRequestBody;

import io.socket.client.Socket;

import ir.he.meowdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatContentFragment extends BaseFragment  implements KeyboardHeightObserver, OnEmojiPopupDismissListener, OnEmojiPopupShownListener, OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption,
        ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag, View.OnClickListener {
    public static boolean isSearch = false;

    LinearLayout editLayout;
    boolean isEditMessage;
    int editedMessagePosition;

    RecordView recordView;
    RecordButton recordButton;

    private RecyclerView recyclerViewPostContent;
    private EmojiEditText messageInput;

    private Socket socket;
    private boolean loaded;
    private float volume;
    private SoundPool soundPool;
    private int soundOutId;

    boolean isReplyMessage;
    LinearLayout replyLayout;
    int repliedMessagePosition;

    ImageView sendVoiceMessage;
    ImageView emoji;

    View view;
    private ChatContentAdapter adapter;
    EmojiUniversal emojiUniversal;
    String senderId, username;
    long ChatId;
    int chatType;
    String audioRecordedFileName;
    Fragment f;
    Intent myIntent;
    RelativeLayout searchLayout;
    private EditText searchTerm;
    private List<ChatMessage> messagesList;

    private void recordFinished() {
        recordView.setVisibility(View.GONE);
        view.findViewById(R.id.lock_record).setVisibility(View.GONE);
        sendVoiceMessage.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        onRecord(false);
        // The record UI is reset before this check, so a missing permission leaves the normal
        // input bar and creates no message.
        if (!checkAudioRecordPermission()) return;
        int position;
        ChatMessageContent chatMessageContent = new ChatMessageContent();
        try {
            PersianCalendar today = new PersianCalendar();
            String lastMessageDate = "";
            // A day separator is attached only when the last message's date differs from today or
            // the list is empty. The date part is the text before the first space of RegDate.
            if (!(messagesList.size() == 0) && !(messagesList.get(messagesList.size() - 1).getChatContent().RegDate == null)) {
                String[] lastMessageDateSplit = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ");
                lastMessageDate = lastMessageDateSplit[0];
            }

            String todayDate = today.getPersianShortDate();
            String[] todaySplit = todayDate.split("/");
            // Each part is zero-padded so today's date matches the stored form. For example,
            // 1403/5/3 becomes 1403/05/03. Without padding, every message on a single-digit day or
            // month would get a new separator.
            todayDate = String.format(Locale.US, "%02d", Integer.parseInt(todaySplit[0])) +
                    "/" + String.format(Locale.US, "%02d", Integer.parseInt(todaySplit[1])) +
                    "/" + String.format(Locale.US, "%02d", Integer.parseInt(todaySplit[2]));
            if (lastMessageDate.equals("") || (todayDate.equals(lastMessageDate))) {
            } else {
                chatMessageContent.HistoryDate = todayDate;
            }
            if (messagesList.size() == 0)
                chatMessageContent.HistoryDate = todayDate;
        } catch (Exception e) {
            Log.d("Error calendar", "run: " + e);
        }
        // The returned position indexes messagesList. Everything after it (file path, upload flag,
        // the post) relies on that index. Reply fields are read from repliedMessagePosition only
        // when isReplyMessage is set.
        position = createMessageLayout(chatMessageContent, 4, Integer.parseInt(senderId), null, username, false, 0L, audioRecordedFileName, null, true, null, 0f, null, audioRecordedFileName, mediaDuration(audioRecordedFileName), fileSize(audioRecordedFileName), isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null, isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
        messagesList.get(position).setFilePath(audioRecordedFileName);
        messagesList.get(position).setIsInUploading(true);
        chatContentPost(4, "", mediaDuration(audioRecordedFileName), fileSize(audioRecordedFileName), position, 0, 0, new File(audioRecordedFileName));
        scrollMyListViewToBottom();
        // Cleared after posting, so the next recording starts from a new path built by file().
        audioRecordedFileName = "";
    }

    private PullableSource mic() {
        // Mono 16-bit PCM from the microphone at 8000 Hz.
        return new PullableSource.Default(new AudioRecordConfig.Default(MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO, 8000));
    }

    private File file() {

        // From Android 10 on, recordings go under the app-specific external directory. Older
        // versions use the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioRecordedFileName = getActivity().getExternalFilesDir(null) + "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " Audio/Recording/";
        } else {
            audioRecordedFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " Audio/Recording/";
        }
        File file = new File(audioRecordedFileName);
        // Missing parent folders are created before the path is extended with the file name.
        if (!file.exists()) file.mkdirs();
        // Names are unique only to the second. Two recordings started within the same second get
        // the same file name.
        audioRecordedFileName += "voice_recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav";
        return new File(audioRecordedFileName);
    }

    public void playSendSuccessSound(View unused) {
        // Nothing plays until the sound is loaded. The call uses equal left and right volume,
        // priority 1, no loop and normal rate.
        if (loaded) {
            float volume = this.volume;
            this.soundPool.play(this.soundOutId, volume, volume, 1, 0, 1.0f);
        }
    }

    @Override
    public void onSearchTagListener(String searchTag) {
        searchLayout.setVisibility(View.VISIBLE);
        isSearch = true;
        emoji.setImageResource(R.drawable.ic_emoji);
        emojiUniversal.dismiss();
        searchTerm.setText(searchTag);
        // Empties the current list in place, so the search results from page 1 replace the loaded
        // history.
        messagesList.removeAll(messagesList);
        ContentSearch(searchTerm.getText().toString(), 1, chatType);
    }

    @Override
    public void onEmojiPopupDismiss() {
        emoji.setImageResource(R.drawable.ic_emoji);
    }

    @Override
    public void onEmojiPopupShown() {
        emoji.setImageResource(R.drawable.ic_keyboard);
    }

    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        Log.d("test", "onKeyboardOpen: ");
    }

    @Override
    public void onDismissKeyboard() {
        emoji.setImageResource(R.drawable.ic_emoji);
        emojiUniversal.dismiss();
    }

    /**
     * With start true the entry goes to the head of the list, otherwise to the end. The whole
     * adapter is refreshed either way.
     */
    private void addLog(Boolean start, String name) {
        if (start)
            messagesList.add(0, new ChatMessage.Builder(6).id(-100L).message(name).isRealTime(true).build());
        else
            messagesList.add(new ChatMessage.Builder(6).id(-100L).message(name).isRealTime(true).build());
        adapter.notifyDataSetChanged();
    }

    private void sendTextMessage() {
        int position;
        ChatMessageContent chatMessageContent = new ChatMessageContent();
        try {
            PersianCalendar today = new PersianCalendar();
            String lastMessageDate = "";
            if (!(messagesList.size() == 0) && !(messagesList.get(messagesList.size() - 1).getChatContent().RegDate == null)) {
                String[] lastMessageDateSplit = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ");
                lastMessageDate = lastMessageDateSplit[0];
            }

            String todayDate = today.getPersianShortDate();
            String[] todaySplit = todayDate.split("/");
            todayDate = String.format(Locale.US, "%02d", Integer.parseInt(todaySplit[0])) +
                    "/" + String.format(Locale.US, "%02d", Integer.parseInt(todaySplit[1])) +
                    "/" + String.format(Locale.US, "%02d", Integer.parseInt(todaySplit[2]));
            if (lastMessageDate.equals("") || (todayDate.equals(lastMessageDate))) {
            } else {
                chatMessageContent.HistoryDate = todayDate;
            }
            if (messagesList.size() == 0)
                chatMessageContent.HistoryDate = todayDate;
        } catch (Exception e) {
            Log.d("Error calendar", "run: " + e);
        }
        try {
            String inputMessage = messageInput.getText().toString().trim();
            // Input that is empty after trimming sends nothing and just keeps focus on the field.
            if (TextUtils.isEmpty(inputMessage)) {
                messageInput.requestFocus();
                return;
            }
            // The field is cleared before the message row is created. The trimmed text is both
            // shown and posted.
            messageInput.setText("");
            position = createMessageLayout(chatMessageContent, 1, Integer.parseInt(senderId), null, username, false, 0L, inputMessage, null, true, null, 0f, null, null, null, null, isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null, isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
            chatContentPost(1, inputMessage, "", "", position, 0, 0);
            replyLayout.setVisibility(View.GONE);
            scrollMyListViewToBottom();
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    private void sendEditedTextMessage() {
        try {
            // Messages of type 1 edit the message text, and all other types edit the caption.
            if (messagesList.get(editedMessagePosition).getType() == 1) {
                // An empty or unchanged edit only leaves edit mode; no request is made. The
                // comparison is on trimmed text, but a changed edit sends the untrimmed text.
                if (messageInput.getText().toString().trim().equals("")) {
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                } else if (messagesList.get(editedMessagePosition).getMessage().trim().equals(messageInput.getText().toString().trim())) {
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                } else {
                    // The previous text is kept before it is overwritten locally, ahead of the
                    // server call.
                    messagesList.get(editedMessagePosition).setUneditedMessage(messagesList.get(editedMessagePosition).getMessage());
                    messagesList.get(editedMessagePosition).setMessage(messageInput.getText().toString());
                    chatContentPostEdit(editedMessagePosition, messagesList.get(editedMessagePosition).getId(), messageInput.getText().toString());
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                }
            } else {
                if (messageInput.getText().toString().trim().equals("")) {
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                } else if (messagesList.get(editedMessagePosition).getCaption().trim().equals(messageInput.getText().toString().trim())) {
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                } else {
                    messagesList.get(editedMessagePosition).setUneditedMessage(messagesList.get(editedMessagePosition).getCaption());
                    messagesList.get(editedMessagePosition).setCaption(messageInput.getText().toString());
                    chatContentPostEdit(editedMessagePosition, messagesList.get(editedMessagePosition).getId(), messageInput.getText().toString());
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                }
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * With a file, only file[0] is used. A presigned upload URL is requested first, and the upload
     * starts from its response. Without a file, the content is inserted directly.
     */
    private void chatContentPost(int mediaType, String messageTxt, String duration, String fileSize, int positionOfTheMessage, int mediaHeight, int mediaWidth, File... file) {
        ChatRequestBody chatRequestBody = new ChatRequestBody();
        chatRequestBody.type = mediaType;
        chatRequestBody.message = messageTxt;
        chatRequestBody.duration = duration;
        chatRequestBody.size = fileSize;
        chatRequestBody.position = positionOfTheMessage;
        chatRequestBody.imageHeight = mediaHeight;
        chatRequestBody.imageWidth = mediaWidth;
        if (file.length != 0) {
            chatRequestBody.file = file[0];
            try {
                URLConnection connection = chatRequestBody.file.toURL().openConnection();
                // The MIME type comes from the connection opened on the file's URL and is passed
                // to both the URL request and the upload.
                String mimeType = connection.getContentType();
                service.getCloudUploadUrl(mimeType,
                        FilenameUtils.getExtension(chatRequestBody.file.getName())).enqueue(new Callback<CloudUrl>() {
                    @Override
                    public void onResponse(Call<CloudUrl> call, Response<CloudUrl> response) {
                        if (response.isSuccessful()) {
                            chatRequestBody.fileLocationUrl = response.body().PreSignedUrl;
                            uploadToCloudStorage(mimeType, chatRequestBody);
                        } else {
                            // An unsuccessful response is only logged, and the message's upload
                            // state is left as it was.
                            SysLog(new Exception(response.errorBody().toString()), null, false, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CloudUrl> call, Throwable t) {
                        SysLog(null, t, false, true);
                        // A failed URL request clears the uploading flag and marks the row as
                        // failed.
                        if (!(messagesList.get(positionOfTheMessage) == null)) {
                            messagesList.get(positionOfTheMessage).setIsInUploading(false);
                            adapter.setUploadFailure(positionOfTheMessage, recyclerViewPostContent);
                        }
                    }
                });
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        } else {
            chatContentInsert(chatRequestBody);
        }
    }

    /**
     * A response body of 1 means the edit succeeded. Any other value, or an exception while
     * handling it, marks the message as edit-failed and shows an error toast.
     */
    private void chatContentPostEdit(final int positionOfTheMessage, long messageId, final String messageText) {
        progressBarShow();
        service.ChatContent_Edit(String.valueOf(messageId), String.valueOf(ChatId), messageText).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressBarDissmiss();
                try {
                    // A null body throws on unboxing and falls into the catch, which counts as a
                    // failure.
                    if (response.body() == 1) {
                        adapter.setEditedMessage(positionOfTheMessage, recyclerViewPostContent, messageText);
                        // Messages replying to the edited one get their quoted preview replaced
                        // with the new text.
                        for (ChatMessage i : messagesList) {
                            if (!(i.getReplyMessageId() == null))
                                if (i.getReplyMessageId() == messagesList.get(positionOfTheMessage).getId())
                                    i.setPartOfReplyMessage(messageText);
                        }
                        messagesList.get(positionOfTheMessage).setIsEdited(true);
                        messagesList.get(positionOfTheMessage).setEditFailure(false);
                        // Other clients are notified only when a socket exists. The local list and
                        // adapter are updated regardless.
                        if (socket != null)
                            socket.emit("editChatContentMessage", String.valueOf(messagesList.get(positionOfTheMessage).getId()), String.valueOf(ChatId), messageText);
                        // Broadcast after a successful edit, using the intent held in myIntent.
                        getActivity().sendBroadcast(myIntent);
                    } else {
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        adapter.setEditFailure(positionOfTheMessage, recyclerViewPostContent);
                        messagesList.get(positionOfTheMessage).setEditFailure(true);
                    }
                } catch (Exception e) {
                    progressBarDissmiss();
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    adapter.setEditFailure(positionOfTheMessage, recyclerViewPostContent);
                    messagesList.get(positionOfTheMessage).setEditFailure(true);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
                adapter.setEditFailure(positionOfTheMessage, recyclerViewPostContent);
                messagesList.get(positionOfTheMessage).setEditFailure(true);
            }
        });

    }
}
