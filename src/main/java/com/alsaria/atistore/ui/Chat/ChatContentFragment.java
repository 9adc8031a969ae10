/*
 * Runs one open conversation screen. Server pages of messages and live socket events both feed
 * messagesList, which ChatContentAdapter displays, and the socket events cover new, edited,
 * deleted and seen messages, typing, and online or offline. Text messages go straight to
 * chatContentInsert. Images, video, audio, files and voice recordings first get a pre-signed URL,
 * are sent by uploadToCloudStorage, and are then recorded by chatContentInsert, and each stage
 * finds its row again through the position kept in ChatRequestBody. messagesList, the edit and
 * reply flags with their positions, and the static block and search flags are shared by the
 * listeners, the adapter callbacks and the network callbacks. onViewCreated must run intVariable
 * before socketListener and the first ContentSearch, because both read the chat type, the ChatId
 * and the views it sets.
 */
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
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.chat_helpers.filePicker.FilePickerActivity;
import com.alsaria.atistore.chat_helpers.voiceRecorder.OnRecordListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.AudioChunk;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.AudioRecordConfig;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.OmRecorder;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.PullTransport;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.PullableSource;
import com.alsaria.atistore.helpers.video.compressor.Config;
import com.alsaria.atistore.helpers.video.compressor.file.FileUtils;
import com.alsaria.atistore.helpers.video.compressor.video.MediaController;
import com.alsaria.atistore.model.ChatNotificationCountDetail;
import com.alsaria.atistore.model.ChatRequestBody;
import com.alsaria.atistore.model.CloudUrl;
import com.tonyodev.fetch2.Fetch;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.apache.commons.io.FilenameUtils;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides being the screen, the fragment is the listener for everything ChatContentAdapter reports
 * back: load-more, message options, cancelled uploads, keyboard dismissal, multi-select and
 * hashtag taps. As ProgressRequestBody.UploadCallbacks it also receives upload progress, so one
 * object owns every change made to messagesList.
 */
