package com.alsaria.atistore.ui.Chat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.application.Application;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightProvider;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.video.compressor.video.MediaController;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordButton;
import com.alsaria.atistore.helpers.video.compressor.Config;
import com.alsaria.atistore.helpers.video.compressor.file.FileUtils;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.utils.ProgressRequestBody;

import ir.he.meowdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver, OnEmojiPopupDismissListener,
        OnEmojiPopupShownListener, OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks,
        ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption,
        ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag,
        View.OnClickListener {
    public static Integer Person_BlockStatus = 0;
    public static boolean firstLoad = true;
    public static boolean isSearch = false;
    private ChatContentAdapter adapter;
    ImageView attachFile;
    private String cameraFilePath;
    ImageView emoji;
    EmojiUniversal emojiUniversal;
    RelativeLayout headerLayout;
    TextView itemCount;
    KeyboardHeightProvider keyboardHeightProvider;
    private EmojiEditText messageInput;
    private List<ChatMessage> messagesList;
    RelativeLayout multipleDeleteLayout;
    Intent myIntent;
    private LinearLayout pinnedMessageLayout;
    RecordButton recordButton;
    private RecyclerView recyclerViewPostContent;
    RelativeLayout searchLayout;
    private EditText searchTerm;
    ImageView sendMessage;
    String senderId;
    private String videoFilePath;
    View view;
    boolean receiveMessageFromSocket;
    ArrayList<Integer> newChatContentId;
    Boolean isStopFragment;
    boolean isEditMessage;
    boolean isReplyMessage;
    boolean isCloseSearch;
    boolean isShowMessageInput;
    int repliedMessagePosition;
    ArrayList<ChatMessage> multiSelectList;
    String username;
    long ChatId;
    private boolean personPAIsBlock;
    private long pinnedMessageId;

//-------------------------------------------------------------- Begin (Camera: 1,Gallery :2) --------------------------------------------------------------

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // Every branch below runs only for RESULT_OK, so a cancelled picker or camera does nothing
        // here. Each case catches its own exception and only logs it, so a failed pick never
        // crashes the screen.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result. An empty result intent prints as "Intent {  }", so any intent
                // that carries data is treated as a video (mediaType 3, videoFilePath). A null or
                // empty intent is treated as a photo (mediaType 1, cameraFilePath).
                case 1:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            if (intent != null) {
                                if (!intent.toString().equals("Intent {  }")) {
                                    Intent intent1 = new Intent(getActivity(), ChatPreviewMediaSendActivity.class);
                                    intent1.putExtra("mediaType", 3);
                                    intent1.putExtra("userName", getArguments().getString("Name"));
                                    intent1.putExtra("filePath", videoFilePath);
                                    // Every media preview is started with request code 7, so the
                                    // user's confirmed choice comes back through case 7 below.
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
                // Audio pick. It is sent straight away with no preview screen.
                case 4:
                    try {
                        if (resultCode == Activity.RESULT_OK) {

                            ChatMessageContent mChatContent = new ChatMessageContent();
                            setDateAndTimeNewFile(mChatContent);
                            sendAudioOnActivityResult(intent.getData(), mChatContent);
                        }
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        Log.d("Error Activity Result", String.valueOf(e));
                    }
                    break;
                // File pick. A multi-selection arrives as ClipData and a single file as getData().
                // All picked files share the one template object, so the day header is worked out
                // once, before the loop.
                case 5:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            //---------------- prepare the template object of the message ----------------
                            ChatMessageContent mChatContent = new ChatMessageContent();
                            setDateAndTimeNewFile(mChatContent);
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
                // Result from the block screen. The block flag and the blocked person id are
                // stored, and then the chat's block state is checked again.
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

    /**
     * Sends a picked file. A file over the size limit only shows a toast and adds no row.
     * Otherwise a placeholder row is added at once, so its list position is known before the
     * slower copy to a temp file finishes.
     */
    private void sendFileOnActivityResult(Uri uri, ChatMessageContent mChatContent) {
        String fileSize = FileUtils.getFileSize(uri, getContext());
        String fileName = FileUtils.getFileName(uri, getContext());
        if (checkFileSizeLimit(fileSize)) {
            CustomToast(getContext(), getResources().getString(R.string.toast_fileSizeError)
                    .replace("@maxFileSize@", appSettingFragment.ChatMaxFileSize));
        } else {
            //---------------- add file information to the template object of the message ----------------
            String FileSize = FileUtils.formatFileSize(Long.parseLong(fileSize));
            // Reply fields are filled only when a reply is in progress. They take the id, username
            // and text snippet of the message at repliedMessagePosition.
            int position = createMessageLayout(mChatContent, 5,
                    Integer.parseInt(senderId), null, username, false
                    , 0L, "", null, true, "",
                    0F, fileName, fileName, null, FileSize, isReplyMessage, isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null,
                    isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : "", isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : "");
            //-------------------------------------------------------------------------------------------
            FileUtils.saveTempFile(fileName, getContext(), uri, path_ -> {
                // The copy failed. The user sees a toast, and no upload is started.
                if (path_ == null) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    return;
                }
                // The copy callback posts its list and view updates through the application
                // handler instead of running them inline.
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
     * Same flow as sendFileOnActivityResult, but for audio: message type 4, with the clip's
     * duration included.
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
            String audioDuration = mediaDuration(fileName);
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
     * Sets HistoryDate, the day separator, on the new message. This happens when the list is
     * empty, or when the last message's day differs from today. If the last message has no
     * RegDate, date stays empty and no separator is set. Errors are only logged, and the message
     * then goes out without a separator.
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
                    // RegDate holds the date and time separated by a space, and only the date part
                    // is compared.
                    RecentDate = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ");
                    date = RecentDate[0];
                }
            }
            final String[] today_ = persianCalendar.getPersianShortDate().split("/");
            // Pads each part to two digits so it matches the stored format. For example "1402/7/5"
            // becomes "1402/07/05". Locale.US keeps the digits ASCII, whatever the device locale
            // is.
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
    public class VideoModel {
        VideoCompress videoCompress;
        String path;
        int position;
    }

    /**
     * Compresses a video off the main thread and then uploads the result. The row at position must
     * already exist in messagesList.
     */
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
            // paths[0] is the source video. The task's result is whether the conversion succeeded.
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

        // A height of 0 means the keyboard is closed, so it is ignored.
        if (height > 0) {
            // The measured height is stored only while the saved value still equals the emoji
            // panel's current height. A missing key counts as equal, because the default passed in
            // is that same height.
            if (shared.getInt("KeyboardHeight", emojiUniversal.getKeyboardHeight()) == emojiUniversal.getKeyboardHeight()) {
                SharedPreferences.Editor editor = shared.edit();
                editor.putInt("KeyboardHeight", height);
                editor.apply();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.findViewById(R.id.emojiView).getLayoutParams();
                // The emoji panel takes the keyboard's height so it can take the keyboard's place.
                params.height = height;
                emojiUniversal.setKeyboardHeight(height);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_message) {
            // In edit mode the button saves the edit. Otherwise it sends a new text, and the input
            // switches back to the record button.
            if (!isEditMessage) {
                sendTextMessage();
                sendMessage.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
            } else {
                sendEditedTextMessage();
            }
        } else if (id == R.id.attach_file) {
            // Repeat taps are ignored from here until something makes the button clickable again.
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
     * Toggles a message in or out of the multi-selection and sets its highlight to match.
     * Membership is checked with ChatMessage.equals.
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
        // When the selection becomes empty, multi-select mode ends. The full refresh clears any
        // highlight left on other rows.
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
        // When uploaded equals total, the final formatted size is recorded on the row before the
        // progress view is updated.
        if (uploaded == total) {
            messagesList.get(position).setSize(FileUtils.formatFileSize(total));
        }
        adapter.updateUploadProgress(position, recyclerViewPostContent, uploaded, total);
    }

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

    //============================= Destroy ==========================
    @Override
    public void onDestroy() {
        super.onDestroy();
        socketOff();
        Config appSpecificHelper = new Config(getContext().getString(R.string.app_name));
        firstLoad = true;
        isSearch = false;
        BaseActivity.SendAttachFile = false;
        // Sends the broadcast only when a message arrived over the socket while this chat was
        // open.
        if (receiveMessageFromSocket) {
            getActivity().sendBroadcast(myIntent);
        }

        // The whole cleanup shares one try block, so the first failure skips every later deletion.
        try {
            keyboardHeightProvider.close();
            for (int i = 0; i < messagesList.size(); i++) {
                if (messagesList.get(i).getBitmap() != null) {
                    messagesList.get(i).getBitmap().recycle();
                }
            }
            deleteTempFile(getActivity().getCacheDir().getPath() + File.separator + "images");
            String path;
            // From Android Q on, temp media lives in the app-specific external directory. On older
            // versions it lives under the shared storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = getActivity().getExternalFilesDir(null).getAbsolutePath();
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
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

    @Override
    public void onStop() {
        super.onStop();
        // Removes the stored chatId so that nothing treats this chat as the open one while the
        // screen is stopped.
        SharedPreferences.Editor editor = shared.edit();
        editor.remove("chatId");
        editor.apply();
        try {
            for (int i = 0; i < newChatContentId.size(); i++) {
            }

            // isCloseSearch false means a search is open. It is closed, and the header and
            // keyboard are restored to their normal state.
            if (!isCloseSearch) {
                searchLayout.setVisibility(View.GONE);
                // A pinnedMessageId of -1 means nothing is pinned, so the pinned bar stays hidden.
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
            // Pauses any voice message that is still playing. Removing what=0 stops that row's
            // pending progress updates, and its play icon is reset.
            for (int i = 0; i < messagesList.size(); i++) {
                if (messagesList.get(i).getMediaPlayer() != null) {
                    if (messagesList.get(i).getMediaPlayer().isPlaying()) {
                        messagesList.get(i).getMediaPlayer().pause();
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
        super.onResume();
        isStopFragment = false;
        if (firstLoad) {
            messageInput.requestFocus();
            emojiUniversal.dismiss();
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
        // The root view must be focusable and focused to receive key events. Without that, the
        // back handler below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled only on ACTION_DOWN and is consumed, so the up event does not
                // act a second time.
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
