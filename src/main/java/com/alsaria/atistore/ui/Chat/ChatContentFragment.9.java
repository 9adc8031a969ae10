package com.alsaria.atistore.ui.Chat;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ChatRequestBody;
import com.alsaria.atistore.model.ContentPost;
import com.alsaria.atistore.utils.ProgressRequestBody;

import io.socket.client.Socket;

import ir.he.meowdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatContentFragment extends BaseFragment implements
        KeyboardHeightObserver, OnEmojiPopupDismissListener,
        OnEmojiPopupShownListener, OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption, ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag, View.OnClickListener {

    View rootView;
    private RecyclerView recyclerViewPostContent;

    private ChatContentAdapter adapter;
    private Socket socket;

    private EmojiEditText messageInput;
    String senderId;
    Intent myIntent;
    Fragment f;
    private List<ChatMessage> messagesList;

    int chatType;
    boolean isReplyMessage,isCanceledAll;
    int deletedMessagePosition;
    int repliedMessagePosition;
    String username;
    long ChatId;


    public void chatContentInsert(ChatRequestBody data) {
        try {

            RequestBody chatId = RequestBody.create(MultipartBody.FORM, String.valueOf(ChatId));
            RequestBody chatType1 = RequestBody.create(MultipartBody.FORM, String.valueOf(chatType));
            // This is valid only while isReplyMessage is true; repliedMessagePosition must then
            // index messagesList.
            RequestBody replyId = isReplyMessage ? RequestBody.create(MultipartBody.FORM, String.valueOf(messagesList.get(repliedMessagePosition).getId())) : null;
            RequestBody contentType = RequestBody.create(MultipartBody.FORM, String.valueOf(data.type));
            // An empty string means the field is left out. Retrofit skips null parts in the
            // multipart body.
            RequestBody message = data.message.equals("") ? null : RequestBody.create(MultipartBody.FORM, data.message);
            RequestBody size = data.size.equals("") ? null : RequestBody.create(MultipartBody.FORM, data.size);
            RequestBody duration = data.duration.equals("") ? null : RequestBody.create(MultipartBody.FORM, data.duration);
            // Width over height, e.g. 1080 by 1920 gives 0.5625. A zero height sends no ratio part
            // instead of dividing by zero.
            RequestBody contentRatio = data.imageHeight == 0 ? null : RequestBody.create(MultipartBody.FORM, String.valueOf((float) data.imageWidth / data.imageHeight));
            RequestBody fileName = null, fileURL = null;
            if (data.file != null) {
                fileName = RequestBody.create(MultipartBody.FORM, data.file.getName());
                fileURL = RequestBody.create(MultipartBody.FORM, data.fileLocationUrl.toString());
            }


            // The call is stored on its message so the row can cancel it later; onFailure checks
            // isCanceled on the stored call.
            messagesList.get(data.position).setChatContentPost(service.ChatContent_Insert(chatId, chatType1, replyId, contentType, message, size, duration,
                    contentRatio, fileName, fileURL));
            messagesList.get(data.position).getChatContentPost().enqueue(new Callback<ContentPost>() {
                @Override
                public void onResponse(Call<ContentPost> call, Response<ContentPost> response) {

                    try {
                        messagesList.get(data.position).setIsInUploading(false);

                        ContentPost post = response.body();
                        if (response.isSuccessful()) {
                            String FileUrlClean = "";
                            String filename = "";
                            if (data.fileLocationUrl != null) {
                                FileUrlClean = data.fileLocationUrl.toString().replace("?" + data.fileLocationUrl.getQuery(), "");
                                // Last path segment without the query, e.g. "/a/b.jpg" gives
                                // "b.jpg". It stays empty when there is no file URL.
                                filename = FilenameUtils.getName(data.fileLocationUrl.getPath());

                            }

                            // Result 1 means the server accepted the message. Any other value is
                            // only logged; the upload flag is already cleared and the row is not
                            // marked failed.
                            if (post.Result == 1) {
                                // Types 2 to 5 read data.fileLocationUrl without a null check. A
                                // null URL throws, and the catch below marks the row as failed.
                                switch (data.type) {
                                    case 1:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);
                                        playSendSuccessSound(rootView);

                                        break;

                                    case 2:
                                        adapter.setUploadProgressGone(data.position, recyclerViewPostContent);
                                        playSendSuccessSound(rootView);
                                        messagesList.get(data.position).setId(post.Id);
                                        messagesList.get(data.position).setContentFileName(FilenameUtils.getName(data.fileLocationUrl.getPath()));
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
                                        // For type 5 the message text is replaced by the path
                                        // where saveSharingFiles stored the file.
                                        String path = saveSharingFiles(5, FilenameUtils.getName(data.fileLocationUrl.getPath()), data.file);
                                        messagesList.get(data.position).setMessage(path);

                                        break;
                                }

                                // The broadcast goes out only after the server accepted the
                                // message, so it carries the server-assigned Id.
                                if (socket != null) {
                                    // The reply fields are read from the current reply state, not
                                    // from the state when the request was built. The string "null"
                                    // from getImageFilePerson is sent as an empty string.
                                    socket.emit("sendChatContent", String.valueOf(post.Id), String.valueOf(ChatId), username, (getImageFilePerson().equals("null") ? "" : getImageFilePerson()), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? String.valueOf(messagesList.get(repliedMessagePosition).getId()) : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""), (isReplyMessage ? String.valueOf(messagesList.get(repliedMessagePosition).getType()) : ""), data.type, data.message, false, post.FileURL, filename, data.size, data.duration, (data.imageHeight == 0 ? null : String.valueOf((float) data.imageWidth / data.imageHeight)));
                                }
                            } else {
                                Log.d("result", String.valueOf(post.Result));
                            }

                        } else {
                            adapter.setUploadFailure(data.position, recyclerViewPostContent);
                        }
                        // Reply state is cleared after any response, successful or not. It stays
                        // set when the call fails or this block throws.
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

                        // When every upload has been cancelled at once, the rows are left as they
                        // are and only a log line is written.
                        if (!isCanceledAll) {
                            // A cancelled call also lands here. The row removed is
                            // deletedMessagePosition, not data.position, and the whole list is
                            // refreshed because every later index shifts down by one.
                            if (messagesList.get(deletedMessagePosition).getChatContentPost().isCanceled()) {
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
            // This runs right after the call is queued, not when it completes.
            messageInput.setTextDirection(View.TEXT_DIRECTION_RTL);
            getActivity().sendBroadcast(myIntent);
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    void uploadToCloudStorage(String extension, final ChatRequestBody data) {
        try {
            String fileURL = data.fileLocationUrl.getPath() + "?" + data.fileLocationUrl.getQuery();

            ProgressRequestBody fileBody = new ProgressRequestBody(data.file, this, extension, data.position);

            Call<ResponseBody> call = liaraService.uploadToCloudStorage(fileURL, fileBody, extension, data.fileLocationUrl.getHost());
            // The upload call is kept on the message so it can be cancelled from the row.
            messagesList.get(data.position).setmChatContentPost2(call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The chat message is registered only after the file has reached storage. A
                    // non-success response is only logged and the row is not marked failed.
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


    /**
     * Types 1 and 2 are images, both created and posted as content type 2. Types 3 and 4 are both
     * created and posted as content type 3, with duration and size.
     */
    public void shareMediaDataPass(String message, int type, String result) {
        try {
            final ChatMessageContent content = new ChatMessageContent();
            try {
                PersianCalendar persianCalendar = new PersianCalendar();
                String lastDate = "";
                // The date of the last message is the part of RegDate before the first space.
                if (messagesList.size() != 0 && messagesList.get(messagesList.size() - 1).getChatContent().RegDate != null) {
                    lastDate = messagesList.get(messagesList.size() - 1).getChatContent().RegDate.split(" ")[0];
                }
                String[] date = persianCalendar.getPersianShortDate().split("/");
                // Each date part is zero-padded to two digits, e.g. 5 becomes 05, so it can be
                // compared as a string with lastDate.
                String newDate = String.format(Locale.US, "%02d", Integer.parseInt(date[0])) + "/" + String.format(Locale.US, "%02d", Integer.parseInt(date[1])) + "/" + String.format(Locale.US, "%02d", Integer.parseInt(date[2]));
                // Precedence groups this as (both conditions) || empty list. A date header is
                // added for the first message, or when the day changed. A last message with no
                // RegDate gets no header.
                if (!lastDate.equals("") && !newDate.equals(lastDate) || messagesList.size() == 0) {
                    content.HistoryDate = newDate;
                }

            } catch (Exception e) {
                // A calendar failure only leaves HistoryDate unset; the message is still sent.
                Log.d("Error calendar", "run: " + e);
            }
            switch (type) {
                case 1:
                    // Integer.parseInt(senderId) throws on a non-numeric id. The outer catch then
                    // logs the error and no row is added.
                    int positionShared = createMessageLayout(content, 2, Integer.parseInt(senderId), null, username, false, 0L, "", null, true, message, ((float) getImageSize(Uri.parse(Uri.decode(result)))[2] / getImageSize(Uri.parse(Uri.decode(result)))[3]), result, "", null, null, isReplyMessage, (isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""));
                    messagesList.get(positionShared).setFilePath(result.replace("file://", ""));
                    // The row is marked uploading before the post starts, so the adapter shows
                    // progress from the first callback.
                    messagesList.get(positionShared).setIsInUploading(true);
                    chatContentPost(2, message, "", "", positionShared, getImageSize(Uri.parse(Uri.decode(result)))[2], getImageSize(Uri.parse(Uri.decode(result)))[3], new File(result.replace("file://", "")));
                    scrollMyListViewToBottom();

                    break;
                case 2:
                    String pureImageUrl = "";
                    pureImageUrl = result.replace("file://", "");

                    positionShared = createMessageLayout(content, 2, Integer.parseInt(senderId), null, username, false, 0L, "", null, true, message, ((float) getImageSize(Uri.parse(Uri.decode(result)))[3] / getImageSize(Uri.parse(Uri.decode(result)))[2]), result, "", null, null, isReplyMessage, (isReplyMessage ? messagesList.get(repliedMessagePosition).getId() : null), (isReplyMessage ? messagesList.get(repliedMessagePosition).getUsername() : ""), (isReplyMessage ? getPartOfReplyMessageByPosition(repliedMessagePosition) : ""));
                    messagesList.get(positionShared).setFilePath(pureImageUrl);
                    messagesList.get(positionShared).setIsInUploading(true);
                    chatContentPost(2, message, "", "", positionShared, getImageSize(Uri.parse(Uri.decode(pureImageUrl)))[2], getImageSize(Uri.parse(Uri.decode(pureImageUrl)))[3], new File(pureImageUrl));
                    scrollMyListViewToBottom();
                    break;
                case 3:

                    // mediaDuration and fileSize are computed again for the post below. The row
                    // and the request can therefore only differ if the file changes in between.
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



}