@SuppressWarnings("ALL")
public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver,
        OnEmojiPopupDismissListener, OnEmojiPopupShownListener, OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks
        , ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption
        , ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag, View.OnClickListener {
    public static int RES_CODE_CONTACT = 8;
    /**
     * Static, so it outlives a single instance. intVariable, every attachment choice and onDestroy
     * set it to true, and onPause sets it to false. onResume refocuses the input and re-registers
     * the keyboard height observer only while it is true.
     */
    public static boolean firstLoad = true;
    /**
     * Static search flag. The search button and onSearchTagListener set it, and the close button,
     * loss of focus, onStop, onPause and onDestroy clear it.
     */
    public static boolean isSearch = false;
    /**
     * Static block state read by many branches. 0 means not blocked, which shows the input and
     * attaches socket listeners. 1 or 3 shows a tappable unblock label, and 2 shows the
     * no-dialogue label. ChatProfileFragment receives the same value as PersonId_Block.
     */
    public static Integer Person_BlockStatus = 0;
    Call<ContentPost> ChatContentPost;
    /**
     * Holds the recording directory after startRecording, and file() then extends it to the full
     * path of the WAV being written. recordFinished sends that file and resets this field to an
     * empty string.
     */
    String audioRecordedFileName = "";
    String imageFilename;
    String username = "";
    String senderId;
    /**
     * The logged-in user's id from shared preferences under "Id". onNewMessage uses it to mark
     * this user's own rows as seen once the other side posts.
     */
    int personId = 0;
    /**
     * Read from the ChatType argument. Type 3 shows the group icon and type 2 the channel icon,
     * and both show the member count. Only type 1 shows online and typing status and emits
     * isTyping and seenChatContent. Types 0 and 1 check the block state before loading.
     */
    int chatType;
    EmojiTextView partOfMessage, partOfReplyMessage;
    /**
     * Index of the row being deleted or cancelled, or -1. chatContentInsert's onFailure reads it
     * to tell a call cancelled on purpose, whose row is removed, from a real failure, whose row is
     * marked failed.
     */
    int deletedMessagePosition = -1;
    boolean isApInChat = false;
    /**
     * Selected rows that already have a server id (id not 0). multipleDeleteItem builds the
     * comma-separated id list from these, and chatContentPostDelete removes them once the server
     * confirms.
     */
    ArrayList<ChatMessage> deletedMessage = new ArrayList<>();
    /**
     * Index of the message being replied to, or -1. loadMoreContentSearch shifts it by the page
     * size whenever older rows are inserted in front of it.
     */
    int repliedMessagePosition = -1;
    /**
     * The typing watcher emits isTyping only while this is false.
     */
    private boolean isTyping = false;
    private String cameraFilePath;
    /**
     * Server id of this chat, read from the chatId argument. Every socket handler compares the
     * event's ChatId with it before touching the list.
     */
    long ChatId = 0L;
    private boolean personPAIsBlock = false;
    /**
     * Index of the row being edited, or -1. It is shifted by the page size when
     * loadMoreContentSearch prepends older rows.
     */
    int editedMessagePosition = -1;
    /**
     * Set by any sendChatContent event, including ones for other chats. onDestroy then broadcasts
     * updateChatList so the chat list can refresh its previews.
     */
    boolean receiveMessageFromSocket = false;
    /**
     * Selected rows with id 0, which never reached the server. multipleDeleteItem removes them
     * locally without a request.
     */
    ArrayList<ChatMessage> unsentMessage = new ArrayList<>();
    /**
     * Next page to request. ContentSearch sets it to the page it asks for, and after every
     * non-empty page it is incremented and passed to the adapter.
     */
    int PageNumber = 1;
    /**
     * Becomes true when SoundPool reports the send sound as loaded, and false again in
     * onDestroyView. playSendSuccessSound plays nothing while it is false.
     */
    private boolean loaded;
    private boolean isSavedMessage = false;
    /**
     * Unread count from the NotificationCount argument. ContentSearch uses it to place the -100
     * marker row and to raise SeenCount. The first live message or sent row clears it to 0 and
     * removes the marker.
     */
    private int newMessageCount = 0;
    LinearLayout editLayout;
    ArrayList<Integer> newChatContentId = new ArrayList<>();
    RelativeLayout multipleDeleteLayout;
    ImageView searchClearIcon;
    private LinearLayout pinnedMessageLayout;
    /**
     * Last lookup of the fragment tagged "ChatFragment", which owns the socket and the tab badges.
     */
    Fragment f;
    RelativeLayout searchLayout;
    ImageView emoji;
    LinearLayout messageInputLayout;
    TextView replyUsername;
    /**
     * Set once the group or channel intro has been requested, so that a later empty page does not
     * add it a second time.
     */
    Boolean addCreateChannelOrGroupMessage = false;
    /**
     * True between onStop and onResume. While set, onNewMessage still adds rows but skips the seen
     * report and the scroll.
     */
    Boolean isStopFragment = false;
    TextView memberCount;
    Boolean isChannel = false;
    /**
     * From the IsAdmin argument. In channels (type 2) non-admins lose the input bar. Admins, and
     * any member of a type-1 chat, get the close button on the pinned bar.
     */
    boolean isAdmin = false;
    TextView tvBlockState;
    private int soundOutId;
    private SoundPool soundPool;
    /**
     * Edit and reply are exclusive modes. Starting an edit clears a pending reply, starting a
     * reply clears a pending edit, and deleting clears both.
     */
    boolean isEditMessage = false;
    boolean isReplyMessage = false;
    boolean isCloseSearch = false;
    /**
     * Set when the user confirms leaving while uploads run. chatContentInsert's onFailure then
     * leaves messagesList alone, because the screen is closing.
     */
    boolean isCanceledAll = false;
    TextView itemCount;
    ImageView attachFile;
    RecordView recordView;
    RecordButton recordButton;
    private int personId_PA;
    private String videoFilePath;
    /**
     * Running video compressions, each with its row position and source path. The
     * back-with-uploads dialog and onClickCancelUpload look entries up here to cancel them.
     */
    ArrayList<VideoModel> videoCompressArrayList = new ArrayList<>();
    /**
     * Rows picked in multi-select mode. The adapter is given the same list in its constructor, so
     * the adapter and this fragment see the same selection.
     */
    ArrayList<ChatMessage> multiSelectList = new ArrayList<>();
    RelativeLayout scrollDown;
    LinearLayout replyLayout;
    private RecyclerView chatSubjectsList;
    private LinearLayout chatSubjectsLayout;
    /**
     * Subjects offered when the user types "#" or taps the input. The subject panel opens only
     * while this list is non-empty and the chat is not saved messages.
     */
    private ArrayList<String> chatSubjectArrayList = new ArrayList<>();
    private ChatUtils chatUtils;
    private ChatUtils chatUtil;
    private ChatContentAdapter adapter;
    /**
     * The page most recently returned by ChatContent_Search, kept until the next response replaces
     * it.
     */
    private List<ChatMessageContent> chatContents;
    /**
     * Rows shown by the adapter; the adapter holds this same list, so every change needs a notify
     * call. Rows sent here and received over the socket are appended at the end. Server pages are
     * inserted at index 0 one item at a time, so each page's first item ends up lowest of that
     * page.
     */
    private List<ChatMessage> messagesList;
    /**
     * Broadcast with the action updateChatList after sends, edits, deletes and block changes, so
     * chat lists elsewhere in the app can reload.
     */
    Intent myIntent;
    View rootView;

    BaseFragment.TabBadgeInterface tabBadgeInterface;
    /**
     * Fallback search term for loadMore when the search box is empty.
     */
    private String term = "";
    private EditText searchTerm;
    private EmojiEditText messageInput;
    /**
     * Media stream volume captured at view creation as a fraction. For example, level 6 of 15
     * gives 0.4, which playSendSuccessSound uses for both channels.
     */
    private float volume;
    /**
     * Same value as the -100 id that addLog gives the unread marker row and that the create
     * methods search for.
     */
    private final int NEW_MESSAGE_ID = -100;
    /**
     * These match the literal request codes passed to startActivityForResult and handled in
     * onActivityResult: camera 1, gallery 2, video capture 3, music 4, files 5, video gallery 6,
     * preview 7.
     */
    private final int RESULT_CAMERA = 1, RESULT_GALLERY = 2, RESULT_VIDEO = 3, RESULT_VIDEO_GALLERY = 6, RESULT_MUSIC = 4
            , RESULT_FILE = 5, RESULT_SHARE_MEDIA = 7;
    Boolean onlineUser = false;
    private Boolean isConnected = true;
    /**
     * Server id of the pinned message, or -1 when nothing is pinned. It decides whether the pinned
     * bar reappears after search closes, and findPinMessage searches for it.
     */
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
    /**
     * typingHandler runs the typing timeout. Both handlers are created late in onViewCreated,
     * after the socket listeners are attached.
     */
    private Handler typingHandler, threadHandler;
    /**
     * Borrowed from ChatFragment in socketListener. This fragment adds and removes only its own
     * listeners on it and never opens or closes it.
     */
    private Socket socket;
    private Recorder recorder;

    // Restores the "online" status after the typing indicator has timed out
    private final Runnable isTypingTimeOut = () -> {
        try {
            // onIsTyping reposts this runnable 2 s after each typing event, so the label goes back
            // to online only after the events stop.
            connectingStatus.setText(getActivity().getResources().getString(R.string.online));
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    };

    /**
     * Answers the isOnline emit sent in socketListener. For type-1 chats a true IsOnline shows the
     * online label. Otherwise the text is emptied but the view keeps its visibility.
     */
    private Emitter.Listener onIsOnline = args -> getActivity().runOnUiThread(() -> {
        try {
            // A payload that is not a JSONObject throws ClassCastException here, and the outer
            // catch logs it.
            JSONObject object = (JSONObject) args[0];
            try {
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

    /**
     * Online broadcast for any chat. Only an event carrying this ChatId, in a type-1 chat, makes
     * the status visible.
     */
    private Emitter.Listener onOnline = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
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

    /**
     * Offline event for this ChatId in a type-1 chat. It hides the status view instead of changing
     * its text.
     */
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
     * Adds one incoming message. It parses the payload, decides whether a date header is needed,
     * builds the row through createMessageLayoutFromSocket, marks this user's own rows as seen,
     * and, while the screen is visible, reports the message as seen and scrolls to it.
     */
    private Emitter.Listener onNewMessage = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                // Set before the ChatId check, so events for other chats also make onDestroy
                // broadcast updateChatList.
                receiveMessageFromSocket = true;
                long chatId = Long.parseLong(object.getString("ChatId"));
                String personImageFilename = object.getString("PersonImageFilename");
                // The server sends the literal text "null" for a missing image, which becomes a
                // real null here.
                String personImage = personImageFilename.equals("null") ? null : personImageFilename;
                // The ratio stays 0.0 whenever hasEmptyOrNullOrZero flags the ImageRatio string.
                Float imageRatio = !hasEmptyOrNullOrZero(object.getString("ImageRatio"))
                        ? Float.valueOf(object.getString("ImageRatio")) : Float.valueOf(0.0F);
                String messageText = hasEmptyOrNullOrZero(object.getString("Message")) ? "" : object.getString("Message");
                if (ChatId == chatId) {
                    ChatMessageContent content = new ChatMessageContent();
                    // Adds a date header when the new message starts another day than the last one
                    try {
                        // The header check compares today's date with the date part of the last
                        // row's RegDate. If the calendar gives parts 7, 3 and 12, today becomes
                        // "07/03/12" after zero padding. A last RegDate whose first
                        // space-separated field differs then sets HistoryDate on the new row.
                        PersianCalendar calendar = new PersianCalendar();
                        String lastDate;
                        if (messagesList.size() != 0
                                && messagesList.get(messagesList.size() - 1).getChatContent().RegDate != null) {
                            lastDate = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ")[0];
                        } else {
                            lastDate = "";
                        }
                        String[] today = calendar.getPersianShortDate().split("/");
                        String todayDate = String.format(Locale.US, "%02d", Integer.parseInt(today[0])) + "/"
                                + String.format(Locale.US, "%02d", Integer.parseInt(today[1])) + "/"
                                + String.format(Locale.US, "%02d", Integer.parseInt(today[2]));
                        // && binds tighter than ||, so a header is added when the list is empty,
                        // or when a previous date exists and differs from today. A last row
                        // without RegDate gives lastDate "", so no header unless the list is
                        // empty.
                        if (!lastDate.equals("") && !todayDate.equals(lastDate) || messagesList.size() == 0) {
                            content.HistoryDate = todayDate;
                        }
                    } catch (Exception e) {
                        Log.d("Error calendar", "run: " + e);
                    }
                    content.setIsSocketData(true);
                    // Incoming rows start with SeenCount 1 in type-1 chats and 2 in other types,
                    // and the adapter reads this count when showing the row.
                    if (chatType != 1) {
                        content.SeenCount = 2;
                    } else {
                        content.SeenCount = 1;
                    }
                    content.IsForwarded = object.getBoolean("IsForwarded");
                    // An empty RId string means the message is not a reply, so the reply id is
                    // null. Otherwise RId is parsed to a Long.
                    createMessageLayoutFromSocket(content, Integer.parseInt(object.getString("PersonId")), personImage,
                            false, object.getLong("Id"), object.getString("PersonName"), messageText,
                            object.getInt("Type"), false, object.getString("OriginalFileName"),
                            !object.getString("RId").equals(""),
                            object.getString("RId").equals("") ? null : Long.valueOf(Long.parseLong(object.getString("RId"))),
                            object.getString("RPersonName"), object.getString("RMessage"),
                            object.getString("FileURL"), object.getString("FileSize"),
                            object.getString("FileDuration"), imageRatio);
                    // Only on API 24 and later, where List.stream exists: every row this user sent
                    // gets SeenCount 1, because the other side answered. Older devices skip this
                    // step.
                    if (Build.VERSION.SDK_INT >= 24) {
                        messagesList.stream()
                                .filter(chatMessage -> chatMessage.getSenderId() == personId)
                                .forEach(chatMessage -> chatMessage.getChatContent().SeenCount = 1);
                    }
                    // After onStop the row is still added, but the seen report and scroll wait, so
                    // a hidden screen does not mark messages read.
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

    /**
     * Applies a remote edit. Every row with the matching id gets new text, as message for text
     * rows and as caption for media rows, and the adapter redraws it in place.
     */
    private Emitter.Listener onEditMessage = args -> getActivity().runOnUiThread(() -> {
        try {
            JSONObject object = (JSONObject) args[0];
            try {
                long chatId = Long.parseLong(object.getString("ChatId"));
                int id = Integer.parseInt(object.getString("Id"));
                String messageText = object.getString("Message");
                if (ChatId == chatId) {
                    for (int i = 0; i < messagesList.size(); i++) {
                        if (messagesList.get(i).getId() == id) {
                            if (messagesList.get(i).getType() == ChatMessage.TYPE_TEXT_MESSAGE) {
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

    /**
     * Shows "is typing" for this chat and debounces the reset. Events at 0 s and 1.5 s leave the
     * label until 3.5 s, because each event removes the pending timeout before posting a new one.
     */
    private Emitter.Listener onIsTyping = args -> getActivity().runOnUiThread(() -> {
        JSONObject object = (JSONObject) args[0];
        try {
            String chatId = object.getString("ChatId");
            if (String.valueOf(ChatId).equals(chatId)) {
                connectingStatus.setVisibility(View.VISIBLE);
                connectingStatus.setText(getResources().getString(R.string.is_typing));
                typingHandler.removeCallbacks(isTypingTimeOut);
                typingHandler.postDelayed(isTypingTimeOut, 2000L);
            }
        } catch (JSONException e) {
            SysLog(e, null, false, true);
        }
    });

    /**
     * A seen receipt for this type-1 chat lets the adapter update its seen marks. Other chat types
     * ignore it.
     */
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

    /**
     * Remote deletions are applied only for chat types other than 1. This matches
     * chatContentPostDelete, which emits deleteChatContent only for types 2 and 3.
     */
    private Emitter.Listener onDeleteChatContent = args -> getActivity().runOnUiThread(() -> {
        JSONObject object = (JSONObject) args[0];
        try {
            String chatId = object.getString("ChatId");
            Long id = Long.parseLong(object.getString("Id"));
            if (String.valueOf(ChatId).equals(chatId) && chatType != 1) {
                // API 24 and later remove every row with the id at once. The loop below removes
                // only the first match and then returns.
                if (Build.VERSION.SDK_INT >= 24) {
                    messagesList.removeIf(chatMessage -> chatMessage.getId() == id.longValue());
                    adapter.notifyDataSetChanged();
                    deletedMessagePosition = -1;
                } else {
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

    /**
     * An empty public constructor is required so the framework can recreate the fragment.
     */
    public ChatContentFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ADJUST_NOTHING keeps the window from resizing for the keyboard. The emoji panel is sized
        // from the keyboard height that KeyboardHeightProvider reports instead.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return inflater.inflate(R.layout.fragment_chat_content, container, false);
    }


    /**
     * Links one VideoCompress task to the row it feeds and to the source path stored in that row's
     * message. Cancel logic matches on that path.
     */
    public class VideoModel {
        VideoCompress videoCompress;
        int position;
        String path;

        public VideoModel() {

        }
    }

    /**
     * Builds the whole screen. Views and arguments come first, then the header, the listeners and
     * the first page request, then the adapter, emoji and keyboard wiring, the send sound, and the
     * recorder. Everything from the permission check to the end sits in one try, so an exception
     * there skips all later setup.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // intVariable looks views up through this field, so it must be set before intVariable
        // runs.
        this.view=view;
        init(view, false);
        intVariable();
        // Blocked chats never attach socket listeners, so they receive no live messages or
        // presence events.
        if(Person_BlockStatus==0){
            socketListener();
        }
        try {
            checkCameraAndStorageAndAudioRecordPermissions();
            // The download manager is static on BaseActivity and is built once, on the first chat
            // opened, with up to four parallel downloads.
            if(BaseActivity.mainFetch==null){
                BaseActivity.mainFetch = new Fetch.Builder(getContext(), "AtiStore")
                        .setDownloadConcurrentLimit(4)
                        .enableLogging(true)
                .build();
            }
            ImageView deleteIcon=view.findViewById(R.id.delete_icon),multipleDeleteCloseIcon=view.findViewById(R.id.multiple_delete_close),
                    back=view.findViewById(R.id.back);
            CircleImageView image= view.findViewById(R.id.image);
            TextView name=view.findViewById(R.id.name);
            // Groups (3) and channels (2) show a member count instead of the online status, plus
            // the matching type icon.
            if(chatType==3||chatType==2){
                connectingStatus.setVisibility(View.GONE);
                memberCount.setVisibility(View.VISIBLE);
                if (chatType==3){
                    view.findViewById(R.id.group_icon).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.channel_icon).setVisibility(View.VISIBLE);
                }
            }
            RelativeLayout chatHeader=view.findViewById(R.id.chat_header);
            ImageView search=view.findViewById(R.id.search);
            searchLayout=view.findViewById(R.id.search_layout);
            searchClearIcon=view.findViewById(R.id.search_clear_icon);
            searchTerm=view.findViewById(R.id.search_term);
            ImageView close=view.findViewById(R.id.close);
            TextView defaultImage = view.findViewById(R.id.default_image_based_on_name);
            // A remote image is used only when imageFilename parses as a URL whose path ends in a
            // file name. Otherwise the view shows initials on a colored circle.
            if (imageFilename!=null&&FilenameUtils.getName(new URL(imageFilename).getPath())!=null&&!FilenameUtils.getName(new URL(imageFilename).getPath()).equals("")) {
                defaultImage.setVisibility(View.GONE);
                DownloadImageOrGifGlide(imageFilename, image, R.drawable.default_image);
            }
            else{
                // The initials are the first letters of FirstName and LastName, joined by a
                // zero-width non-joiner so cursive scripts do not connect them. A missing or empty
                // name, as for a group, gives no letter.
                defaultImage.setText(firstChar(getArguments().getString("FirstName"))+"\u200c"+firstChar(getArguments().getString("LastName")));
                // The circle's color is derived from the first-name initial only.
                int colorImage=createDefaultImageColor(firstChar(getArguments().getString("FirstName")));
                defaultImage.getBackground().setColorFilter(colorImage, PorterDuff.Mode.SRC_ATOP);
                defaultImage.setVisibility(View.VISIBLE);
            }
            // Groups and channels use the Name argument, type-1 chats join FirstName and LastName
            // with a space, and other types use Name.
            if (chatType==3||chatType==2){
                name.setText(getArguments().getString("Name"));
            }else{
                if (chatType==1){
                    name.setText(getArguments().getString("FirstName")+" "+getArguments().getString("LastName"));
                }else{
                    name.setText(getArguments().getString("Name"));
                }
            }
            // Opens the chat profile with everything it needs to show and change this chat: id,
            // admin flag, type, image, name, mute and block state. Saved messages have no profile,
            // so the click does nothing.
            chatHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSavedMessage){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("Id", ChatId);
                    bundle.putBoolean("isAdmin",isAdmin);
                    bundle.putInt("chatType",chatType);
                    bundle.putString("personImageFilename", imageFilename);
                    bundle.putString("personName", username);
                    bundle.putBoolean("NotificationMute",getArguments().getBoolean("NotificationMute",false));
                    bundle.putInt("PersonId_Block",Person_BlockStatus);
                    bundle.putInt("personId_PA",personId_PA);
                    Fragment fragment = new ChatProfileFragment();
                    fragment.setArguments(bundle);
                    addFragment(fragment);
                }
            });

            // Back has three outcomes, checked in order. An active multi-select is cleared.
            // Running uploads ask for confirmation before leaving. Otherwise the screen closes.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Boolean isDone=true;
                        // Scans every row, so a single row still uploading is enough to trigger
                        // the confirmation.
                        for (int t=0;t<messagesList.size();t++){
                            if(messagesList.get(t).getIsInUploading()){
                                isDone=false;
                            }
                        }
                        if (multiSelectList.size()>0){
                            adapter.setIsMultipleSelected(false);
                            multiSelectList.removeAll(multiSelectList);
                            multipleDeleteLayout.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }else if(!isDone){
                            // uploads are still running: ask before leaving
                            mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                            mBottomSheetDialog.setContentView(dialogView);
                            mBottomSheetDialog.getWindow().setLayout(width*5/6, ViewGroup.LayoutParams.WRAP_CONTENT);
                            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                            mBottomSheetDialog.show();
                            TextView header=dialogView.findViewById(R.id.header),yes=dialogView.findViewById(R.id.yes),
                                    no=dialogView.findViewById(R.id.no);
                            header.setText(getResources().getString(R.string.cancel_sending) +"\n" + getResources().getString(R.string.dialog_areYouSure));
                            yes.setText(getResources().getString(R.string.button_yes));
                            no.setText(getResources().getString(R.string.button_no));
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        isCanceledAll=true;
                                        // Confirming cancels each pending video compression and
                                        // drops its row before closing. isCanceledAll keeps the
                                        // failures of cancelled insert calls from touching the
                                        // list.
                                        if (videoCompressArrayList.size()>0){
                                            for (int i=0;i<videoCompressArrayList.size();i++){
                                                videoCompressArrayList.get(i).videoCompress.cancel(true);
                                                messagesList.get(videoCompressArrayList.get(i).position).setIsInUploading(false);
                                                messagesList.remove(videoCompressArrayList.get(i).position);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        finishFragmentWithShowNavbar();
                                        mBottomSheetDialog.cancel();
                                    } catch (Exception e) {
                                        SysLog(e, null, false, true);
                                        finishFragmentWithShowNavbar();
                                        mBottomSheetDialog.cancel();
                                    }
                                }
                            });
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mBottomSheetDialog.cancel();
                                }
                            });
                        }else {
                            messagesList.size();
                            finishFragmentWithShowNavbar();
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        finishFragmentWithShowNavbar();
                    }
                }
            });
            // Switches the header to the search bar, hides the pinned bar and the emoji panel, and
            // raises the keyboard on the search box.
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchLayout.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.GONE);
                    pinnedMessageLayout.setVisibility(View.GONE);
                    isSearch=true;
                    searchClearIcon.setVisibility(View.GONE);
                    emoji.setImageResource(R.drawable.ic_emoji);
                    emojiUniversal.dismiss();
                    searchTerm.requestFocus();
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(searchTerm, InputMethodManager.SHOW_IMPLICIT);
                }
            });
            searchClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchTerm.setText("");
                    searchClearIcon.setVisibility(View.GONE);
                }
            });
            // Only the keyboard's search action runs a query: the list is emptied and page 1 is
            // requested with the typed term.
            searchTerm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId== EditorInfo.IME_ACTION_SEARCH){
                        messagesList.removeAll(messagesList);
                        ContentSearch(searchTerm.getText().toString(),1,chatType);
                        return true;
                    }
                    return false;
                }
            });
            // Closing search restores the header and the pinned bar, then reloads page 1 with an
            // empty term. isCloseSearch stops ContentSearch from showing the progress bar or
            // adding a group intro.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchLayout.setVisibility(View.GONE);
                    if (!searchTerm.getText().equals("")){
                        messagesList.removeAll(messagesList);
                    }
                    searchTerm.setText("");
                    if (pinnedMessageId!=-1){
                        pinnedMessageLayout.setVisibility(View.VISIBLE);
                    }
                    isSearch=false;
                    headerLayout.setVisibility(View.VISIBLE);
                    isCloseSearch=true;
                    ContentSearch(searchTerm.getText().toString(),1,chatType);
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.hideSoftInputFromWindow(searchTerm.getWindowToken(), 0);
                }
            });
            // Losing focus resets the search UI but does not reload the list.
            searchTerm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus){
                        searchTerm.setText("");
                        isSearch=false;
                        searchLayout.setVisibility(View.GONE);
                        isCloseSearch=true;
                        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.hideSoftInputFromWindow(searchTerm.getWindowToken(), 0);
                    }
                }
            });
            searchTerm.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    searchClearIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Delete is offered only while something is selected.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (multiSelectList.size()>0){
                        multipleDeleteItem();
                    }
                }
            });
            multipleDeleteCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.setIsMultipleSelected(false);
                    multiSelectList.removeAll(multiSelectList);
                    multipleDeleteLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            });
            // Types 0 and 1 check the block state before loading. Channels (2) hide the input from
            // non-admins, and groups (3) just load.
            switch (chatType){
                case 1:
                case 0:
                    checkUserBlock(ChatId);
                    ContentSearch("",1,chatType);
                    break;
                case 2:
                    if (!isAdmin){
                        messageInputLayout.setVisibility(View.GONE);
                    }
                    ContentSearch("",1,chatType);
                    break;
                case 3:
                    ContentSearch("",1,chatType);
                    break;
            }

            // The first page is requested above but arrives asynchronously, after this line, so
            // the adapter exists by the time ContentSearch's callback adds rows.
            adapter =new ChatContentAdapter(messagesList,isAdmin,"",isSavedMessage,view.getContext(),recyclerViewPostContent,multiSelectList,chatType,Person_BlockStatus!=0,this,getActivity());
            // Stacking from the end keeps a short conversation at the bottom of the screen, next
            // to the input.
            linearLayoutManager.setStackFromEnd(true);
            recyclerViewPostContent.setLayoutManager(linearLayoutManager);
            recyclerViewPostContent.smoothScrollToPosition(0);
            recyclerViewPostContent.setAdapter(adapter);

            // Only admins and type-1 chats get the button that unpins through chatContentPinEdit
            // with ActiveState false.
            if (isAdmin||chatType==1){
                ImageView closePinnedMessage=view.findViewById(R.id.close_pinned_message);
                closePinnedMessage.setVisibility(View.VISIBLE);
                closePinnedMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chatContentPinEdit(null,pinnedMessageId,false);
                    }
                });
            }
            // Tapping the pinned bar scrolls to the pinned row, loading older pages until it
            // appears.
            pinnedMessageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        findPinMessage(messagesList.size());
                    }catch (Exception e){
                        SysLog(e, null, false, true);
                    }
                }
            });

        // The provider is started from a post on rootView, so it starts only after the view is
        // attached.
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        emojiUniversal =  view.findViewById(R.id.emojiView);
        emojiUniversal.init(messageInput, (Activity) getContext());
        // A keyboard height stored in a previous session sizes the emoji panel before any new
        // measurement arrives.
        emojiUniversal.setKeyboardHeight(shared.getInt("KeyboardHeight", emojiUniversal.getKeyboardHeight()));
        rootView.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeightProvider.start();
            }
        });
        emojiUniversal.setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                emoji.setImageResource(R.drawable.ic_emoji);
            }
        });

        emojiUniversal.setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override
            public void onEmojiPopupShown() {
                emoji.setImageResource(R.drawable.ic_keyboard);
            }
        });

        // When the soft keyboard hides, the emoji panel is dismissed and the button goes back to
        // the emoji icon.
        messageInput.addOnKeyboardListener(new EmojiEditText.OnKeyboardListener() {
            @Override
            public void onSoftKeyboardHidden() {
                emoji.setImageResource(R.drawable.ic_emoji);
                emojiUniversal.dismiss();
            }
        });

        emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageInput.requestFocus();
                emojiUniversal.toggle();
            }
        });
        // A long press runs the same handler as a tap, so the keyboard and subject panel still
        // open.
        messageInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    messageInput.callOnClick();
                }catch (Exception e){
                    Log.d("error", "onLongClick: "+e);
                }
                return false;
            }
        });
        // Tapping the input shows the subject panel when subjects exist, opens the keyboard, and
        // shows the emoji container without its emoji content.
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!isSavedMessage&&chatSubjectArrayList.size()>0){
                        chatSubjectsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    Log.d("error", "onClick: "+e);
                }
                InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                isShowMessageInput =true;
                emojiUniversal.show(false);
            }
        });

        // set the input direction from the first typed character
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field goes back to right-to-left. Only the first character sets the
                // direction: a Latin letter or a space gives left-to-right, while a digit such as
                // "5" or any other character gives right-to-left.
                if (s.length()==0){
                    messageInput.setTextDirection(View.TEXT_DIRECTION_RTL);
                    messageInput.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
                if (s.length()==1){
                    if ("a b c d e f g h i j k l m n o p q r s t u v w x y zA B C D E F G H I J K L M N O P Q R S T U V W X Y Z".contains(s)){
                        messageInput.setTextDirection(View.TEXT_DIRECTION_LTR);
                        messageInput.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }else {
                        messageInput.setTextDirection(View.TEXT_DIRECTION_RTL);
                        messageInput.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The input consumes the back key while focused, so this repeats the back button's logic.
        messageInput.addOnBackPressedListener(new EmojiEditText.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                try {
                    Boolean isDone=true;
                    for (int t=0;t<messagesList.size();t++){
                        if(messagesList.get(t).getIsInUploading()){
                            isDone=false;
                        }
                    }
                    if (multiSelectList.size()>0){
                        adapter.setIsMultipleSelected(false);
                        multiSelectList.removeAll(multiSelectList);
                        multipleDeleteLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }else if(!isDone){
                        mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                        mBottomSheetDialog.setContentView(dialogView);
                        mBottomSheetDialog.getWindow().setLayout(width*5/6, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                        mBottomSheetDialog.show();
                        TextView header=dialogView.findViewById(R.id.header),yes=dialogView.findViewById(R.id.yes),
                                no=dialogView.findViewById(R.id.no);
                        header.setText(getResources().getString(R.string.cancel_sending) +"\n" + getResources().getString(R.string.dialog_areYouSure));
                        yes.setText(getResources().getString(R.string.button_yes));
                        no.setText(getResources().getString(R.string.button_no));
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    isCanceledAll=true;
                                    if (videoCompressArrayList.size()>0){
                                        for (int i=0;i<videoCompressArrayList.size();i++){
                                            videoCompressArrayList.get(i).videoCompress.cancel(true);
                                            messagesList.get(videoCompressArrayList.get(i).position).setIsInUploading(false);
                                            messagesList.remove(videoCompressArrayList.get(i).position);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    finishFragmentWithShowNavbar();
                                    mBottomSheetDialog.cancel();
                                } catch (Exception e) {
                                    SysLog(e, null, false, true);
                                    finishFragmentWithShowNavbar();
                                    mBottomSheetDialog.cancel();
                                }
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mBottomSheetDialog.cancel();
                            }
                        });
                    }else {
                        messagesList.size();
                        finishFragmentWithShowNavbar();
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    finishFragmentWithShowNavbar();
                }
            }

        });

        // Volume is read once here, so later changes to the media volume do not affect the send
        // sound until the view is recreated.
        AudioManager audioManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = actualVolume / maxVolume;

        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // SoundPool.Builder exists from API 21. Older devices use the deprecated constructor with
        // the same limit of five streams.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(5);
            this.soundPool = builder.build();
        } else {
            this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i2) {
                loaded = true;
            }
        });

        // Loading is asynchronous. The listener above sets loaded once the sound is ready.
        soundOutId = soundPool.load(getContext(),
                R.raw.sound_out, 1);
            // Closing the edit bar also clears the input, so the old text is not sent as a new
            // message.
            ImageView closeEdit=view.findViewById(R.id.close_edit);
            closeEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isEditMessage =false;
                    editedMessagePosition=-1;
                    messageInput.setText("");
                    editLayout.setVisibility(View.GONE);
                }
            });
            // Closing the reply bar clears the reply state and the input text.
            ImageView closeReply=view.findViewById(R.id.close_reply);
            closeReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isReplyMessage =false;
                    repliedMessagePosition=-1;
                    messageInput.setText("");
                    replyLayout.setVisibility(View.GONE);
                }
            });
            // scroll to the replied message, then select it once it is laid out
            replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickView) {
                    // The row's view exists only after it is laid out. The post, the 50 ms timer
                    // and the further 50 ms delay give the RecyclerView time to bind it before
                    // getViewByPosition is called.
                    recyclerViewPostContent.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewPostContent.scrollToPosition(repliedMessagePosition);
                            new CountDownTimer(50,50) {
                                @Override
                                public void onTick(long l) {

                                }
                                @Override
                                public void onFinish() {
                                    recyclerViewPostContent.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.getViewByPosition(repliedMessagePosition,recyclerViewPostContent).findViewById(R.id.reply_view_selection).performClick();
                                        }
                                    },50);
                        }
                    }.start();
                        }
                    });
                }
            });
            recordButton.setRecordView(recordView);
            // Records, with a cancel bound of 8 and recordings shorter than one second rejected
            // through onLessThanSecond. Start and finish sounds are the raw resources given.
            recordView.setCancelBounds(8);
            recordView.setSmallMicColor(Color.parseColor("#c21818"));
            recordView.setCounterTimeColor(Color.BLACK);
            recordView.setLessThanSecondAllowed(false);
            recordView.setSlideToCancelText(getResources().getString(R.string.slide_to_cancel));
            recordView.setCustomSounds(R.raw.record_start, R.raw.record_finished, 0);

            recordView.setOnRecordListener(new OnRecordListener() {
                @Override
                public void onStart() {
                    // Without microphone permission, only a toast is shown and nothing is
                    // recorded.
                    if (!checkAudioRecordPermission()){
                        CustomToast(getContext(),getResources().getString(R.string.toast_notPermissionsRecorder));
                        return;
                    }
                    recordView.setVisibility(View.VISIBLE);
                    startRecording();
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    view.findViewById(R.id.lock_record).setVisibility(View.VISIBLE);
                }

                // Cancel stops the recorder without sending. The partial WAV stays in the
                // Recording folder until onDestroy clears that folder.
                @Override
                public void onCancel() {
                    recordView.setVisibility(View.GONE);
                    view.findViewById(R.id.lock_record).setVisibility(View.GONE);
                    sendVoiceMessage.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                    onRecord(false);
                }

                @Override
                public void onFinish(long recordTime) {
                    // Releasing the button after an unlocked recording sends it immediately.
                    recordFinished();
                }

                @Override
                public void onLessThanSecond() {
                    recordView.setVisibility(View.GONE);
                    view.findViewById(R.id.lock_record).setVisibility(View.GONE);
                    onRecord(false);
                }

                // Locking hides the record button and shows the send button, so a hands-free
                // recording is sent through onClick, which calls recordFinished.
                @Override
                public void onLock() {
                    if (!checkAudioRecordPermission()){
                        return;
                    }
                    view.findViewById(R.id.lock_record).setVisibility(View.GONE);
                    recordButton.setVisibility(View.GONE);
                    sendVoiceMessage.setVisibility(View.VISIBLE);
                }
            });
            typingHandler=new Handler();
            threadHandler=new Handler();
            messageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // typing "#" opens the chat subjects list
                        try{
                            // start and count cover only the text just inserted, so the panel
                            // opens when exactly "#" is typed. Pasting "#abc" or typing any other
                            // character hides it.
                            if (!isSavedMessage&&s.subSequence(start, start + count).toString().equals("#")&&
                                chatSubjectArrayList.size()>0){
                                chatSubjectsLayout.setVisibility(View.VISIBLE);
                            }else {
                                chatSubjectsLayout.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            Log.d("error", "onTextChanged: "+e);
                        }
                    // With an empty field the record button replaces the send button, except while
                    // editing, where send stays visible so an empty edit can be submitted to
                    // cancel it.
                    if (messageInput.getText().toString().equals("")&&!isEditMessage){
                        sendMessage.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                    }else {
                        sendMessage.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.GONE);
                    }
                    // Only type-1 chats on a connected socket announce typing, on every text
                    // change while isTyping is false.
                    if (socket!=null&&socket.connected()&&chatType==1){
                        try{
                            if (!isTyping){
                                socket.emit("isTyping",String.valueOf(ChatId));
                            }
                        }catch (Exception e){
                            Log.d("Error", "onTextChanged: "+e);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        } catch (Exception e) {
            SysLog(e,null,false,false);
        }
        this.view=view;
    }

    /**
     * Fetches the unread counts per tab, updates the ChatFragment tab badges, and rebuilds the
     * bottom navigation badge only when one exists and shows a different total.
     */
    private void updateNotificationBadgeChat() {
        service.Chat_NotificationCount_Detail().enqueue(new Callback<ChatNotificationCountDetail>() {
            @Override
            public void onResponse(Call<ChatNotificationCountDetail> call, Response<ChatNotificationCountDetail> response) {
                if (response.body() == null)
                    return;
                ChatNotificationCountDetail counts=response.body();
                setTabBadge(counts.TotalCount,counts.PrivateCount,counts.ChannelCount,counts.GroupCount);
                if (BaseActivity.TotalChatNotification != null && BaseActivity.TotalChatNotification.getBadgeNumber() != counts.TotalCount) {
                    BaseActivity.TotalChatNotification = ((BaseActivity) getActivity()).addBadgeAtChat(counts.TotalCount);
                    BaseActivity.TotalChatNotification.setBadgeNumber(counts.TotalCount);
                }
            }
            @Override
            public void onFailure(Call<ChatNotificationCountDetail> call, Throwable t) {
                SysLog(null, t, false, true);
            }
        });
    }

    /**
     * Each badge is hidden at 0 and capped for display: 5 shows "5", 99 shows "99" and 150 shows
     * "+99". Nothing happens when no ChatFragment is tagged "ChatFragment".
     */
    private void setTabBadge(int TotalCount, int PrivateCount, int ChannelCount, int GroupCount) {
        try {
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
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Takes the socket from ChatFragment and registers this screen's listeners. Without that
     * fragment or its socket the method returns and no live updates arrive.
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
                // Asks whether the other person is online. onIsOnline handles the answer.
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
                Log.d("Exception ", "connectSocket: "+e);
            }

        }
    }

    /**
     * socket.io removes a listener by the same function instance, so this list must name the same
     * fields as socketListener or old handlers keep firing after the screen is gone.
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
            Log.d("Error", "onDestroy: " + e);
        }
    }

    /**
     * Binds views, reads the chat arguments into fields and resets the static flags left by a
     * previous chat screen. It must run before the socket and paging code, which depend on ChatId,
     * chatType and these views.
     */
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
        firstLoad=true;
        isSearch=false;
        // Both the viewer's id and the sender id come from the base class's stored profile.
        // senderId is later parsed with Integer.parseInt for every row sent from here.
        personId = shared.getInt("Id", 0);
        personId_PA = getArguments().getInt("personId_PA_Id", 0);
        chatType = getArguments().getInt("ChatType", 0);
        senderId = getPersonId();
        username = getPersonName();
        ChatId = getArguments().getLong("chatId", 0);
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
        SharedPreferences.Editor editor=shared.edit();
        // The chatId key in shared preferences marks this chat as open. onStop removes it.
        editor.putLong("chatId",ChatId);
        editor.apply();
    }

    /**
     * Applies Person_BlockStatus to the input area. Any non-zero status replaces the input with a
     * label, and only statuses 1 and 3 make that label tappable to unblock.
     */
    public void checkUserBlock(long chatId) {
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
     * Asks for confirmation, then sends the block change. A reply of 0 means unblocked: the input
     * returns and the dialog closes. A reply of 2 switches the label to no-dialogue and leaves the
     * dialog open. A null reply or -1 shows an error.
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
                    service.chatMember_Block_Edit(String.valueOf(chatId), BlockState).enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            if (response.body() == null || response.body() == -1)
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            else {
                                // Broadcast for every non-empty reply other than -1, so chat lists can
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
                    mBottomSheetDialog.dismiss();
                }
            });
        } catch (Exception e) {
            SysLog(e, null, false, true);
            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
        }
    }

    /**
     * Records that the group or channel intro was requested and gives the adapter the chat image
     * to draw it.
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
     * Loads the pinned message and shows its text. Media types 2 to 5 fall back to a label (photo,
     * video, music, file) when there is no caption. Other types keep the bar's earlier text but
     * still show the bar.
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
     * Pins (ActiveState true) or unpins the message. A result of 1 means success. position is read
     * only when pinning, so the unpin button can pass null. A null body fails unboxing and is
     * logged by the catch without a toast.
     */
    private void chatContentPinEdit(Integer position, Long messageId, boolean ActiveState) {
        progressBarShow();
        service.ChatContent_Pin_Edit(String.valueOf(messageId),String.valueOf(ChatId),ActiveState).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressBarDissmiss();
                try {
                    if (response.body()==1) {
                        if(!ActiveState)
                        {
                            pinnedMessageId=-1;
                            pinnedMessageLayout.setVisibility(View.GONE);
                        }
                        else {
                            // The pinned text comes from the local row, using the same label
                            // fallbacks as ChatContent_Pin_Detail.
                            pinnedMessageId=messagesList.get(position).getId();
                            String text = "";
                            switch (messagesList.get(position).getType()) {
                                case ChatMessage.TYPE_TEXT_MESSAGE:
                                    text = messagesList.get(position).getMessage();
                                    break;
                                case ChatMessage.TYPE_IMAGE:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.photo);
                                    break;
                                case ChatMessage.TYPE_VIDEO:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.video);
                                    break;
                                case ChatMessage.TYPE_AUDIO:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.music);
                                    break;
                                case ChatMessage.TYPE_FILE:
                                    text = messagesList.get(position).getCaption() != null && !messagesList.get(position).getCaption().equals("") ? messagesList.get(position).getCaption() : getResources().getString(R.string.file);
                                    break;
                            }
                            pinnedMessage.setText(text);
                            pinnedMessageLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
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


    /**
     * Builds one row for a server item or for a message sent from here. Types outside 0 to 6 are
     * refused with -1. The return value is size minus 1, which is the new row's index only on the
     * append path. Callers that build history rows ignore it.
     */
    private int createMessageLayout(ChatMessageContent chatContent, int Type, int PersonId, String personImageFileName,
                                    String personName, Boolean isApiOrSocket, long Id, String Message, String RegDate,
                                    Boolean isNowOrHistory, String Caption, Float ImageRatio, String FileUrl, String FileOriginalName,
                                    String FileDuration, String FileSize, boolean isReplied, Long replyId, String replyName
            , String RPartOfMessage) {

        if (Type >= 0 && Type <= 6) {
            try {
                // kk is the 24-hour clock counted 1 to 24, so 21:05 becomes "21:05" and 00:10
                // becomes "24:10". This is the upload time whenever the caller passes no RegDate.
                String nowDateShamsi = String.valueOf(DateFormat.format("kk:mm", new Date().getTime()));
                // A live message removes the placeholder item with id -100
                try {
                    // Rows built as live (isNowOrHistory true) remove the first -100 marker once
                    // and then zero the unread count, so the marker disappears when the user sends
                    // or receives something new.
                    if (isNowOrHistory) {
                        if (newMessageCount > 0) {
                            for (ChatMessage itemChatMessage : messagesList) {
                                if (itemChatMessage.getId() == -100) {
                                    messagesList.remove(itemChatMessage);
                                    break;
                                }
                            }
                            newMessageCount = 0;
                        }

                    }
                } catch (Exception e) {
                    Log.d("Error", "ChatContentPost: " + e);
                }
                // Live rows get a RegDate that has a date and no time. The header checks split
                // RegDate on a space and take field 0, which works for both forms.
                if (isNowOrHistory) {
                    PersianCalendar persianCalendar = new PersianCalendar();
                    String[] split = persianCalendar.getPersianShortDate().split("/");

                    String month = String.format(Locale.US, "%02d", Integer.parseInt(split[0]));
                    String day = String.format(Locale.US, "%02d", Integer.parseInt(split[1]));
                    String year = String.format(Locale.US, "%02d", Integer.parseInt(split[2]));

                    chatContent.RegDate = month + "/" + day + "/" + year;
                }

                // The extension keeps its dot: "report.pdf" gives ".pdf". A name like ".profile",
                // whose only dot is at index 0, gives no extension.
                String mFileExtension = "";
                if (FileOriginalName != null)
                    if (FileOriginalName.lastIndexOf(".") > 0) {
                        mFileExtension = FileOriginalName.substring(FileOriginalName.lastIndexOf("."));
                    }

                // History rows go to the front and carry the server FileURL. Local rows are
                // appended without a file path, and callers set it with setFilePath after this
                // returns.
                if (isApiOrSocket) {

                    messagesList.add(0, new ChatMessage.Builder(Type).id(Id).senderId(PersonId)
                            .userImageFilename(personImageFileName).username(personName).message(Message)
                            .isRealTime(isNowOrHistory).isApOnline(isApInChat)
                            .chatContent(chatContent).uploadTime((RegDate != null) ? RegDate : nowDateShamsi)
                            .isReplied(isReplied).replyMessageId(replyId).relyUsername(replyName)
                            .apiOrSocket(true).partOfReplyMessage(RPartOfMessage)
                            .contentFileName(FileOriginalName).caption(Caption)
                            .filePath(FileUrl).duration(FileDuration).size(FileSize)
                            .mediaPlayer(new MediaPlayer()).fileExtension(mFileExtension)
                            .handler(new Handler())
                            .height (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[0])))
                            .width (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[1])))
                            .build());

                } else {
                    messagesList.add(new ChatMessage.Builder(Type).id(Id).senderId(PersonId)
                            .userImageFilename(personImageFileName).username(personName).message(Message)
                            .isRealTime(isNowOrHistory).isApOnline(isApInChat)
                            .chatContent(chatContent).uploadTime((RegDate != null) ? RegDate : nowDateShamsi)
                            .isReplied(isReplied).replyMessageId(replyId).relyUsername(replyName)
                            .apiOrSocket(false).partOfReplyMessage(RPartOfMessage)
                            .contentFileName(FileOriginalName).caption(Caption)
                            .duration(FileDuration).size(FileSize).mediaPlayer(new MediaPlayer())
                            .fileExtension(mFileExtension).isRealTime(isNowOrHistory)
                            .handler(new Handler()).height (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[0])))
                            .width (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[1])))
                            .build());

                }
                // Any new row, history rows included, hides the reply bar. The reply flag and
                // position stay until the send completes.
                replyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                SysLog(e, null, false, true);

            }

            return messagesList.size() - 1;
        }
        return -1;
    }

    /**
     * Builds a row from a socket payload. Types 1 to 5 each have their own builder. Types 0 and 6
     * pass the range check but add nothing, and the method then returns the index of whatever row
     * is last. Upload time is the local clock, not the server's.
     */
    private int createMessageLayoutFromSocket(ChatMessageContent chatContent, int personId, String personImageFileName
            , Boolean isPersonOnline, long Id, String PersonName, String Message, int Type, Boolean isNow
            , String FileOriginalName, boolean isReply, Long RId, String RPersonName, String RMessage,
                                              String FileUrl, String fileSize, String fileDuration,  Float ImageRatio) {

        if (Type >= 0 && Type <= 6) {
            try {
                String nowDateShamsi = String.valueOf(DateFormat.format("kk:mm", new Date().getTime()));
                // A live message removes the placeholder item with id -100
                try {
                    if (isNow) {
                        if (newMessageCount > 0) {
                            for (ChatMessage chatMessage : messagesList) {
                                if (chatMessage.getId() == -100) {
                                    messagesList.remove(chatMessage);
                                    break;
                                }
                            }
                            newMessageCount = 0;
                        }
                    }
                } catch (Exception e) {
                    Log.d("Error", "ChatContentPost: " + e);
                }
                if (isNow) {
                    PersianCalendar persianCalendar = new PersianCalendar();
                    String[] split = persianCalendar.getPersianShortDate().split("/");

                    String month = String.format(Locale.US, "%02d", Integer.parseInt(split[0]));
                    String day = String.format(Locale.US, "%02d", Integer.parseInt(split[1]));
                    String year = String.format(Locale.US, "%02d", Integer.parseInt(split[2]));

                    chatContent.RegDate = month + "/" + day + "/" + year;
                }

                switch (Type) {
                    case 1:
                        messagesList.add(new ChatMessage.Builder(ChatMessage.TYPE_TEXT_MESSAGE).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(Message)
                                .chatContent(chatContent).chatContentPost(ChatContentPost)
                                .isRealTime(isNow).uploadTime(nowDateShamsi)
                                .isReplied(isReply).replyMessageId(RId).relyUsername(RPersonName)
                                .apiOrSocket (true).partOfReplyMessage(RMessage).build());


                        break;
                    case 2:
                        // Image rows keep the file URL as their message and the text as their
                        // caption. Their display size comes from the ratio the socket sent.
                        messagesList.add(new ChatMessage.Builder(ChatMessage.TYPE_IMAGE).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(FileUrl)
                                .filePath(FileUrl).chatContent(chatContent).chatContentPost(ChatContentPost)
                                .contentFileName(FileOriginalName).isApOnline(isApInChat)
                                .isRealTime(isNow).uploadTime(nowDateShamsi).caption(Message).height (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[0])))
                                .width (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[1])))
                                .isReplied(isReply).replyMessageId(RId).apiOrSocket (true).relyUsername(RPersonName)
                                .partOfReplyMessage(RMessage).build());

                        break;
                    case 3:
                        // Video, audio and file rows use the incoming text as both message and
                        // caption.
                        messagesList.add(new ChatMessage.Builder(ChatMessage.TYPE_VIDEO).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(Message)
                                .chatContent(chatContent).chatContentPost(ChatContentPost).contentFileName(FileOriginalName)
                                .isRealTime(isNow).isApOnline(isApInChat)
                                .uploadTime(nowDateShamsi).caption(Message).duration(fileDuration)
                                .size(fileSize)
                                .isReplied(isReply).replyMessageId(RId).relyUsername(RPersonName)
                                .filePath(FileUrl).apiOrSocket (true).partOfReplyMessage(RMessage).build());
                        break;
                    case 4:
                        messagesList.add(new ChatMessage.Builder(ChatMessage.TYPE_AUDIO).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(Message)
                                .contentFileName(FileOriginalName).chatContent(chatContent)
                                .isApOnline(isApInChat)
                                .filePath(FileUrl).chatContentPost(ChatContentPost).mediaPlayer(new MediaPlayer())
                                .handler(new Handler()).isRealTime(isNow).uploadTime(nowDateShamsi)
                                .caption(Message).size(fileSize).duration(fileDuration)
                                .isReplied(isReply).replyMessageId(RId).apiOrSocket (true)
                                .relyUsername(RPersonName).partOfReplyMessage(RMessage).build());
                        break;
                    case 5:
                        // Same dot-keeping extension rule as createMessageLayout.
                        String mFileType = "";
                        if (FileOriginalName != null && FileOriginalName.lastIndexOf(".") > 0) {
                            mFileType = FileOriginalName.substring(FileOriginalName.lastIndexOf("."));
                        }
                        messagesList.add(new ChatMessage.Builder(ChatMessage.TYPE_FILE).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(Message)
                                .chatContent(chatContent).chatContentPost(ChatContentPost).contentFileName(FileOriginalName)
                                .isApOnline(isApInChat).fileExtension(mFileType)
                                .isRealTime(isNow).uploadTime(nowDateShamsi)
                                .caption(Message).size(fileSize).filePath(FileUrl).duration(fileDuration)
                                .isReplied(isReply).apiOrSocket (true).replyMessageId(RId).relyUsername(RPersonName)
                                .partOfReplyMessage(RMessage).build());
                        break;
                }

                replyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                SysLog(e, null, false, true);
            }

            return messagesList.size() - 1;
        }
        return -1;
    }


    /**
     * Looks for the pinned id in the first size rows. The pinned-bar tap passes the whole list.
     * After a load-more, size is the new page's length, so only the rows just put at the front are
     * searched. If the id is not found, the next page is requested with pinMessage true, which
     * calls back here. An empty page ends the search with a not-found toast.
     */
    private void findPinMessage(int size) {
        try {

            if (size == 0) {
                CustomToast(getContext(), getResources().getString(R.string.toast_notFind));
            } else {
                for (int i = 0; i < size; i++) {
                    if (pinnedMessageId != -1 && pinnedMessageId == messagesList.get(i).getId()) {
                        int finalI = i;
                        // The scroll is posted and then delayed by two 50 ms steps so the target
                        // row is bound before its view is fetched for highlighting.
                        recyclerViewPostContent.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerViewPostContent.scrollToPosition(finalI);
                                new CountDownTimer(50, 50) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        recyclerViewPostContent.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                final View viewByPosition = adapter.getViewByPosition(finalI, recyclerViewPostContent);
                                                final LinearLayout itemRootLayout = viewByPosition.findViewById(R.id.root_layout);

                                                if (itemRootLayout != null) {
                                                    itemRootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent_blue));
                                                }
                                                // The interval is longer than the total of 1000 ms,
                                                // so the timer never ticks and simply removes the
                                                // highlight after one second.
                                                new CountDownTimer(1000, 3000) {
                                                    @Override
                                                    public void onTick(long l) {

                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                        try {
                                                            if (itemRootLayout != null) {
                                                                itemRootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                                                            }
                                                        } catch (Exception e) {
                                                            SysLog(e, null, false, true);

                                                        }
                                                    }
                                                }.start();


                                            }
                                        }, 50);

                                    }
                                }.start();

                            }
                        });

                        return;
                    }
                }
                loadMoreContentSearch(term, PageNumber, true);
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);

        }
    }


    /**
     * Requests one page of this chat, optionally filtered by Term, and builds a row for each item.
     * On page 1 it also loads the pin, marks unread items, and scrolls to the first unread one. An
     * empty page of a group or channel shows the intro, unless search is closing.
     */
    private void ContentSearch(String Term, int PageNumber, int historyType) {
        this.PageNumber = PageNumber;
        // Closing search reloads in the background without the progress bar.
        if (!isCloseSearch) {
            progressBarShow();
        }
        service.ChatContent_Search(String.valueOf(ChatId), Term, String.valueOf(PageNumber), "")
                .enqueue(new Callback<List<ChatMessageContent>>() {
                    @Override
                    public void onResponse(Call<List<ChatMessageContent>> call, Response<List<ChatMessageContent>> response) {
                        try {
                            progressBarDissmiss();
                            if (chatType == 2 || chatType == 3) {
                                memberCount.setText(getArguments().getInt("MemberCount", 0) + " " + getString(R.string.member_count));
                            }

                            // A null body is treated as a failed request: the member count slot
                            // shows "connecting" and an error toast appears.
                            if (response.body() == null) {
                                memberCount.setText(getResources().getString(R.string.connecting));
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            } else {
                                chatContents = response.body();

                                // A search with no hits hides the list area instead of clearing it
                                // to an empty screen.
                                if (!Term.equals("") && chatContents.size() == 0) {
                                    frameLayout.setVisibility(View.INVISIBLE);
                                    CustomToast(getContext(), getResources().getString(R.string.toast_notFind));
                                } else {
                                    for (int i = 0; i < chatContents.size(); i++) {
                                        frameLayout.setVisibility(View.VISIBLE);
                                        // The marker goes in just before item newMessageCount.
                                        // With a count of 3, items 0 to 2 are inserted first, then
                                        // the marker, then item 3, so the marker sits above the
                                        // three unread rows.
                                        if (newMessageCount > 0 && i == newMessageCount) {
                                            addLog(true, String.valueOf(newMessageCount) + " " + getResources().getString(R.string.new_message));
                                        }
                                        // RegDate must hold a date and a time separated by a
                                        // space. Without the space, split yields one field, the
                                        // index throws, and the catch stops the rest of the page.
                                        String[] split = chatContents.get(i).RegDate.split(" ");
                                        String time = split[1];



                                        if (newMessageCount > 0) {
                                            // Items with index below newMessageCount get SeenCount
                                            // raised by one before their rows are built.
                                            if (i < newMessageCount) {
                                                chatContents.get(i).SeenCount += 1;
                                            }
                                        }


                                        createMessageLayout(chatContents.get(i)
                                                , chatContents.get(i).Type
                                                , chatContents.get(i).PersonId
                                                , chatContents.get(i).PersonImageFilename
                                                , chatContents.get(i).PersonName, true
                                                , chatContents.get(i).Id, chatContents.get(i).Message
                                                , time, false
                                                , chatContents.get(i).Message == null ? "" : chatContents.get(i).Message, chatContents.get(i).ImageRatio
                                                , chatContents.get(i).FileURL, chatContents.get(i).OriginalFileName
                                                , chatContents.get(i).FileDuration, chatContents.get(i).FileSize, chatContents.get(i).RId != null, chatContents.get(i).RId, (chatContents.get(i).RPersonName != null) ? chatContents.get(i).RPersonName : ""
                                                , getPartOfReplyMessage(chatContents.get(i).RType, chatContents.get(i).RMessage));

                                    }
                                    if (chatContents.size() == 0) {
                                        if (!isCloseSearch) {
                                            if (historyType == 3 || historyType == 2) {
                                                createMessageLayoutHistoryGroupOrChannel(historyType);
                                            }
                                        }
                                    }
                                    if (isCloseSearch) {
                                        isCloseSearch = false;
                                    }

                                    if (chatContents.size() > 0) {
                                        if (PageNumber == 1) {
                                            ChatContent_Pin_Detail();
                                            // Lands near the first unread row. A page of 20 with 5
                                            // unread scrolls to 20 minus 3, which is 17.
                                            if (newMessageCount > 0)
                                                recyclerViewPostContent.scrollToPosition(chatContents.size() - (newMessageCount - 2));

                                        }
                                        ChatContentFragment.this.PageNumber++;
                                        adapter.setPageNumber(ChatContentFragment.this.PageNumber);
                                    }
                                    if (newMessageCount > 0) {
                                        // Reports the unread messages as seen, passing the unread
                                        // count as the second argument, which also refreshes the
                                        // badges.
                                        chatContentSeenInsert(ChatId, String.valueOf(newMessageCount));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SysLog(e, null, false, true);

                        }
                    }

                    @Override
                    public void onFailure(Call<List<ChatMessageContent>> call, Throwable t) {
                        SysLog(null, t, false, true);
                        memberCount.setText(getResources().getString(R.string.connecting));
                        CustomToast(getContext(), getString(R.string.toast_errorInOperation));
                    }
                });

    }

    private void onRecord(boolean start) {
        if (start) {
            // Start recording
            startRecording();
        } else {
            //Stop recording
            stopRecording();

        }
    }

    /**
     * Chooses the Recording folder: the app-specific external directory on API 29 and later,
     * otherwise shared external storage. It creates the folder if needed and starts a WAV recorder
     * from the microphone. file() replaces the path built here with the full file name.
     */
    private void startRecording() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioRecordedFileName = getActivity().getExternalFilesDir(null)+"/"
                        + getResources().getString(R.string.app_name) + "/"
                        + getResources().getString(R.string.app_name) + " Audio/Recording/";
            }else{
                audioRecordedFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + getResources().getString(R.string.app_name) + "/"
                        + getResources().getString(R.string.app_name) + " Audio/Recording/";
            }

            File dir = new File(audioRecordedFileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The chunk listener is empty. Audio is only written to the file returned by file().
            recorder = OmRecorder.wav(new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                @Override
                public void onAudioChunkPulled(AudioChunk audioChunk) {
                }
            }), file());
            recorder.startRecording();
        } catch (Exception e) {
            Log.e("Recording", "start() failed:" + e);
        }
    }

    /**
     * If recording never started, recorder is null here and the exception is only logged.
     */
    private void stopRecording() {

        try {
            recorder.stopRecording();
        } catch (Exception e) {
            Log.d("exception", "stopRecording: " + e);
        }
    }

    /**
     * Stops the recorder before the file's duration and size are read, so the file is closed
     * first. It then adds an audio row with today's header if needed, marks it uploading and sends
     * it through chatContentPost. Without microphone permission nothing is sent.
     */
    private void recordFinished() {
        recordView.setVisibility(View.GONE);
        view.findViewById(R.id.lock_record).setVisibility(View.GONE);
        sendVoiceMessage.setVisibility(View.GONE);
        recordButton.setVisibility(View.VISIBLE);
        onRecord(false);
        if (!checkAudioRecordPermission()) return;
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
            // Same header rule as elsewhere. A header is added when the last dated row is from
            // another day, or when the list is empty.
            if (lastMessageDate.equals("") || (todayDate.equals(lastMessageDate))) {
            } else {
                chatMessageContent.HistoryDate = todayDate;
            }
            if (messagesList.size() == 0)
                chatMessageContent.HistoryDate = todayDate;
        } catch (Exception e) {
            Log.d("Error calendar", "run: " + e);
        }
        // The reply id, name and excerpt come from repliedMessagePosition, so the reply target
        // must still exist at that index.
        position = createMessageLayout(chatMessageContent, 4, Integer.parseInt(senderId), null, username, false, 0L, audioRecordedFileName, null, true, null, 0f, null, audioRecordedFileName, mediaDuration(audioRecordedFileName), fileSize(audioRecordedFileName), isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null, isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
        messagesList.get(position).setFilePath(audioRecordedFileName);
        messagesList.get(position).setIsInUploading(true);
        chatContentPost(4, "", mediaDuration(audioRecordedFileName), fileSize(audioRecordedFileName), position, 0, 0, new File(audioRecordedFileName));
        scrollMyListViewToBottom();
        // Cleared so the next recording builds a fresh path.
        audioRecordedFileName = "";
    }

    /**
     * 8000 samples per second, mono, 16-bit PCM, which is 16000 bytes of audio per second before
     * the WAV header.
     */
    private PullableSource mic() {
        return new PullableSource.Default(new AudioRecordConfig.Default(MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.CHANNEL_IN_MONO, 8000));
    }

    /**
     * Creates the folder if missing and returns a new file named voice_recording_ plus a
     * yyyyMMdd_HHmmss timestamp and .wav. The same full path is left in audioRecordedFileName,
     * where recordFinished reads it.
     */
    private File file() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioRecordedFileName = getActivity().getExternalFilesDir(null) + "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " Audio/Recording/";
        } else {
            audioRecordedFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + " Audio/Recording/";
        }
        File file = new File(audioRecordedFileName);
        if (!file.exists()) file.mkdirs();
        audioRecordedFileName += "voice_recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav";
        return new File(audioRecordedFileName);
    }

    /**
     * Plays the send sound at the volume captured earlier, with priority 1, no loop and normal
     * rate. It stays silent until the sound has loaded and after the view is destroyed.
     */
    public void playSendSuccessSound(View unused) {
        if (loaded) {
            float volume = this.volume;
            this.soundPool.play(this.soundOutId, volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * A hashtag tapped in a message opens search with that tag and reloads page 1. Unlike the
     * search button, it leaves the header visible.
     */
    @Override
    public void onSearchTagListener(String searchTag) {
        searchLayout.setVisibility(View.VISIBLE);
        isSearch = true;
        emoji.setImageResource(R.drawable.ic_emoji);
        emojiUniversal.dismiss();
        searchTerm.setText(searchTag);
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
     * Adds a -100 marker row, at the front when start is true and at the end otherwise. The create
     * methods search for that id when they remove the unread marker.
     */
    private void addLog(Boolean start, String name) {
        if (start)
            messagesList.add(0, new ChatMessage.Builder(ChatMessage.TYPE_LOG).id(-100L).message(name).isRealTime(true).build());
        else
            messagesList.add(new ChatMessage.Builder(ChatMessage.TYPE_LOG).id(-100L).message(name).isRealTime(true).build());
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the typed text as a new message. The date header is decided first, then
     * whitespace-only input just refocuses the field. Otherwise the input is cleared, an appended
     * row is built with the reply fields if replying, and the text is posted without a file, which
     * goes straight to chatContentInsert.
     */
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
            if (TextUtils.isEmpty(inputMessage)) {
                messageInput.requestFocus();
                return;
            }
            messageInput.setText("");
            position = createMessageLayout(chatMessageContent, 1, Integer.parseInt(senderId), null, username, false, 0L, inputMessage, null, true, null, 0f, null, null, null, null, isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null, isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
            chatContentPost(1, inputMessage, "", "", position, 0, 0);
            replyLayout.setVisibility(View.GONE);
            scrollMyListViewToBottom();
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Ends edit mode in every branch. Empty input and unchanged text just close the edit bar.
     * Changed text keeps the old value for a later cancel, updates the row at once, and asks the
     * server through chatContentPostEdit. Text rows change their message and media rows their
     * caption.
     */
    private void sendEditedTextMessage() {
        try {
            if (messagesList.get(editedMessagePosition).getType() == ChatMessage.TYPE_TEXT_MESSAGE) {
                if (messageInput.getText().toString().trim().equals("")) {
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                } else if (messagesList.get(editedMessagePosition).getMessage().trim().equals(messageInput.getText().toString().trim())) {
                    editLayout.setVisibility(View.GONE);
                    messageInput.setText("");
                    isEditMessage = false;
                } else {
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
     * Packs the row's data with its position. With no file, the row goes straight to
     * chatContentInsert. With a file, only the first one is used: its content type is asked of its
     * file URL connection, a pre-signed upload URL is requested for that type and extension, and
     * uploadToCloudStorage continues the chain.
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
                String mimeType = connection.getContentType();
                service.getCloudUploadUrl(mimeType,
                        FilenameUtils.getExtension(chatRequestBody.file.getName())).enqueue(new Callback<CloudUrl>() {
                    @Override
                    public void onResponse(Call<CloudUrl> call, Response<CloudUrl> response) {
                        if (response.isSuccessful()) {
                            // The pre-signed URL becomes fileLocationUrl. chatContentInsert later
                            // strips its query to get the stored file name.
                            chatRequestBody.fileLocationUrl = response.body().PreSignedUrl;
                            uploadToCloudStorage(mimeType, chatRequestBody);
                        } else {
                            // A refused URL request is only logged, and the upload chain stops
                            // here.
                            SysLog(new Exception(response.errorBody().toString()), null, false, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<CloudUrl> call, Throwable t) {
                        SysLog(null, t, false, true);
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
     * Saves an edit on the server. A result of 1 redraws the row, copies the new text into every
     * reply excerpt that points at this message, clears the failure flag, and tells the socket and
     * the chat list. Any other result, an exception or a network failure sets editFailure, so
     * option 2 resends the edit and option 3 restores the old text.
     */
    private void chatContentPostEdit(final int positionOfTheMessage, long messageId, final String messageText) {
        progressBarShow();
        service.ChatContent_Edit(String.valueOf(messageId), String.valueOf(ChatId), messageText).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressBarDissmiss();
                try {
                    if (response.body() == 1) {
                        adapter.setEditedMessage(positionOfTheMessage, recyclerViewPostContent, messageText);
                        for (ChatMessage i : messagesList) {
                            if (!(i.getReplyMessageId() == null))
                                if (i.getReplyMessageId() == messagesList.get(positionOfTheMessage).getId())
                                    i.setPartOfReplyMessage(messageText);
                        }
                        messagesList.get(positionOfTheMessage).setIsEdited(true);
                        messagesList.get(positionOfTheMessage).setEditFailure(false);
                        if (socket != null)
                            socket.emit("editChatContentMessage", String.valueOf(messagesList.get(positionOfTheMessage).getId()), String.valueOf(ChatId), messageText);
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

    /**
     * Deletes one row or many. An id of "0" marks a row never sent, which is removed locally.
     * Otherwise the server is asked, and on result 1 the single row at position, or every row in
     * deletedMessage when multiDelete is true, is removed. Groups and channels also emit one
     * deleteChatContent per id.
     */
    private void chatContentPostDelete(final int position, final String id,final boolean multiDelete) {

            try {
                if (id.equals("0")) {
                    if (position != messagesList.size()-1) {
                        // A date header on the removed row moves to the row after it. Deleting row
                        // 4, which carries a header, gives that header to row 5, so the next row
                        // keeps its day label. The last row has no follower, so its header is
                        // dropped.
                        if (messagesList.get(position).getChatContent().HistoryDate != null && !messagesList.get(position).getChatContent().HistoryDate.equals("")) {
                            messagesList.get(position + 1).getChatContent().HistoryDate = messagesList.get(position).getChatContent().HistoryDate;
                        }
                    }
                    messagesList.remove(position);
                    adapter.notifyDataSetChanged();
                    deletedMessagePosition = -1;
                    getActivity().sendBroadcast(myIntent);
                } else {
                    progressBarShow();
                    service.ChatContent_Delete(id,String.valueOf(ChatId)).enqueue(new Callback<Integer>() {
                        @Override
                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                            ChatContentFragment.this.progressBarDissmiss();
                            try {
                                if (response.body() == 1) {
                                    getActivity().sendBroadcast(myIntent);
                                    if(multiDelete){
                                        if(multiSelectList.size()>0) {
                                            // Each row's current index is found again with
                                            // indexOf, because earlier removals in this loop shift
                                            // the positions.
                                            for (int i =0 ;i<deletedMessage.size();i++){
                                               int specifiePosition = messagesList.indexOf(deletedMessage.get(i));
                                                if(specifiePosition!=messagesList.size()-1) {
                                                    if (messagesList.get(specifiePosition).getChatContent().HistoryDate != null && !messagesList.get(specifiePosition).getChatContent().HistoryDate.equals("")) {
                                                        messagesList.get(specifiePosition + 1).getChatContent().HistoryDate = messagesList.get(specifiePosition).getChatContent().HistoryDate;
                                                    }
                                                }
                                                messagesList.remove(deletedMessage.get(i));
                                            }
                                            adapter.notifyDataSetChanged();
                                            multipleDeleteLayout.setVisibility(View.GONE);
                                            adapter.setIsMultipleSelected(false);
                                            multiSelectList.removeAll(multiSelectList);
                                            deletedMessage=new ArrayList<>();
                                            unsentMessage=new ArrayList<>();
                                        }
                                    }else {
                                        if(position!=messagesList.size()-1) {
                                            if (messagesList.get(position).getChatContent().HistoryDate != null && !messagesList.get(position).getChatContent().HistoryDate.equals("")) {
                                                messagesList.get(position + 1).getChatContent().HistoryDate = messagesList.get(position).getChatContent().HistoryDate;
                                            }
                                        }
                                        messagesList.remove(position);
                                        adapter.notifyDataSetChanged();
                                        deletedMessagePosition = -1;
                                    }
                                    if (chatType == 2||chatType==3) {
                                        // The id string is the comma-joined list from
                                        // multipleDeleteItem, or a single id, and each piece is
                                        // announced separately.
                                        for (String one : id.split(","))
                                            socket.emit("deleteChatContent",one,String.valueOf(ChatId));
                                    }
                                } else {
                                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                }
                            } catch (Exception ex) {
                                progressBarDissmiss();
                                ChatContentFragment.this.SysLog(ex,null,false,true);
                            }

                        }

                        @Override
                        public void onFailure(Call<Integer> call, Throwable t) {
                            progressBarDissmiss();
                            ChatContentFragment.this.SysLog(null,t,false,true);
                        }
                    });

                }
            } catch (Exception e) {
                SysLog(e,null,false,true);
            }
    }

    /**
     * The adapter passes the page number it was last given. The search box text, when present,
     * overrides the stored term.
     */
    @Override
    public void loadMore(int number) {
        loadMoreContentSearch(!searchTerm.getText().toString().equals("")?searchTerm.getText().toString():term,number,false);
    }

    /**
     * Fetches an older page and puts its rows at the front. The position, edit and reply indexes
     * are then shifted by the page size, so they keep pointing at the same messages.
     */
    private void loadMoreContentSearch(String search,final int loadPage,boolean pinMessage) {
        int j=0;
        for (int i=0;i<messagesList.size();i++){
            if(messagesList.get(i).getType()!=ChatMessage.TYPE_LOG){
                j++;
            }
        }
        // The progress bar appears only when more than 50 real rows are loaded. Marker rows are
        // not counted.
        if(j>50) {
            progressBarShow();
        }
        service.ChatContent_Search(String.valueOf(ChatId), search, String.valueOf(loadPage),"")
                .enqueue(new Callback<List<ChatMessageContent>>() {
                    @Override
                    public void onResponse(Call<List<ChatMessageContent>> call, Response<List<ChatMessageContent>> response) {
                        try {
                            if (chatType == 2||chatType==3) {
                                memberCount.setText(String.valueOf(getArguments().getInt("MemberCount", 0)) + " " + getString(R.string.member_count));
                            }
                            if (response.body() != null) {
                                chatContents = response.body();
                                int finalPosition = 0;
                                // Each item goes to createMessageLayout in the same argument order
                                // ContentSearch uses, with isApiOrSocket true and isNowOrHistory
                                // false, so rows go to the front and keep the server RegDate.
                                for (int i = 0; i < response.body().size(); i++) {
                                    String time = chatContents.get(i).RegDate.split(" ")[1];
                                    ChatMessageContent chatContent = chatContents.get(i);
                                    int type = chatContents.get(i).Type;
                                    int senderId = chatContents.get(i).PersonId;
                                    String senderName = chatContents.get(i).PersonImageFilename;
                                    String userImagePath = chatContents.get(i).PersonName;
                                    Boolean status = true;
                                    long date = chatContents.get(i).Id;
                                    String DateTime = chatContents.get(i).Message;
                                    Boolean show = false;
                                    String name = chatContents.get(i).Message == null ? "" : chatContents.get(i).Message;
                                    Float duration = chatContents.get(i).ImageRatio;
                                    String path = chatContents.get(i).FileURL;
                                    String thumbnail = chatContents.get(i).OriginalFileName;
                                    String size = chatContents.get(i).FileDuration;
                                    String counter = chatContents.get(i).FileSize;
                                    boolean showReplyMessage = chatContents.get(i).RId != null;
                                    Long replymessageId = chatContents.get(i).RId;
                                    String replyName = chatContents.get(i).RPersonName != null ? chatContents.get(i).RPersonName : "";
                                    createMessageLayout(chatContent, type, senderId, senderName, userImagePath, status, date, DateTime, time, show, name, duration, path, thumbnail,
                                            size, counter, showReplyMessage, replymessageId, replyName,
                                            getPartOfReplyMessage(chatContents.get(i).RType, chatContents.get(i).RMessage));
                                    finalPosition = i;
                                }
                                if (chatContents.size() == 0) {
                                    if (!addCreateChannelOrGroupMessage) {
                                        if (chatType == 2||chatType==3) {
                                            createMessageLayoutHistoryGroupOrChannel(chatType);
                                        }
                                        addCreateChannelOrGroupMessage = true;
                                    }
                                }
                                if (chatContents.size() != 0) {
                                    // After a page of 20, finalPosition is 19, so the scroll lands
                                    // on index 20: the row that was first before the page arrived.
                                    recyclerViewPostContent.scrollToPosition(finalPosition + 1);
                                }
                                if (chatContents.size() > 0) {
                                    PageNumber++;
                                    adapter.setPageNumber(PageNumber);
                                    // Editing row 7 while a page of 20 arrives moves the edit
                                    // target to 27, so the edit and reply indexes stay on the same
                                    // messages.
                                    if (isEditMessage) {
                                        editedMessagePosition += chatContents.size();
                                    }
                                    if (isReplyMessage) {
                                        repliedMessagePosition += chatContents.size();
                                    }
                                }
                                if(pinMessage){
                                    findPinMessage(chatContents.size());
                                }
                            } else {
                                memberCount.setText(getResources().getString(R.string.connecting));
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SysLog(e,null,false,true);
                        } finally {
                            progressBarDissmiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ChatMessageContent>> call, Throwable t) {
                        progressBarDissmiss();
                        SysLog(null,t,false,true);
                    }
                });
    }

    /**
     * Builds the reply excerpt from a server item's type. Type 1 uses the text. Types 2 to 5 use
     * the caption, or the photo, video, music or file label when it is empty. Any other type gives
     * an empty string.
     */
    private String getPartOfReplyMessage(int type, String mes) {
        String mess = "";
            switch (type) {
                case 1:
                    mess = mes;
                    break;
                case 2:
                    if (mes == null||mes.equals("")) {
                        mess = getResources().getString(R.string.photo);
                    } else {
                        mess = mes;
                    }
                    break;
                case 3:
                    if (mes == null||mes.equals("")) {
                        mess = getResources().getString(R.string.video);
                    } else {
                        mess = mes;
                    }
                    break;
                case 4:
                    if (mes == null||mes.equals("")) {
                        mess = getResources().getString(R.string.music);
                    } else {
                        mess = mes;
                    }
                    break;
                case 5:
                    if (mes == null||mes.equals("")) {
                    mess = getResources().getString(R.string.file);
                    } else {
                        mess = mes;
                    }
                    break;
            }
        return mess;
    }

    /**
     * Same excerpt rule as getPartOfReplyMessage, read from a row already in messagesList.
     */
    private String getPartOfReplyMessageByPosition(int position) {
        String mess = "";
        int type = messagesList.get(position).getType();
            switch (type) {
                case ChatMessage.TYPE_TEXT_MESSAGE:
                    mess = messagesList.get(position).getMessage();
                    break;
                case ChatMessage.TYPE_IMAGE:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.photo);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;
                case ChatMessage.TYPE_VIDEO:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.video);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;
                case ChatMessage.TYPE_AUDIO:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.music);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;
                case ChatMessage.TYPE_FILE:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.file);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;

            }
        return mess;
    }
    /**
     * After a successful send, copies the file into the folder for its type under getFilePath,
     * keeping the server file name, and returns the copy's absolute path. Types other than 2 to 5
     * use an empty folder name. Any error returns "".
     */
    private String saveSharingFiles(int type,String name,File src){
        try {
            File dest;
            String folder="";
            switch (type){
                case 2:
                    folder="Images";
                    break;
                case 3:
                    folder="Video";
                    break;
                case 4:
                    folder="Audio";
                    break;
                case 5:
                    folder="Files";
                    break;
            }
            dest = getFilePath(folder);
            if (!dest.exists()) {
                dest.mkdirs();
            }
                dest =new File(dest,name);
            copyDirectory(src,dest);
            return dest.getAbsolutePath();
        }catch (Exception e){
            Log.d("Error", "saveSharingFiles: "+e);
            SysLog(e,null,false,true);
        }
        return "";
    }
    /**
     * Copies a file or a whole tree. Folders are created as needed and copied child by child, and
     * files are streamed in 1024-byte chunks. A folder that cannot be created raises IOException.
     */
    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                if (!targetLocation.mkdirs()) {
                    throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
                }
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }
            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }

    /**
     * Turns a gallery Uri into a file path through the MediaStore DATA column, reading the first
     * row. Returns null when the resolver gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else
            return null;
    }

    /**
     * Deletes only the direct children of a folder. File.delete fails on a non-empty subfolder, so
     * nested folders with content stay. A missing path or a plain file is left alone.
     */
    private void deleteTempFile(String path){
        try {
            File file = new File(path);
            if(file.exists()&&file.isDirectory()){
                String[] children = file.list();
                if(children!=null) {
                    for (int i = 0; i < children.length; i++) {
                        new File(file, children[i]).delete();
                    }
                }
            }
        }catch (Exception e){
            Log.d("Error", "deleteTempFile: "+e);
        }

    }
    /**
     * Reads the duration in milliseconds and formats it as minutes and remaining seconds with a
     * trailing space: 125000 ms becomes "02:05 ". An unreadable file is logged and gives "".
     */
    private String mediaDuration(String UrlPath){
        try {
            String duration = "";
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            long milliseconds;
            try {
                metadataRetriever.setDataSource(UrlPath);
                milliseconds = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } finally {
                metadataRetriever.release();
            }
            duration = String.format(Locale.US, "%02d:%02d ",
                    TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                    TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES
                            .toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
            );
            return duration;
        }catch (Exception e){
            SysLog(e,null,false,true);
        }
        return "";
    }
    /**
     * Formats a file's size with two decimals and a unit. 1536 bytes is "1.50 KB". 3145728 bytes
     * is 3072 KB and so "3.00 MB". A missing file has length 0, shown as "0.00 KB".
     */
    private String fileSize(String UriPath){
        try {
            Uri uri = Uri.parse(Uri.decode(UriPath));
            File file = new File(uri.getPath());
            long sizeInBytes = file.length();
            double sizeInKb = (double) sizeInBytes / 1024;
            double sizeInMb =(sizeInKb/1024);
            if(sizeInKb<1024) {
                return String.format(Locale.US, "%.2f", sizeInKb) + " KB";
            }else {
                return String.format(Locale.US,"%.2f", sizeInMb) + " MB";
            }
        } catch (Exception e) {
            SysLog(e,null,false,true);
        }
        return "";
    }
    /**
     * Reads only the image bounds, without decoding pixels, then fits the image into the screen
     * width less 35 dp, capped at half the height field. It returns display height, display width,
     * raw height and raw width. Example: width 1080 and density 3 give a 975 px box; a 4000 by
     * 3000 image then has ratio 1.333 and height 731, and with half-height 1200 the width becomes
     * 974.
     */
    private int[] getImageSize(Uri path){
        //Calculating resized Image Shape
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path.getPath()).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                35,
                getResources().getDisplayMetrics()
        );
        int size=width - margin;
        float ratio = (float)imageWidth / (float)imageHeight;
        int newHeight = (int)(size / ratio);
        // When fitting to the width would make the image taller than half the height field, height
        // is capped and the width is scaled down to keep the ratio.
        if(newHeight > height/2){
            newHeight = height / 2;
            size = (int)(newHeight * ratio);
        }else {
            int temp=(int)(newHeight * ratio);
            if(temp<=size){
                size=temp;
            }
        }
        return new int[]{newHeight, size, imageHeight, imageWidth};
    }
    /**
     * Same fit as the Uri version, from a width-to-height ratio. The margin is the chat item
     * margin in dp plus 5, or 35 dp plus 5 if density is not positive. Ratio 0.5 in a 1000 px box
     * gives height 2000; with heightPixels/2 at 1100 that is capped to 1100 and the width becomes
     * 550. Ratio 0 divides to infinity, which is capped to half the screen height with width 0.
     */
    private int[] getImageSize(float ratio){
        //Calculating resized Image Shape
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float dpVal;
        if(getResources().getDisplayMetrics().density>0) {
            dpVal=getResources().getDimension(R.dimen.chat_item_margin_right) / getResources().getDisplayMetrics().density;
        }else {
            dpVal=35;
        }
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal+5.0f,
                getResources().getDisplayMetrics()
        );
        int size=displayMetrics.widthPixels - margin;
        int newHeight = (int)(size / ratio);
        if(newHeight > displayMetrics.heightPixels/2){
            newHeight = displayMetrics.heightPixels / 2;
            size = (int)(newHeight * ratio);
        }else {
            int temp=(int)(newHeight * ratio);
            if(temp<=size){
                size=temp;
            }
        }
        return new int[]{newHeight, size};
    }

    /**
     * Confirms and then splits the selection. Rows with a server id are collected for one server
     * delete, whose ids are joined as "12,15,20". Rows with id 0 are removed locally at once. Edit
     * and reply modes are cancelled first. With nothing to send to the server, selection mode ends
     * here. Otherwise chatContentPostDelete ends it after the server replies.
     */
    public void multipleDeleteItem(){
        adapter.setDismissKeyboard();
        mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
        View view1 = getLayoutInflater().inflate(R.layout.dialog_question, null);
        mBottomSheetDialog.setContentView(view1);
        mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();
        TextView headerText = view1.findViewById(R.id.header);
        TextView yesButton = view1.findViewById(R.id.yes);
        TextView NoButton = view1.findViewById(R.id.no);
        headerText.setText(getResources().getString(R.string.dialog_areYouSure));
        yesButton.setText(getResources().getString(R.string.button_yes));
        NoButton.setText(getResources().getString(R.string.button_no));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i< multiSelectList.size();i++ ){
                    if (multiSelectList.get(i).getId()!=0)
                        deletedMessage.add(multiSelectList.get(i));
                    else
                        unsentMessage.add(multiSelectList.get(i));
                }
                StringBuilder messageId = new StringBuilder();
                for (int i=0;i < deletedMessage.size() ;i++){
                    if (i!=deletedMessage.size()-1)
                        messageId.append(deletedMessage.get(i).getId()).append(",");
                    else
                        messageId.append(deletedMessage.get(i).getId());
                }
                if (isEditMessage) {
                    isEditMessage = false;
                    editedMessagePosition = -1;
                    messageInput.setText("");
                    editLayout.setVisibility(View.GONE);
                }
                if (isReplyMessage){
                    isReplyMessage = false;
                    repliedMessagePosition = -1;
                    replyLayout.setVisibility(View.GONE);
                }
                if (unsentMessage.size()>0){
                    for (int i = 0; i < unsentMessage.size() ; i++){
                        messagesList.remove(unsentMessage.get(i));
                    }
                }
                if (deletedMessage.size()>0){
                    // With multiDelete true, the position argument is ignored. Rows are found
                    // again by their objects in deletedMessage.
                    chatContentPostDelete(
                            0,
                            messageId.toString()
                            ,true
                    );
                }
                if (deletedMessage.size()==0 ){
                    multipleDeleteLayout.setVisibility(View.GONE);
                    multiSelectList.removeAll(multiSelectList);
                    deletedMessage = new ArrayList<>();
                    unsentMessage = new ArrayList<>();
                    adapter.setIsMultipleSelected(false);
                    adapter.notifyDataSetChanged();
                }
                mBottomSheetDialog.cancel();
            }
        });
        NoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Shows the attachment choices at the bottom left, raised by the input bar's height so it sits
     * above the bar. attachFile is made clickable again on cancel or on any choice, after onClick
     * disabled it to block double taps.
     */
    private void showAttachFileMenu(View v) {
        emoji.setImageResource(R.drawable.ic_emoji);
        emojiUniversal.dismiss();
        final View view1 = getLayoutInflater().inflate(R.layout.dialog_attach_file, null);
        mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogAttachFile);

        mBottomSheetDialog.setContentView(view1);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);

        final WindowManager.LayoutParams wlp = mBottomSheetDialog.getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wlp.y = messageInputLayout.getHeight();
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                attachFile.setClickable(true);
            }
        });

        LinearLayout camera = view1.findViewById(R.id.camera);
        LinearLayout gallery = view1.findViewById(R.id.gallery);
        LinearLayout video = view1.findViewById(R.id.video);
        LinearLayout music = view1.findViewById(R.id.music);
        LinearLayout file = view1.findViewById(R.id.file);

        // Camera first asks for storage and camera permission, then offers photo or video. Results
        // come back as request 1 for photos and 3 for videos, with the output file paths kept in
        // cameraFilePath and videoFilePath.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    attachFile.setClickable(true);
                    firstLoad = true;
                    BaseActivity.SendAttachFile = true;
                    try {
                        if (!checkCameraAndStoragePermissions()) {
                            CustomToast(getContext(), getResources().getString(R.string.storage_permission));
                            return;
                        }
                        mBottomSheetDialog.dismiss();
                        final Dialog CameraDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                        CameraDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_picture_or_video_selection, null));
                        CameraDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        CameraDialog.getWindow().setGravity(Gravity.CENTER);
                        CameraDialog.setCancelable(true);
                        CameraDialog.show();

                        RelativeLayout pictureLayout = CameraDialog.findViewById(R.id.picture);
                        RelativeLayout videoOptionLayout = CameraDialog.findViewById(R.id.video);
                        // Up to API level N the output is given as a plain file Uri. Later levels
                        // go through a FileProvider content Uri instead.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {                                           //Android 7.0 and older
                            pictureLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
                                        // Continue only if the File was successfully created
                                        startActivityForResult(cameraIntent, 1);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        SysLog(ex, null, false, true);
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                    }
                                    CameraDialog.dismiss();
                                }
                            });

                            videoOptionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createVideoFile()));
                                        startActivityForResult(cameraIntent, 3);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                        SysLog(ex, null, false, true);
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                    }
                                    CameraDialog.dismiss();
                                }
                            });
                        }else {
                            //Newer versions go through a FileProvider uri
                            File photoFile = createImageFile();
                            Uri photoURI = FileProvider.getUriForFile(getContext(),
                                    "com.alsaria.arshbread.provider",
                                    photoFile);
                            pictureLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    CameraDialog.dismiss();
                                    startActivityForResult(cameraIntent, 1);
                                }
                            });

                            videoOptionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                                    try {
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                                                "com.alsaria.arshbread.provider",
                                                createVideoFile()));
                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    }
                                    CameraDialog.dismiss();
                                    startActivityForResult(cameraIntent, 3);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    SysLog(e,null,false,true);
                }
            }
        });
        // Gallery images return as request 2 and are sent to the preview screen.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    attachFile.setClickable(true);
                    firstLoad = true;
                    BaseActivity.SendAttachFile = true;

                    if (!checkStoragePermissions()) {
                        CustomToast(getContext(), getResources().getString(R.string.storage_permission));
                        return;
                    }
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 2);
                    mBottomSheetDialog.dismiss();
                } catch (Exception e) {
                    SysLog(e,null,false,true);
                }
            }
        });

        // Picked videos return as request 6 and reach the preview as media type 4.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachFile.setClickable(true);
                firstLoad = true;
                BaseActivity.SendAttachFile = true;
                if (!checkStoragePermissions()) {
                    CustomToast(getContext(), getResources().getString(R.string.storage_permission));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("video/*");
                startActivityForResult(intent, 6);
                mBottomSheetDialog.dismiss();
            }
        });

        // API 29 and later use the system content picker. Older devices use the in-app
        // FilePickerActivity. Both return as request 4.
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    attachFile.setClickable(true);
                    firstLoad = true;
                    BaseActivity.SendAttachFile = true;
                    if (!checkStoragePermissions()) {
                        CustomToast(getContext(), getResources().getString(R.string.storage_permission));
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("audio/*");
                        startActivityForResult(intent, 4);
                    } else {
                        Intent intent = new Intent(getContext(), FilePickerActivity.class);
                        startActivityForResult(intent, 4);
                    }
                    mBottomSheetDialog.dismiss();
                } catch (Exception e) {
                    SysLog(e,null,false,true);
                }
            }
        });

        // Files return as request 5. The system picker allows several files, which
        // onActivityResult receives through ClipData.
        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    attachFile.setClickable(true);
                    firstLoad = true;
                    BaseActivity.SendAttachFile = true;
                    if (!checkStoragePermissions()) {
                        CustomToast(getContext(), getResources().getString(R.string.storage_permission));
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        startActivityForResult(intent, 5);
                    } else {
                        Intent intent = new Intent(getContext(), FilePickerActivity.class);
                        startActivityForResult(intent, 5);
                    }
                    mBottomSheetDialog.dismiss();
                } catch (Exception e) {
                    SysLog(e,null,false,true);
                }
            }
        });

    }
    /**
     * File.createTempFile adds random digits to the prefix, giving JPEG_, the timestamp, an
     * underscore, the digits and .jpg in Images/Temp. The camera result handler reads the path
     * back from cameraFilePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getFilePath("Images/Temp");
        if (!storageDir.exists())
            storageDir.mkdirs();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://" + image.getAbsolutePath();
        return image;
    }

    /**
     * Same naming scheme with an MP4_ prefix and .mp4 in the Video folder. The absolute path is
     * kept in videoFilePath for the preview screen.
     */
    private File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String videoFileName = "MP4_" + timeStamp + "_";
        File storageDir = getFilePath("Video");
        if (!storageDir.exists())
            storageDir.mkdirs();
        File video = File.createTempFile(videoFileName, ".mp4", storageDir);
        videoFilePath = video.getAbsolutePath();
        return video;
    }

    /**
     * Cancels one pending message, in one of three cases. A message with a mUploadCall has
     * it cancelled and its row removed. A video still compressing has its compression cancelled
     * and its row removed. Anything else only has its upload cancelled and keeps its row.
     */
    @Override
    public void onClickCancelUpload(int position) {
        try{
            // Recorded here so that when a cancelled insert call fails, chatContentInsert's
            // onFailure finds a cancelled call at this position and removes the row.
            deletedMessagePosition = position;
            if (messagesList.get(position).getUploadCall() != null) {
                messagesList.get(position).getUploadCall().cancel();
                messagesList.remove(deletedMessagePosition);
                adapter.notifyDataSetChanged();
            } else {
                if (messagesList.get(position).getType() == ChatMessage.TYPE_VIDEO) {
                    for(int i=0;i < videoCompressArrayList.size() ; i++){
                        // Compression tasks are matched by the source path stored in the row's
                        // message.
                        if (videoCompressArrayList.get(i).path.equals(messagesList.get(position).getMessage())) {
                            // While compression is still running, the task itself is cancelled.
                            // Once the row is compressed, only its insert call is left to cancel.
                            if (!messagesList.get(position).getCompressed()){
                                videoCompressArrayList.get(i).videoCompress.cancel(true);
                                messagesList.get(deletedMessagePosition).setIsInUploading(false);
                                messagesList.remove(deletedMessagePosition);
                                adapter.notifyDataSetChanged();
                            }else{
                                messagesList.get(position).getChatContentPost().cancel();
                            }
                        }
                    }
                } else {
                    messagesList.get(position).getChatContentPost().cancel();
                }
            }
        }catch (Exception e){
            SysLog(e,null,false,true);
        }
    }

    @Override
    public void onPassMessageOption(int position, int option, ChatMessage chatMessage) {

        try {

            // option: 0 delete, 1 edit, 2 retry, 3 cancel failed, 4 reply, 5 forward, 6 pin, 7 viewers
            switch (option){

                // Delete confirmation. In type-1 chats the wording depends on whether the other
                // side has seen the message (SeenCount above 0). Other chat types use the
                // delete-for-all text.
                case 0:

                    adapter.setDismissKeyboard();
                    mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                    View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                    mBottomSheetDialog.setContentView(sheetView);
                    mBottomSheetDialog.getWindow().setLayout(width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                    mBottomSheetDialog.show();
                    TextView header = sheetView.findViewById(R.id.header);
                    TextView yes = sheetView.findViewById(R.id.yes);
                    TextView no = sheetView.findViewById(R.id.no);
                    if(chatType == 1)
                    {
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

                            // Edit and reply modes end before the delete, because removing a row
                            // would shift the positions they point to.
                            deletedMessagePosition = position;

                            if (isEditMessage) {
                                isEditMessage = false;

                                editedMessagePosition = -1;

                                messageInput.setText("");

                                editLayout.setVisibility(View.GONE);
                            }

                            if (isReplyMessage) {
                                isReplyMessage = false;

                                repliedMessagePosition = -1;

                                replyLayout.setVisibility(View.GONE);
                            }

                            // A row never sent has id 0, whose string "0" takes the local-only
                            // removal path in chatContentPostDelete.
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

                // Edit mode. The input is prefilled only for text or captioned rows. Other media
                // show a label in the edit bar but start with an empty input, which becomes the
                // new caption.
                case 1:

                    if (isReplyMessage) {
                        isReplyMessage = false;

                        repliedMessagePosition = -1;

                        replyLayout.setVisibility(View.GONE);
                    }

                    messageInput.requestFocus();
                    editLayout.setVisibility(View.VISIBLE);

                    String text = "";

                    if (messagesList.get(position).getType() == ChatMessage.TYPE_TEXT_MESSAGE)
                        text = messagesList.get(position).getMessage();
                    else if (messagesList.get(position).getCaption() != null &&
                            !messagesList.get(position).getCaption().equals(""))
                        text = messagesList.get(position).getCaption();
                    else {
                        switch (messagesList.get(position).getType()) {
                            case ChatMessage.TYPE_HISTORY_DATE:
                                break;
                            case ChatMessage.TYPE_IMAGE:
                                text = getResources().getString(R.string.photo);
                                break;

                            case ChatMessage.TYPE_VIDEO:
                                text = getResources().getString(R.string.video);
                                break;

                            case ChatMessage.TYPE_AUDIO:
                                text = getResources().getString(R.string.music);
                                break;
                            case ChatMessage.TYPE_FILE:
                                text = getResources().getString(R.string.file);
                                break;
                        }


                    }
                    partOfMessage.setText(text);

                    if (messagesList.get(position).getType() == ChatMessage.TYPE_TEXT_MESSAGE ||
                            (messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("")))
                        messageInput.setText(text);
                    else
                        messageInput.setText("");

                    isEditMessage = true;
                    editedMessagePosition = position;

                    // Cursor moves to the end so typing continues after the prefilled text.
                    messageInput.setSelection(messageInput.getText().length());

                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    emojiUniversal.show(false);

                    break;

                // Retry. Rows whose edit failed resend the edit with their current text. Otherwise
                // the upload is restarted. Images are measured again from their file, so the
                // server gets raw height and width.
                case 2:

                    switch (messagesList.get(position).getType()) {
                        case ChatMessage.TYPE_TEXT_MESSAGE:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getMessage());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                chatContentPost(1, messagesList.get(position).getMessage(), "", "", position, 0, 0);
                            }

                            break;

                        case ChatMessage.TYPE_IMAGE:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                messagesList.get(position).setIsInUploading(true);
                                chatContentPost(2, messagesList.get(position).getCaption(), "", "", position,
                                        getImageSize(Uri.parse(Uri.decode(messagesList.get(position).getFilePath())))[2],
                                        getImageSize(Uri.parse(Uri.decode(messagesList.get(position).getFilePath())))[3],
                                        new File(messagesList.get(position).getFilePath()));

                            }
                            break;

                        case ChatMessage.TYPE_VIDEO:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                messagesList.get(position).setIsInUploading(true);
                                chatContentPost(3, messagesList.get(position).getCaption(), messagesList.get(position).getDuration(), messagesList.get(position).getSize(), position, 0, 0, new File(messagesList.get(position).getFilePath()));

                            }

                            break;

                        case ChatMessage.TYPE_AUDIO:

                            if (messagesList.get(position).getEditFailure() != null && messagesList.get(position).getEditFailure())
                                chatContentPostEdit(position, messagesList.get(position).getId(), messagesList.get(position).getCaption());
                            else {
                                adapter.retryUpload(position, recyclerViewPostContent);

                                messagesList.get(position).setIsInUploading(true);
                                chatContentPost(4, "", messagesList.get(position).getDuration(), messagesList.get(position).getSize(), position, 0, 0,
                                        new File(messagesList.get(position).getFilePath()));
                            }
                            break;
                        case ChatMessage.TYPE_FILE:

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

                // Cancel on a failed row. A failed edit brings back the text saved before editing.
                // A failed send removes the row.
                case 3:

                    if (messagesList.get(position).getEditFailure() != null &&
                            messagesList.get(position).getEditFailure() != null &&
                            messagesList.get(position).getEditFailure())

                        adapter.setEditCancel(position, recyclerViewPostContent, messagesList.get(position).getUneditedMessage());
                    else {
                        messagesList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    break;

                // Reply mode. Any edit is dropped, the reply bar shows the author and an excerpt
                // by type, and the position is kept for sending.
                case 4:

                    if (isEditMessage) {
                        isEditMessage = false;

                        editedMessagePosition = -1;

                        messageInput.setText("");

                        editLayout.setVisibility(View.GONE);
                    }

                    messageInput.requestFocus();
                    replyLayout.setVisibility(View.VISIBLE);

                    replyUsername.setText(messagesList.get(position).getUsername());

                    switch (messagesList.get(position).getType()) {
                        case ChatMessage.TYPE_TEXT_MESSAGE:
                            partOfReplyMessage.setText(messagesList.get(position).getMessage());
                            break;

                        case ChatMessage.TYPE_IMAGE:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.photo));
                            break;

                        case ChatMessage.TYPE_VIDEO:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.video));
                            break;

                        case ChatMessage.TYPE_AUDIO:
                            partOfReplyMessage.setText(messagesList.get(position).getCaption() != null &&
                                    !messagesList.get(position).getCaption().equals("") ?
                                    messagesList.get(position).getCaption()
                                    :
                                    getResources().getString(R.string.music));
                            break;

                        case ChatMessage.TYPE_FILE:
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

                // Forwarding opens the contact picker with this message's id and the source chat.
                case 5:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isForward", true);
                    bundle.putString("contentForwardIds", String.valueOf(messagesList.get(position).getId()));
                    bundle.putString("ChatId",String.valueOf(ChatId));

                    Fragment fragment = new ChatContactFragment();
                    fragment.setArguments(bundle);

                    addFragment(fragment, "ContactFragment");

                    break;

                // Pins the chosen row, whose text then fills the pinned bar.
                case 6:
                    chatContentPinEdit(position, messagesList.get(position).getId(), true);
                    break;

                // Opens the list of viewers for this message after closing the emoji panel.
                case 7:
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
            SysLog(e,null,false,true);
        }

    }

    /**
     * Jumps to the adapter's last item, where new rows are appended.
     */
    private void scrollMyListViewToBottom() {
        recyclerViewPostContent.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Colors hashtags blue. \B requires "#" to follow a non-word character or the start of the
     * text, the tag is digits then word characters, and (?!;) rejects a tag followed directly by
     * ";". In "see #sale now" the span covers "#sale" at indexes 4 to 9. "#12;" gets no color.
     */
    public  void setHashtag(String body, final EmojiEditText textiView) {

        try {

            SpannableString ss = new SpannableString(body);
            Matcher matcher = Pattern.compile("\\B#(\\d*+\\w*)\\b(?!;)").matcher(body);

            while (matcher.find()) {

                try {
                    String tag = matcher.group(1);

                    if (tag != null) {
                        // index of the '#' that starts this match
                        int idx = matcher.start(1) - 1;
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
            textiView.setText(body);
            Log.d("Error", "setHashtag: "+ e);
        }
    }

    /**
     * Tells the server which messages were seen, then refreshes the badges. In a connected type-1
     * chat it also emits seenChatContent so the sender's seen marks update.
     */
    private void chatContentSeenInsert(Long chatId, String ChatContentId) {
        try {
            service.ChatContentSeen_insert(String.valueOf(chatId),ChatContentId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                  updateNotificationBadgeChat();

                    if (socket != null && socket.connected() && chatType == 1) {
                        socket.emit("seenChatContent",String.valueOf(ChatId));

                    }


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    SysLog(null,t,false,true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            SysLog(e,null,false,true);
        }
    }


    /**
     * Records a message on the server as multipart form fields. Empty message, size or duration
     * strings become null parts, which Retrofit leaves out. The call is stored on the row so it
     * can be cancelled. On result 1 the row gets its server id and the socket is told. File rows
     * also keep a local copy of their file.
     */
    public void chatContentInsert(ChatRequestBody data) {
        try {

            RequestBody chatId = RequestBody.create(MultipartBody.FORM, String.valueOf(ChatId));
            RequestBody chatType1 = RequestBody.create(MultipartBody.FORM, String.valueOf(chatType));
            // The reply id is read here when the request is sent. The rest of the reply data is
            // read again in the response, before the reply state is reset.
            RequestBody replyId = isReplyMessage ? RequestBody.create(MultipartBody.FORM, String.valueOf(messagesList.get(repliedMessagePosition).getId())) : null;
            RequestBody contentType = RequestBody.create(MultipartBody.FORM, String.valueOf(data.type));
            RequestBody message = data.message.equals("") ? null : RequestBody.create(MultipartBody.FORM, data.message);
            RequestBody size = data.size.equals("") ? null : RequestBody.create(MultipartBody.FORM, data.size);
            RequestBody duration = data.duration.equals("") ? null : RequestBody.create(MultipartBody.FORM, data.duration);
            // The ratio is width over height: 1920 by 1080 gives "1.7777778". It is omitted when
            // the height is 0, as for text, audio and files.
            RequestBody contentRatio = data.imageHeight == 0 ? null : RequestBody.create(MultipartBody.FORM, String.valueOf((float) data.imageWidth / data.imageHeight));
            RequestBody fileName = null, fileURL = null;
            if (data.file != null) {
                fileName = RequestBody.create(MultipartBody.FORM, data.file.getName());
                fileURL = RequestBody.create(MultipartBody.FORM, data.fileLocationUrl.toString());
            }


            messagesList.get(data.position).setChatContentPost(service.ChatContent_Insert(chatId, chatType1, replyId, contentType, message, size, duration,
                    contentRatio, fileName, fileURL));
            messagesList.get(data.position).getChatContentPost().enqueue(new Callback<ContentPost>() {
                @Override
                public void onResponse(Call<ContentPost> call, Response<ContentPost> response) {

                    try {
                        // The uploading flag is cleared before the result is checked, so the row
                        // stops showing progress even when Result is not 1.
                        messagesList.get(data.position).setIsInUploading(false);

                        ContentPost post = response.body();
                        if (response.isSuccessful()) {
                            String FileUrlClean = "";
                            String filename = "";
                            if (data.fileLocationUrl != null) {
                                // Removing "?" and the query from the pre-signed URL leaves the
                                // stored object's address. The file name is the last segment of
                                // its path.
                                FileUrlClean = data.fileLocationUrl.toString().replace("?" + data.fileLocationUrl.getQuery(), "");
                                filename = FilenameUtils.getName(data.fileLocationUrl.getPath());

                            }

                            if (post.Result == 1) {
                                switch (data.type) {
                                    case 1:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);

                                        break;

                                    case 2:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);
                                        messagesList.get(data.position).setContentFileName(FilenameUtils.getName(data.fileLocationUrl.getPath()));
                                        // A copy is kept under the server file name, so the sender
                                        // can open the file without downloading it.
                                        saveSharingFiles(2, FilenameUtils.getName(data.fileLocationUrl.getPath()), data.file);
                                        break;
                                    case 3:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);

                                        messagesList.get(data.position).setContentFileName(FilenameUtils.getName(data.fileLocationUrl.getPath()));
                                        saveSharingFiles(3, FilenameUtils.getName(data.fileLocationUrl.getPath()), data.file);
                                        break;

                                    case 4:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);
                                        messagesList.get(data.position).setContentFileName(FilenameUtils.getName(data.fileLocationUrl.getPath()));
                                        saveSharingFiles(4, FilenameUtils.getName(data.fileLocationUrl.getPath()), data.file);
                                        break;

                                    case 5:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);
                                        messagesList.get(data.position).setContentFileName(FilenameUtils.getName(data.fileLocationUrl.getPath()));
                                        String path = saveSharingFiles(5, FilenameUtils.getName(data.fileLocationUrl.getPath()), data.file);
                                        // File rows point at the local copy, so the adapter opens
                                        // it directly.
                                        messagesList.get(data.position).setMessage(path);

                                        break;
                                }

                                if (socket != null) {
                                    // The payload order is id, chat, sender name and image, reply
                                    // author, reply id, excerpt and type, then message type, text,
                                    // forwarded flag, URL, file name, size, duration and ratio.
                                    // The reply fields are read here, before isReplyMessage is
                                    // reset below.
                                    socket.emit("sendChatContent", String.valueOf(post.Id), String.valueOf(ChatId), username, (getImageFilePerson().equals("null") ? "" : getImageFilePerson()), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? String.valueOf(messagesList.get(repliedMessagePosition).getId()) : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""), (isReplyMessage ? String.valueOf(messagesList.get(repliedMessagePosition).getType()) : ""), data.type, data.message, false, post.FileURL, filename, data.size, data.duration, (data.imageHeight == 0 ? null : String.valueOf((float) data.imageWidth / data.imageHeight)));
                                }
                            } else {
                                Log.d("result", String.valueOf(post.Result));
                            }

                        } else {
                            adapter.setUploadFailure(data.position, recyclerViewPostContent);
                        }
                        // The reply state ends after each response, whether it succeeded or not.
                        isReplyMessage = false;
                        repliedMessagePosition = -1;

                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        adapter.setUploadFailure(data.position, recyclerViewPostContent);
                    }

                }

                @Override
                public void onFailure(Call<ContentPost> call, Throwable t) {
                    try {

                        // While the screen is closing, failures are ignored. Otherwise a call
                        // cancelled on purpose at deletedMessagePosition removes its row, and any
                        // other failure marks the row failed so it can be retried.
                        if (!isCanceledAll) {
                            if (deletedMessagePosition != -1 && messagesList.get(deletedMessagePosition).getChatContentPost().isCanceled()) {
                                messagesList.get(deletedMessagePosition).setIsInUploading(false);
                                messagesList.remove(deletedMessagePosition);
                                adapter.notifyDataSetChanged();
                            } else if (messagesList.get(data.position) != null) {
                                messagesList.get(data.position).setIsInUploading(false);
                                adapter.setUploadFailure(data.position, recyclerViewPostContent);
                            }
                        }else Log.d("cancel all", "onFailure: true");
                    } catch (Exception e) {
                        SysLog(null, t, false, true);
                        adapter.setUploadFailure(data.position, recyclerViewPostContent);
                    }
                }
            });
            // The input goes back to right-to-left after each send.
            messageInput.setTextDirection(View.TEXT_DIRECTION_RTL);
            getActivity().sendBroadcast(myIntent);
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    /**
     * Sends the file to the pre-signed URL, with path and query sent apart from the host. The
     * extension parameter receives the content type from chatContentPost. ProgressRequestBody
     * reports progress to this fragment with the row's position. The call is stored on the row so
     * onClickCancelUpload can stop it. Only a successful upload goes on to chatContentInsert.
     */
    void uploadToCloudStorage(String extension, final ChatRequestBody data) {
        try {
            String fileURL = data.fileLocationUrl.getPath() + "?" + data.fileLocationUrl.getQuery();

            ProgressRequestBody fileBody = new ProgressRequestBody(data.file, this, extension, data.position);

            Call<ResponseBody> call = liaraService.uploadToCloudStorage(fileURL, fileBody, extension, data.fileLocationUrl.getHost());
            messagesList.get(data.position).setUploadCall(call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {


                        chatContentInsert(data);
                    } else {
                        SysLog(new Exception(response.errorBody().toString()), null, false, true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    adapter.setUploadFailure(data.position, recyclerViewPostContent);
                    SysLog(null, t, false, true);
                }
            });
        } catch (Exception e) {
            adapter.setUploadFailure(data.position, recyclerViewPostContent);
            SysLog(e, null, false, true);
        }


    }


    public void shareMediaDataPass(String message, int type, String result) {
        try {
            final ChatMessageContent content = new ChatMessageContent();
            try {
                PersianCalendar persianCalendar = new PersianCalendar();
                String lastDate = "";
                if (messagesList.size() != 0 && messagesList.get(messagesList.size() - 1).getChatContent().RegDate != null) {
                    lastDate = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ")[0];
                }
                String[] date = persianCalendar.getPersianShortDate().split("/");
                String newDate = String.format(Locale.US, "%02d", Integer.parseInt(date[0])) + "/" + String.format(Locale.US, "%02d", Integer.parseInt(date[1])) + "/" + String.format(Locale.US, "%02d", Integer.parseInt(date[2]));
                if (!lastDate.equals("") && !newDate.equals(lastDate) || messagesList.size() == 0) {
                    content.HistoryDate = newDate;
                }

            } catch (Exception e) {
                Log.d("Error calendar", "run: " + e);
            }
            switch (type) {
                case 1:
                    // For camera photos the ratio argument is raw height divided by raw width,
                    // indexes 2 and 3 of getImageSize.
                    int positionShared = createMessageLayout(content, 2, Integer.parseInt(senderId), null, username, false, 0L, "", null, true, message, ((float) getImageSize(Uri.parse(Uri.decode(result)))[2] / getImageSize(Uri.parse(Uri.decode(result)))[3]), result, "", null, null, isReplyMessage, (isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""));
                    messagesList.get(positionShared).setFilePath(result.replace("file://", ""));
                    messagesList.get(positionShared).setIsInUploading(true);
                    chatContentPost(2, message, "", "", positionShared, getImageSize(Uri.parse(Uri.decode(result)))[2], getImageSize(Uri.parse(Uri.decode(result)))[3], new File(result.replace("file://", "")));
                    scrollMyListViewToBottom();

                    break;
                case 2:
                    String pureImageUrl = "";
                    pureImageUrl = result.replace("file://", "");

                    // For gallery images the ratio argument is raw width divided by raw height,
                    // indexes 3 and 2.
                    positionShared = createMessageLayout(content, 2, Integer.parseInt(senderId), null, username, false, 0L, "", null, true, message, ((float) getImageSize(Uri.parse(Uri.decode(result)))[3] / getImageSize(Uri.parse(Uri.decode(result)))[2]), result, "", null, null, isReplyMessage, (isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""));
                    messagesList.get(positionShared).setFilePath(pureImageUrl);
                    messagesList.get(positionShared).setIsInUploading(true);
                    chatContentPost(2, message, "", "", positionShared, getImageSize(Uri.parse(Uri.decode(pureImageUrl)))[2], getImageSize(Uri.parse(Uri.decode(pureImageUrl)))[3], new File(pureImageUrl));
                    scrollMyListViewToBottom();
                    break;
                case 3:

                    positionShared = createMessageLayout(content, 3, Integer.parseInt(senderId), null, username, false, 0L, "", null, true, message, 0.0f, result, "", mediaDuration(result), fileSize(result), isReplyMessage, (isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""));
                    messagesList.get(positionShared).setFilePath(result);
                    messagesList.get(positionShared).setIsInUploading(true);
                    chatContentPost(3, message, mediaDuration(result), fileSize(result), positionShared, 0, 0, new File(result));
                    scrollMyListViewToBottom();

                    break;
                case 4:
                    positionShared = createMessageLayout(content, 3, Integer.parseInt(senderId), null, username, false, 0L, "", null, true, message, 0.0f, result, "", mediaDuration(result), fileSize(result), isReplyMessage, (isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""));
                    messagesList.get(positionShared).setFilePath(result);
                    messagesList.get(positionShared).setIsInUploading(true);
                    chatContentPost(3, message, mediaDuration(result), fileSize(result), positionShared, 0, 0, new File(result));
                    scrollMyListViewToBottom();

                    break;

            }
        } catch (Exception e) {
            Log.d("Error", "shareMediaDataPass: " + e);
        }
    }

//-------------------------------------------------------------- Begin (Camera: 1,Gallery :2) --------------------------------------------------------------

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // Picks and captures go to ChatPreviewMediaSendActivity first, which returns as request 7
        // and calls shareMediaDataPass. Audio (4) and files (5) skip the preview and are sent at
        // once. Request 100 applies a changed block state. Results other than RESULT_OK do
        // nothing.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            if (intent != null) {
                                // An empty result intent, whose toString is "Intent {  }", is
                                // treated as a photo from cameraFilePath. Any other returned
                                // intent is forwarded as a video from videoFilePath.
                                if (!intent.toString().equals("Intent {  }")) {
                                    Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                                    intent1.putExtra("mediaType", 3);
                                    intent1.putExtra("userName", getArguments().getString("Name"));
                                    intent1.putExtra("filePath", videoFilePath);
                                    ChatContentFragment.this.startActivityForResult(intent1, 7);
                                } else {
                                    Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                                    intent1.putExtra("mediaType", 1);
                                    intent1.putExtra("userName", getArguments().getString("Name"));
                                    intent1.putExtra("filePath", cameraFilePath);
                                    ChatContentFragment.this.startActivityForResult(intent1, 7);
                                }
                            } else {
                                Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                                intent1.putExtra("mediaType", 1);
                                intent1.putExtra("userName", getArguments().getString("Name"));
                                intent1.putExtra("filePath", cameraFilePath);
                                ChatContentFragment.this.startActivityForResult(intent1, 7);
                            }
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                case 2:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            String filePath = getPath(intent.getData());
                            Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                            intent1.putExtra("mediaType", 2);
                            intent1.putExtra("userName", getArguments().getString("Name"));
                            intent1.putExtra("filePath", "file://" + filePath);
                            ChatContentFragment.this.startActivityForResult(intent1, 7);
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                case 3:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                            intent1.putExtra("mediaType", 3);
                            intent1.putExtra("userName", getArguments().getString("Name"));
                            intent1.putExtra("filePath", videoFilePath);
                            ChatContentFragment.this.startActivityForResult(intent1, 7);
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                case 4:
                    try {
                        if (resultCode == Activity.RESULT_OK) {

                            // The template row gets today's date header when needed, before the
                            // audio is measured and sent.
                            ChatMessageContent mChatContent = new ChatMessageContent();
                            setDateAndTimeNewFile(mChatContent);
                            sendAudioOnActivityResult(intent.getData(), mChatContent);
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                case 5:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            //---------------- prepare the template object of the message ----------------
                            ChatMessageContent mChatContent = new ChatMessageContent();
                            setDateAndTimeNewFile(mChatContent);
                            // A multi-file pick arrives as ClipData, with each item sent in turn.
                            // All those rows share this single ChatMessageContent object.
                            if (intent.getClipData() != null) {

                                for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                    Uri uri = intent.getClipData().getItemAt(i).getUri();
                                    sendFileOnActivityResult(uri, mChatContent);
                                }

                            } else {
                                Uri uri = intent.getData();
                                sendFileOnActivityResult(uri, mChatContent);
                            }
                            //----------------------------------------------------------------------------
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                case 6:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            String filePath = getPath(intent.getData());
                            Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                            intent1.putExtra("mediaType", 4);
                            intent1.putExtra("userName", getArguments().getString("Name"));
                            intent1.putExtra("filePath", String.valueOf(filePath));
                            ChatContentFragment.this.startActivityForResult(intent1, 7);
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;

                case 7:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            // The preview returns the path, media type and caption. The path is
                            // URL-decoded before shareMediaDataPass opens it.
                            String filePath = intent.getStringExtra("filePath");
                            int mediaType = intent.getIntExtra("mediaType", 0);
                            String filePathDecoded = Uri.parse(Uri.decode(filePath)).getPath();
                            shareMediaDataPass(intent.getStringExtra("caption"), mediaType, filePathDecoded);
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                // Request 100 returns the block state as the UserBlock and PersonId_Block extras.
                // The input area is refreshed from them.
                case 100:
                    try {
                        personPAIsBlock = intent.getBooleanExtra("UserBlock", false);
                        Person_BlockStatus = intent.getIntExtra("PersonId_Block", 0);
                        checkUserBlock(ChatId);
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
            }
        }
    }

    private void sendFileOnActivityResult(Uri uri, ChatMessageContent mChatContent) {
        String fileSize = FileUtils.getFileSize(uri, getContext());
        String fileName = FileUtils.getFileName(uri, getContext());
        if (checkFileSizeLimit(fileSize)) {
            CustomToast(getContext(), getResources().getString(R.string.toast_fileSizeError)
                    .replace("@maxFileSize@", appSettingFragment.ChatMaxFileSize));
        } else {
            //---------------- add file information to the template object of the message ----------------
            String FileSize = FileUtils.formatFileSize(Long.parseLong(fileSize));
            int position = createMessageLayout(mChatContent, 5,
                    Integer.parseInt(senderId), null, username, false
                    , 0L, "", null, true, "",
                    0F, fileName, fileName, null, FileSize, isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null,
                    isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
            //-------------------------------------------------------------------------------------------
            FileUtils.saveTempFile(fileName, getContext(), uri, path_ -> {
                // A failed copy leaves the row without a file path or upload, and only a toast is
                // shown.
                if (path_ == null) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    return;
                }
                Application.applicationHandler.post(() -> {
                    //---------------- add file path to the template object of the message ----------------
                    messagesList.get(position).setFilePath(path_);
                    //-------------------------------------------------------------
                    messagesList.get(position).setIsInUploading(true);
                    //------------------- POST DATA -------------------
                    chatContentPost(5, "", "", fileSize(path_), position, 0, 0, new File(path_));
                    //---------------------------------------------------------------------------------
                    scrollMyListViewToBottom();
                });
            });


        }
    }

    /**
     * Same flow as sendFileOnActivityResult for audio, with the duration read from the audio path
     * before the row is built. The size toast replaces $MaxFileSize.
     */
    private void sendAudioOnActivityResult(Uri data, ChatMessageContent mChatContent) {
        String fileSize = FileUtils.getFileSize(data, getContext());
        String fileName = FileUtils.getFileName(data, getContext());
        FileUtils.getAudioPath(data, getContext());
        if (checkFileSizeLimit(fileSize)) {
            CustomToast(getContext(), getResources().getString(R.string.toast_fileSizeError)
                    .replace("$MaxFileSize", appSettingFragment.ChatMaxFileSize));
        } else {
            //---------------- add file information to the template object of the message ----------------
            String audioDuration = mediaDuration(FileUtils.getAudioPath(data, getContext()));
            String FileSize = FileUtils.formatFileSize(Long.parseLong(fileSize));
            int position = createMessageLayout(mChatContent, 4,
                    Integer.parseInt(senderId), null, username, false
                    , 0L, "", null, true, "",
                    0F, fileName, fileName, audioDuration, FileSize, isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null,
                    isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
            //-------------------------------------------------------------------------------------------
            FileUtils.saveTempFile(fileName, getContext(), data, path_ -> {
                if (path_ == null) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    return;
                }
                Application.applicationHandler.post(() -> {
                    //---------------- add file path to the template object of the message ----------------
                    messagesList.get(position).setFilePath(path_);
                    //-------------------------------------------------------------
                    messagesList.get(position).setIsInUploading(true);

                    //------------------- POST DATA -------------------
                    chatContentPost(4, "", "", fileSize(path_), position, 0, 0, new File(path_));
                    //---------------------------------------------------------------------------------
                    scrollMyListViewToBottom();
                });
            });


        }

    }

    /**
     * Sets HistoryDate on a template row when the list is empty, or when the last dated row is
     * from a different day than today's zero-padded date.
     */
    private void setDateAndTimeNewFile(ChatMessageContent mChatContent) {
        try {
            String todayDate;
            String date = "";
            String[] RecentDate;

            PersianCalendar persianCalendar;

            persianCalendar = new PersianCalendar();

            if (messagesList.size() != 0) {
                if (messagesList.get(messagesList.size() - 1).getChatContent().RegDate != null) {
                    RecentDate = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ");
                    date = RecentDate[0];
                }
            }
            final String[] today_ = persianCalendar.getPersianShortDate().split("/");
            todayDate = String.format(Locale.US, "%02d", Integer.parseInt(today_[0])) + "/" + String.format(Locale.US, "%02d", Integer.parseInt(today_[1])) + "/" + String.format(Locale.US, "%02d", Integer.parseInt(today_[2]));
            if (!date.equals("")) {
                if (!todayDate.equals(date)) {
                    mChatContent.HistoryDate = todayDate;

                }
            }
            if (messagesList.size() == 0) {
                mChatContent.HistoryDate = todayDate;

            }
        } catch (Exception ex) {
            Log.d("Error calendar", "run: " + ex);

        }
    }


