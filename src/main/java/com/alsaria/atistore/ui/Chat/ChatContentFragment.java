package com.alsaria.atistore.ui.Chat;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightProvider;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordButton;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordView;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.Recorder;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ContentPost;
import com.alsaria.atistore.ui.Chat.utils.ChatUtils;
import com.alsaria.atistore.utils.ProgressRequestBody;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.he.meowdatetimepicker.utils.PersianCalendar;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * This chat screen receives live events from a socket and callbacks from the adapter, the emoji
 * popup, the keyboard and uploads.
 */
@SuppressWarnings("ALL")
public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver,
        OnEmojiPopupDismissListener, OnEmojiPopupShownListener, OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks
        , ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption
        , ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag, View.OnClickListener {
    public static int RES_CODE_CONTACT = 8;
    /**
     * These static flags are shared by every instance and outlive a recreated fragment, so state
     * set by one chat carries over to the next.
     */
    public static boolean firstLoad = true;
    public static boolean isSearch = false;
    public static Integer Person_BlockStatus = 0;
    Call<ContentPost> ChatContentPost;
    String audioRecordedFileName = "";
    String imageFilename;
    String username = "";
    String senderId;
    int personId = 0;
    int chatType;
    EmojiTextView partOfMessage, partOfReplyMessage;
    /**
     * A value of -1 means no position is stored. The delete listener resets it to -1 after
     * removing a message.
     */
    int deletedMessagePosition = -1;
    boolean isApInChat = false;
    ArrayList<ChatMessage> deletedMessage = new ArrayList<>();
    int repliedMessagePosition = -1;
    private boolean isTyping = false;
    private String cameraFilePath;
    long ChatId = 0L;
    private boolean personPAIsBlock = false;
    int editedMessagePosition = -1;
    boolean receiveMessageFromSocket = false;
    ArrayList<ChatMessage> unsentMessage = new ArrayList<>();
    int PageNumber = 1;
    private boolean loaded;
    private boolean isSavedMessage = false;
    private int newMessageCount = 0;
    LinearLayout editLayout;
    ArrayList<Integer> newChatContentId = new ArrayList<>();
    RelativeLayout multipleDeleteLayout;
    ImageView searchClearIcon;
    private LinearLayout pinnedMessageLayout;
    Fragment f;
    RelativeLayout searchLayout;
    ImageView emoji;
    LinearLayout messageInputLayout;
    TextView replyUsername;
    Boolean addCreateChannelOrGroupMessage = false;
    Boolean isStopFragment = false;
    TextView memberCount;
    Boolean isChannel = false;
    boolean isAdmin = false;
    TextView tvBlockState;
    private int soundOutId;
    private SoundPool soundPool;
    boolean isEditMessage = false;
    boolean isReplyMessage = false;
    boolean isCloseSearch = false;
    boolean isCanceledAll = false;
    TextView itemCount;
    ImageView attachFile;
    RecordView recordView;
    RecordButton recordButton;
    private int personId_PA;
    private String videoFilePath;
    ArrayList<VideoModel> videoCompressArrayList = new ArrayList<>();
    ArrayList<ChatMessage> multiSelectList = new ArrayList<>();
    RelativeLayout scrollDown;
    LinearLayout replyLayout;
    private RecyclerView chatSubjectsList;
    private LinearLayout chatSubjectsLayout;
    private ArrayList<String> chatSubjectArrayList = new ArrayList<>();
    private ChatUtils chatUtils;
    private ChatUtils chatUtil;
    private ChatContentAdapter adapter;
    private List<ChatMessageContent> chatContents;
    private List<ChatMessage> messagesList;
    Intent myIntent;
    View rootView;

    BaseFragment.TabBadgeInterface tabBadgeInterface;
    private String term = "";
    private EditText searchTerm;
    private EmojiEditText messageInput;
    private float volume;
    private final int NEW_MESSAGE_ID = -100;
    /**
     * These request codes tell activity results apart. They must stay distinct from each other and
     * from RES_CODE_CONTACT (8).
     */
    private final int RESULT_CAMERA = 1, RESULT_GALLERY = 2, RESULT_VIDEO = 3, RESULT_VIDEO_GALLERY = 6, RESULT_MUSIC = 4
            , RESULT_FILE = 5, RESULT_SHARE_MEDIA = 7;
    Boolean onlineUser = false;
    private Boolean isConnected = true;
    private long pinnedMessageId = -1L;

    private EmojiTextView pinnedMessage;
    ImageView sendMessage, sendVoiceMessage;
    EmojiUniversal emojiUniversal;
    TextView connectingStatus, chatLimitation;
    RelativeLayout headerLayout;
    private RecyclerView recyclerViewPostContent;

    KeyboardHeightProvider keyboardHeightProvider;
    LinearLayoutManager linearLayoutManager;
    boolean isShowMessageInput = false;
    private FrameLayout frameLayout;
    View view;
    private Handler typingHandler, threadHandler;
    private Socket socket;
    private Recorder recorder;

    // Restores the "online" status after the typing indicator has timed out
    private final Runnable isTypingTimeOut = () -> {
        try {
            connectingStatus.setText(getActivity().getResources().getString(R.string.online));
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    };

    private Emitter.Listener onIsOnline = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                // The online label is shown only for chat type 1. In every other case its text is
                // cleared, but its visibility is left as it was.
                if (object.getBoolean("IsOnline") && chatType == 1) {
                    connectingStatus.setVisibility(View.VISIBLE);
                    connectingStatus.setText(getResources().getString(R.string.online));
                } else {
                    connectingStatus.setText("");
                }
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
                SysLog(e, null, false, true);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    });

    private Emitter.Listener onOnline = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                // ChatId arrives as a string. A non-numeric value throws NumberFormatException,
                // which the outer catch logs.
                long chatId = Long.parseLong(object.getString("ChatId"));
                if (ChatId == chatId && chatType == 1) {
                    connectingStatus.setVisibility(View.VISIBLE);
                    connectingStatus.setText(getResources().getString(R.string.online));
                }
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
                SysLog(e, null, false, true);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    });

    private Emitter.Listener onOffline = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                long chatId = Long.parseLong(object.getString("ChatId"));
                if (ChatId == chatId && chatType == 1) {
                    connectingStatus.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                SysLog(e, null, false, true);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    });

    /**
     * The Socket.IO client invokes listeners off the main thread, so view updates are posted to
     * the UI thread.
     */
    private Emitter.Listener onNewMessage = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                receiveMessageFromSocket = true;
                long chatId = Long.parseLong(object.getString("ChatId"));
                String personImageFilename = object.getString("PersonImageFilename");
                // The server sends the literal text "null" when there is no image, and that is
                // mapped to a Java null here.
                String personImage = personImageFilename.equals("null") ? null : personImageFilename;
                // An empty, null or zero ImageRatio falls back to 0.0F instead of being parsed.
                Float imageRatio = !hasEmptyOrNullOrZero(object.getString("ImageRatio"))
                        ? Float.valueOf(object.getString("ImageRatio")) : Float.valueOf(0.0F);
                String messageText = hasEmptyOrNullOrZero(object.getString("Message")) ? "" : object.getString("Message");
                if (ChatId == chatId) {
                    ChatMessageContent content = new ChatMessageContent();
                    // Adds a date header when the new message starts another day than the last one
                    try {
                        PersianCalendar calendar = new PersianCalendar();
                        String lastDate;
                        if (messagesList.size() != 0
                                && messagesList.get(messagesList.size() - 1).getChatContent().RegDate != null) {
                            // Only the part before the first space of RegDate is kept. It is
                            // compared with todayDate by plain string equality, so both must use
                            // the same zero-padded year/month/day form, or every message gets a
                            // header.
                            lastDate = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ")[0];
                        } else {
                            lastDate = "";
                        }
                        String[] today = calendar.getPersianShortDate().split("/");
                        // Each part is padded to at least two digits: a month of 5 becomes "05",
                        // while a four-digit year stays unchanged.
                        String todayDate = String.format(Locale.US, "%02d", Integer.parseInt(today[0])) + "/"
                                + String.format(Locale.US, "%02d", Integer.parseInt(today[1])) + "/"
                                + String.format(Locale.US, "%02d", Integer.parseInt(today[2]));
                        // && binds tighter than ||, so a header is added when the list is empty,
                        // or when the last message has a date that differs from today. A non-empty
                        // list whose last RegDate is null gives no header.
                        if (!lastDate.equals("") && !todayDate.equals(lastDate) || messagesList.size() == 0) {
                            content.HistoryDate = todayDate;
                        }
                    } catch (Exception e) {
                        Log.d("Error calendar", "run: " + e);
                    }
                    content.setIsSocketData(true);
                    // Chat type 1 starts new socket messages at SeenCount 1, and all other types
                    // start at 2.
                    if (chatType != 1) {
                        content.SeenCount = 2;
                    } else {
                        content.SeenCount = 1;
                    }
                    content.IsForwarded = object.getBoolean("IsForwarded");
                    // An empty RId means the message is not a reply, and the reply id is passed as
                    // null. Otherwise RId is parsed to a Long.
                    createMessageLayoutFromSocket(content, Integer.parseInt(object.getString("PersonId")), personImage,
                            false, object.getLong("Id"), object.getString("PersonName"), messageText,
                            object.getInt("Type"), false, object.getString("OriginalFileName"),
                            !object.getString("RId").equals(""),
                            object.getString("RId").equals("") ? null : Long.valueOf(Long.parseLong(object.getString("RId"))),
                            object.getString("RPersonName"), object.getString("RMessage"),
                            object.getString("FileURL"), object.getString("FileSize"),
                            object.getString("FileDuration"), imageRatio);
                    // Streams need API 24, so on older devices the sender's messages are not
                    // marked as seen here.
                    if (Build.VERSION.SDK_INT >= 24) {
                        messagesList.stream()
                                .filter(chatMessage -> chatMessage.getSenderId() == personId)
                                .forEach(chatMessage -> chatMessage.getChatContent().SeenCount = 1);
                    }
                    // While the fragment is stopped, the message is still added, but it is neither
                    // reported as seen nor scrolled to.
                    if (!isStopFragment) {
                        chatContentSeenInsert(chatId, "1");
                        scrollMyListViewToBottom();
                    }
                }
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    });

    private Emitter.Listener onEditMessage = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                long chatId = Long.parseLong(object.getString("ChatId"));
                // Id is parsed as an int here, while onNewMessage reads it as a long. A value
                // outside int range throws, and the catch below drops the edit.
                int id = Integer.parseInt(object.getString("Id"));
                String messageText = object.getString("Message");
                if (ChatId == chatId) {
                    // There is no break, so every list entry with this id is updated.
                    for (int i = 0; i < messagesList.size(); i++) {
                        if (messagesList.get(i).getId() == id) {
                            // Type 1 keeps its text in the message field. Every other type keeps
                            // it as a caption.
                            if (messagesList.get(i).getType() == 1) {
                                messagesList.get(i).setMessage(messageText);
                            } else {
                                messagesList.get(i).setCaption(messageText);
                            }
                            adapter.setEditedMessage(i, recyclerViewPostContent, messageText);
                        }
                    }
                }
            } catch (JSONException e) {
                Log.d("Error", String.valueOf(e));
                SysLog(e, null, false, true);
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    });

    private Emitter.Listener onIsTyping = args -> getActivity().runOnUiThread(() -> {
        JSONObject object = (JSONObject) args[0];
        try {
            String chatId = object.getString("ChatId");
            if (String.valueOf(ChatId).equals(chatId)) {
                connectingStatus.setVisibility(View.VISIBLE);
                connectingStatus.setText(getResources().getString(R.string.is_typing));
                typingHandler.removeCallbacks(isTypingTimeOut);
                // Removing the pending timeout first means repeated typing events push the 2000 ms
                // deadline back instead of queueing several resets.
                typingHandler.postDelayed(isTypingTimeOut, 2000L);
            }
        } catch (JSONException e) {
            SysLog(e, null, false, true);
        }
    });

    private Emitter.Listener onSeenChatContent = args -> getActivity().runOnUiThread(() -> {
        JSONObject object = (JSONObject) args[0];
        try {
            String chatId = object.getString("ChatId");
            if (String.valueOf(ChatId).equals(chatId) && chatType == 1) {
                adapter.setSeenEdited();
            }
        } catch (JSONException e) {
            SysLog(e, null, false, true);
        }
    });

    private Emitter.Listener onDeleteChatContent = args -> getActivity().runOnUiThread(() -> {
        JSONObject object = (JSONObject) args[0];
        try {
            String chatId = object.getString("ChatId");
            Long id = Long.parseLong(object.getString("Id"));
            // Delete events are applied only to chats whose type is not 1.
            if (String.valueOf(ChatId).equals(chatId) && chatType != 1) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // longValue() makes the comparison use primitive values rather than Long
                    // references.
                    messagesList.removeIf(chatMessage -> chatMessage.getId() == id.longValue());
                    adapter.notifyDataSetChanged();
                    deletedMessagePosition = -1;
                } else {
                    // The pre-24 path removes only the first matching entry and then returns.
                    for (int i = 0; i < messagesList.size(); i++) {
                        if (messagesList.get(i).getId() == id.longValue()) {
                            messagesList.remove(i);
                            adapter.notifyDataSetChanged();
                            deletedMessagePosition = -1;
                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            SysLog(e, null, false, true);
        }
    });

    public ChatContentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This changes the host activity's window, not just this fragment. The window no longer
        // resizes or pans for the keyboard, whose height is followed through
        // KeyboardHeightObserver instead.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_chat_content, container, false);
    }


    /**
     * This ties a video compression to its list position and file path while entries wait in
     * videoCompressArrayList. As an inner class, it keeps a reference to this fragment.
     */
    public class VideoModel {
        VideoCompress videoCompress;
        int position;
        String path;

        public VideoModel() {

        }
    }
}
