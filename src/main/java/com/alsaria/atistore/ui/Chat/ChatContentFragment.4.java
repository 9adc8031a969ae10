package com.alsaria.atistore.ui.Chat;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.AudioChunk;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.OmRecorder;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.PullTransport;
import com.alsaria.atistore.chat_helpers.voiceRecorder.om_recorder.Recorder;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ContentPost;
import com.alsaria.atistore.utils.ProgressRequestBody;

import ir.he.meowdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen fragment that turns server and socket messages into ChatMessage items in
 * messagesList and drives the adapter's callbacks for upload, paging, pinning, search and voice
 * recording.
 */
public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver,
        OnEmojiPopupDismissListener, OnEmojiPopupShownListener, OnSoftKeyboardOpenListener
        , ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload
        , ChatContentAdapter.LoadMore, View.OnClickListener, ChatContentAdapter.PassMessageOption
        , ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag {

    LinearLayout replyLayout;

    /**
     * Count of unread messages. While above zero, the placeholder item with id -100 is still in
     * the list and a "new message" log line is placed at this index on load.
     */
    private int newMessageCount;
    private FrameLayout frameLayout;

    long ChatId;
    /**
     * Next page to request. It is advanced only after a page that returned items.
     */
    int PageNumber;
    private String term;
    private long pinnedMessageId;

    private List<ChatMessage> messagesList;

    private RecyclerView recyclerViewPostContent;

    private ChatContentAdapter adapter;
    boolean isCloseSearch;
    private List<ChatMessageContent> chatContents;

    Fragment f;

    boolean isApInChat;

    private Recorder recorder;
    String audioRecordedFileName;

    Call<ContentPost> ChatContentPost;

    TextView memberCount;
    int chatType;


    /**
     * Adds one message built from API or socket data and refreshes the adapter. Types outside 0..6
     * add nothing and return -1. Otherwise it returns messagesList.size() - 1, the index of the
     * last element, even when the build throws and is caught below.
     */
    private int createMessageLayout(ChatMessageContent chatContent, int Type, int PersonId, String personImageFileName,
                                    String personName, Boolean isApiOrSocket, long Id, String Message, String RegDate,
                                    Boolean isNowOrHistory, String Caption, Float ImageRatio, String FileUrl, String FileOriginalName,
                                    String FileDuration, String FileSize, boolean isReplied, Long replyId, String replyName
            , String RPartOfMessage) {

        if (Type >= 0 && Type <= 6) {
            try {
                String nowDateShamsi = String.valueOf(DateFormat.format("kk:mm", new Date().getTime()));
                // A live message removes the placeholder item with id -100
                try {
                    if (isNowOrHistory) {
                        if (newMessageCount > 0) {
                            for (ChatMessage itemChatMessage : messagesList) {
                                if (itemChatMessage.getId() == -100) {
                                    // The loop breaks right after the removal, so the for-each
                                    // iterator is never advanced on the changed list and throws no
                                    // ConcurrentModificationException. Only the first -100 item
                                    // goes.
                                    messagesList.remove(itemChatMessage);
                                    break;
                                }
                            }
                            // Reset only when a placeholder was expected, so the placeholder is
                            // removed at most once per unread batch.
                            newMessageCount = 0;
                        }

                    }
                } catch (Exception e) {
                    Log.d("Error", "ChatContentPost: " + e);
                }
                if (isNowOrHistory) {
                    PersianCalendar persianCalendar = new PersianCalendar();
                    String[] split = persianCalendar.getPersianShortDate().split("/");

                    // The Persian short date is read as month/day/year and each field is
                    // zero-padded. "3/7/1402" becomes "03/07/1402"; a four-digit year keeps its
                    // width. Locale.US forces ASCII digits whatever the device locale. A field
                    // that isn't numeric throws and drops the whole message through the outer
                    // catch.
                    String month = String.format(Locale.US, "%02d", Integer.parseInt(split[0]));
                    String day = String.format(Locale.US, "%02d", Integer.parseInt(split[1]));
                    String year = String.format(Locale.US, "%02d", Integer.parseInt(split[2]));

                    chatContent.RegDate = month + "/" + day + "/" + year;
                }

                String mFileExtension = "";
                if (FileOriginalName != null)
                    if (FileOriginalName.lastIndexOf(".") > 0) {
                        mFileExtension = FileOriginalName.substring(FileOriginalName.lastIndexOf("."));
                    }

                // API and socket items go to the top of the list (index 0); the rest are appended
                // at the end.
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
                // Any open reply bar is hidden once a message has been added.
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
     * Socket variant: uploadTime is always the current local time, not a server date. Types 0 and
     * 6 pass the range check but match no case, so nothing is added, yet the adapter is still
     * refreshed and an index is returned.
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
                        messagesList.add(new ChatMessage.Builder(1).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(Message)
                                .chatContent(chatContent).chatContentPost(ChatContentPost)
                                .isRealTime(isNow).uploadTime(nowDateShamsi)
                                .isReplied(isReply).replyMessageId(RId).relyUsername(RPersonName)
                                .apiOrSocket (true).partOfReplyMessage(RMessage).build());


                        break;
                    case 2:
                        // For images, message carries the file URL and the socket text becomes the
                        // caption.
                        messagesList.add(new ChatMessage.Builder(2).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(FileUrl)
                                .filePath(FileUrl).chatContent(chatContent).chatContentPost(ChatContentPost)
                                .contentFileName(FileOriginalName).isApOnline(isApInChat)
                                .isRealTime(isNow).uploadTime(nowDateShamsi).caption(Message).height (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[0])))
                                .width (Integer.parseInt(String.valueOf(getImageSize(ImageRatio)[1])))
                                .isReplied(isReply).replyMessageId(RId).apiOrSocket (true).relyUsername(RPersonName)
                                .partOfReplyMessage(RMessage).build());

                        break;
                    case 3:
                        messagesList.add(new ChatMessage.Builder(3).id(Id).senderId(personId)
                                .userImageFilename(personImageFileName).username(PersonName).message(Message)
                                .chatContent(chatContent).chatContentPost(ChatContentPost).contentFileName(FileOriginalName)
                                .isRealTime(isNow).isApOnline(isApInChat)
                                .uploadTime(nowDateShamsi).caption(Message).duration(fileDuration)
                                .size(fileSize)
                                .isReplied(isReply).replyMessageId(RId).relyUsername(RPersonName)
                                .filePath(FileUrl).apiOrSocket (true).partOfReplyMessage(RMessage).build());
                        break;
                    case 4:
                        messagesList.add(new ChatMessage.Builder(4).id(Id).senderId(personId)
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
                        String mFileType = "";
                        // Same extension rule as in createMessageLayout: the dot must not be the
                        // first character.
                        if (FileOriginalName != null && FileOriginalName.lastIndexOf(".") > 0) {
                            mFileType = FileOriginalName.substring(FileOriginalName.lastIndexOf("."));
                        }
                        messagesList.add(new ChatMessage.Builder(5).id(Id).senderId(personId)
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
     * Looks for the pinned message among the first size items. pinnedMessageId of -1 means nothing
     * is pinned. If no item matches, the next search page is requested, and that may call back
     * here with a larger list.
     */
    private void findPinMessage(int size) {
        try {

            if (size == 0) {
                CustomToast(getContext(), getResources().getString(R.string.toast_notFind));
            } else {
                for (int i = 0; i < size; i++) {
                    if (pinnedMessageId != -1 && pinnedMessageId == messagesList.get(i).getId()) {
                        int finalI = i;
                        // Scrolling is posted so it runs after the RecyclerView has laid out its
                        // current data.
                        recyclerViewPostContent.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerViewPostContent.scrollToPosition(finalI);
                                // The 50 ms timer and the 50 ms postDelayed give the row time to
                                // bind after the scroll, so getViewByPosition can find its view.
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
                                                // The interval is longer than the duration, so only
                                                // onFinish matters: the highlight is cleared after
                                                // about one second.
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

                        // Stops at the first match, so only one row is highlighted and no further
                        // page is loaded.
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
     * Fetches one page of chat content for Term. An empty Term gives the plain history. The
     * loading spinner is skipped while search is being closed.
     */
    private void ContentSearch(String Term, int PageNumber, int historyType) {
        this.PageNumber = PageNumber;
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

                            // A null body is shown as a connection problem in the header and as an
                            // error toast.
                            if (response.body() == null) {
                                memberCount.setText(getResources().getString(R.string.connecting));
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            } else {
                                chatContents = response.body();

                                // Hides the content area only for a real search term that matched
                                // nothing. An empty history page still goes on to the checks
                                // below.
                                if (!Term.equals("") && chatContents.size() == 0) {
                                    frameLayout.setVisibility(View.INVISIBLE);
                                    CustomToast(getContext(), getResources().getString(R.string.toast_notFind));
                                } else {
                                    for (int i = 0; i < chatContents.size(); i++) {
                                        frameLayout.setVisibility(View.VISIBLE);
                                        if (newMessageCount > 0 && i == newMessageCount) {
                                            addLog(true, String.valueOf(newMessageCount) + " " + getResources().getString(R.string.new_message));
                                        }
                                        // RegDate must be "date time" separated by a space.
                                        // Without the space, split[1] throws and the rest of the
                                        // page is abandoned through the catch.
                                        String[] split = chatContents.get(i).RegDate.split(" ");
                                        String time = split[1];



                                        // The first newMessageCount items of the response get one
                                        // more seen count.
                                        if (newMessageCount > 0) {
                                            if (i < newMessageCount) {
                                                chatContents.get(i).SeenCount += 1;
                                            }
                                        }


                                        // Passed with isApiOrSocket true, so each item is inserted
                                        // at index 0 and the last item of the response ends up
                                        // first in messagesList. A null Message becomes an empty
                                        // caption.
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
                                            // Only group or channel history (types 2 and 3) get
                                            // their extra layout, and only when the first load is
                                            // empty.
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
                                            // Example: 20 items and 5 unread scroll to position 20
                                            // - (5 - 2) = 17.
                                            if (newMessageCount > 0)
                                                recyclerViewPostContent.scrollToPosition(chatContents.size() - (newMessageCount - 2));

                                        }
                                        // Advanced only for a non-empty page, so an empty response
                                        // requests the same page again next time. The adapter is
                                        // kept in step for its load-more trigger.
                                        ChatContentFragment.this.PageNumber++;
                                        adapter.setPageNumber(ChatContentFragment.this.PageNumber);
                                    }
                                    if (newMessageCount > 0) {
                                        // Reports how many unread messages were shown as seen for
                                        // this chat.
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

    private void startRecording() {
        try {
            // From Android 10 the app-specific external directory is used, which needs no storage
            // permission. Older versions write under the shared external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Despite the field name, this holds the recording directory path ending in "/",
                // not a file name.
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
                // The result of mkdirs is ignored. If it fails, the recorder creation below is
                // where the error shows up.
                dir.mkdirs();
            }

            // WAV recording pulled from mic(). The per-chunk callback does nothing. Any failure is
            // only logged, so recorder may stay null or keep a previous instance.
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

    private void stopRecording() {

        try {
            // Throws if no recording was ever started, for example when recorder is still null;
            // that case is only logged.
            recorder.stopRecording();
        } catch (Exception e) {
            Log.d("exception", "stopRecording: " + e);
        }
    }


}