//-------------------------------------------------------------- END --------------------------------------------------------------


    //-------------------------------------------------------------- Compress Video --------------------------------------------------------------


    class VideoCompress
            extends AsyncTask<String, Void, Boolean> {
        String outPutPath;
        int position;
        String caption;

        VideoCompress(String outPutPath, String caption, int position) {
            this.outPutPath = outPutPath;
            this.caption = caption;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("Compressor", "Start video compression");
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            return MediaController.getInstance().
                    convertVideo(paths[0], getContext());

        }

        @Override
        protected void onPostExecute(Boolean compressed) {
            super.onPostExecute(compressed);
            try {
                if (compressed) {
                    Log.d("Compressor", "Compression successfully!");
                    messagesList.get(position).setCompressed(true);
                    messagesList.get(position).setIsInUploading(true);
                    //------------------- POST DATA -------------------
                    //-------------------------------------------------------------
                    chatContentPost(3, caption, mediaDuration(outPutPath), fileSize(outPutPath), position, 0, 0, new File(outPutPath));
                    //---------------------------------------------------------------------------------

                }
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        }
    }

    //====================== Emoji Keybord ==============================
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {

        if (height > 0) {
            if (shared.getInt("KeyboardHeight", emojiUniversal.getKeyboardHeight()) == emojiUniversal.getKeyboardHeight()) {
                SharedPreferences.Editor editor = shared.edit();
                editor.putInt("KeyboardHeight", height);
                editor.apply();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.emojiView).getLayoutParams();
                params.height = height;
                emojiUniversal.setKeyboardHeight(height);
            }
        }
    }

    /**
     * The send button either sends a new text or submits the current edit. Attach disables itself
     * while the menu is open. The voice send button finishes a locked recording.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_message) {
            if (!isEditMessage) {
                sendTextMessage();
                sendMessage.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
            } else {
                sendEditedTextMessage();
            }
        } else if (id == R.id.attach_file) {
            attachFile.setClickable(false);
            showAttachFileMenu(v);
        } else if (id == R.id.send_voice_message) {
            recordFinished();
        }
    }

    //=================== adapter interface ================================
    @Override
    public void showMultipleDeleteHeader() {
        multipleDeleteLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles a row in or out of the selection and tints its background to match. When the last
     * row is deselected, selection mode ends and the header hides.
     */
    @Override
    public void onItemSelectedListener(int position) {
        LinearLayout rootLayout = (LinearLayout) adapter.getViewByPosition(position, recyclerViewPostContent)
                .findViewById(R.id.root_layout);
        if (multiSelectList.contains(messagesList.get(position))) {
            multiSelectList.remove(messagesList.get(position));
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            multiSelectList.add(messagesList.get(position));
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent_blue));
        }
        if (multiSelectList.size() > 0) {
            itemCount.setText(String.valueOf(multiSelectList.size()));
        } else {
            itemCount.setText("");
            multiSelectList.removeAll(multiSelectList);
            multipleDeleteLayout.setVisibility(View.GONE);
            adapter.setIsMultipleSelected(false);
            adapter.notifyDataSetChanged();
        }
    }

    //=================== upload callbacks ================================
    @Override
    public void onProgressUpdate(long uploaded, long total, Integer position) {
        if (uploaded == total) {
            messagesList.get(position).setSize(FileUtils.formatFileSize(total));
        }
        adapter.updateUploadProgress(position, recyclerViewPostContent, uploaded, total);
    }

    /**
     * Only sets the row's failure flag. The adapter redraw happens elsewhere.
     */
    @Override
    public void onError(Integer position) {
        messagesList.get(position).setUploadFailure(true);
    }

    @Override
    public void onFinish(Integer position, long size) {
        messagesList.get(position).setSize(FileUtils.formatFileSize(size));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The sound pool is released with the view, and loaded is cleared first so
     * playSendSuccessSound does nothing afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    //============================= Destroy ==========================
    @Override
    public void onDestroy() {
        super.onDestroy();
        socketOff();
        Config appSpecificHelper = new Config(getContext().getString(R.string.app_name));
        firstLoad = true;
        isSearch = false;
        BaseActivity.SendAttachFile = false;
        if (receiveMessageFromSocket) {
            getActivity().sendBroadcast(myIntent);
        }

        try {
            keyboardHeightProvider.close();
            for (int i = 0; i < messagesList.size(); i++) {
                if (messagesList.get(i).getBitmap() != null) {
                    messagesList.get(i).getBitmap().recycle();
                }
                if (messagesList.get(i).getMediaPlayer() != null) {
                    messagesList.get(i).getMediaPlayer().release();
                }
            }
            deleteTempFile(getActivity().getCacheDir().getPath() + File.separator + "images");
            String path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = getActivity().getExternalFilesDir(null).getAbsolutePath();
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            // accessPathForMedia and the Config temp folder name set where the sent media and the
            // compressed videos are written.
            deleteTempFile(path + accessPathForMedia + "/Temp/Compress/");

            String audioRecordPath = path + "/" + getResources().getString(R.string.app_name) + "/" +
                    getResources().getString(R.string.app_name) + " Audio/Recording/";
            deleteTempFile(audioRecordPath);

            String videoCompressedPath = path + appSpecificHelper.VIDEO_COMPRESSOR_TEMP_DIR;
            deleteTempFile(videoCompressedPath);
        } catch (Exception e) {
            Log.d("Error", "onDestroy: " + e);
        }

    }

    /**
     * Clears the open-chat marker, closes search if it is open, hides the keyboard, and pauses any
     * playing audio row, resetting its icon. isStopFragment is set last, so new messages wait
     * until onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor = shared.edit();
        editor.remove("chatId");
        editor.apply();
        try {
            for (int i = 0; i < newChatContentId.size(); i++) {
            }

            // Runs whenever no search close is already pending. It returns the header to normal
            // and sets isCloseSearch.
            if (!isCloseSearch) {
                searchLayout.setVisibility(View.GONE);
                if (pinnedMessageId != -1) {
                    pinnedMessageLayout.setVisibility(View.VISIBLE);
                }
                isSearch = false;

                headerLayout.setVisibility(View.VISIBLE);
                isCloseSearch = true;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchTerm.getWindowToken(), 0);

            }
            if (isShowMessageInput) {
                isShowMessageInput = false;
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
            for (int i = 0; i < messagesList.size(); i++) {
                if (messagesList.get(i).getMediaPlayer() != null) {
                    if (messagesList.get(i).getMediaPlayer().isPlaying()) {
                        messagesList.get(i).getMediaPlayer().pause();
                        // Messages with what 0 are removed from the row's handler before the play
                        // icon is reset.
                        messagesList.get(i).getHandler().removeMessages(0);
                        adapter.setAudioPlayIcon(i, recyclerViewPostContent);
                    }
                }
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
        isStopFragment = true;

    }

    //=================== While navigate to anothor Fragment ================
    @Override
    public void onPause() {
        // firstLoad becomes false, so returning from another screen does not refocus the input.
        // Only an attachment pick, which sets it again, brings focus and the keyboard observer
        // back.
        super.onPause();
        firstLoad = false;
        isSearch = false;
        emoji.setImageResource(R.drawable.ic_emoji);
        emojiUniversal.dismiss();
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        closeKeyboard();
    }

    @Override
    public void onResume() {
        // The root view takes focus so it receives the back key. Back pops the fragment back stack
        // and shows the navigation bar, and returns true so nothing else handles the key.
        super.onResume();
        isStopFragment = false;
        if (firstLoad) {
            messageInput.requestFocus();
            emojiUniversal.dismiss();
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        showNavBar(true);
                        return true;
                    }
                }
                return false;
            }
        });

    }
}
