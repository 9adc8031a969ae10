package com.alsaria.atistore.ui.Chat;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.utils.ProgressRequestBody;

import io.socket.client.Socket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver, OnEmojiPopupDismissListener, OnEmojiPopupShownListener,
        OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore,
        ChatContentAdapter.PassMessageOption, ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete,
        ChatContentAdapter.SearchTag, View.OnClickListener {

    private ChatContentAdapter adapter;
    private List<ChatMessage> messagesList;
    int chatType;
    Intent myIntent;
    Fragment f;
    TextView memberCount;
    private RecyclerView recyclerViewPostContent;
    private EditText searchTerm;
    private String term;
    RelativeLayout multipleDeleteLayout;
    Boolean addCreateChannelOrGroupMessage;
    boolean isEditMessage;
    boolean isReplyMessage;
    int editedMessagePosition;
    int deletedMessagePosition;
    int repliedMessagePosition;
    int PageNumber;
    ArrayList<ChatMessage> multiSelectList;
    ArrayList<ChatMessage> deletedMessage;
    ArrayList<ChatMessage> unsentMessage;
    long ChatId;
    private Socket socket;

    private void chatContentPostDelete(final int position, final String id,final boolean multiDelete) {

            try {
                // An id of "0" is removed only from the local list, with no server call and no
                // socket event. Any other id is deleted on the server first and removed locally
                // only after the server answers 1.
                if (id.equals("0")) {
                    if (position != messagesList.size()-1) {
                        if (messagesList.get(position).getChatContent().HistoryDate != null && !messagesList.get(position).getChatContent().HistoryDate.equals("")) {
                            // Moves this message's HistoryDate onto the next message, so the date
                            // header survives when the first message of a day is removed. The
                            // position check keeps the last item from reaching past the end of the
                            // list.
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
                                // A body of 1 is the only value treated as success. Any other
                                // value shows the error toast and leaves the list unchanged.
                                if (response.body() == 1) {
                                    getActivity().sendBroadcast(myIntent);
                                    if(multiDelete){
                                        if(multiSelectList.size()>0) {
                                            for (int i =0 ;i<deletedMessage.size();i++){
                                               // Each deleted message is found by object, not by
                                               // stored position, because every removal shifts the
                                               // positions of the items after it. The date header
                                               // is then carried forward in the same way as for a
                                               // single delete.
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
                                            // Once the batch is gone, the selection is cleared and
                                            // the delete bar is hidden. The deleted and unsent
                                            // lists are also reset, so the next multi-select
                                            // starts empty.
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
                                    // Only chat types 2 and 3 tell other clients over the socket.
                                    // Other types update the server and the local list only.
                                    if (chatType == 2||chatType==3) {
                                        socket.emit("deleteChatContent",id,String.valueOf(ChatId));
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

    @Override
    public void loadMore(int number) {
        // Text typed in the search box takes priority. When the box is empty, the stored term is
        // used instead.
        loadMoreContentSearch(!searchTerm.getText().toString().equals("")?searchTerm.getText().toString():term,number,false);
    }

    private void loadMoreContentSearch(String search,final int loadPage,boolean pinMessage) {
        int j=0;
        for (int i=0;i<messagesList.size();i++){
            if(messagesList.get(i).getType()!=6){
                j++;
            }
        }
        // Counts loaded items whose type is not 6. The progress bar appears only when more than 50
        // such items are already shown, so short lists load without it.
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
                                for (int i = 0; i < response.body().size(); i++) {
                                    // Keeps the part of RegDate after the first space as the
                                    // displayed time. A RegDate with no space throws
                                    // ArrayIndexOutOfBoundsException, which the catch below logs,
                                    // and the rest of the page is skipped.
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
                                // An empty page adds the group or channel history item at most
                                // once, because the flag stays set after the first time.
                                if (chatContents.size() == 0) {
                                    if (!addCreateChannelOrGroupMessage) {
                                        if (chatType == 2||chatType==3) {
                                            createMessageLayoutHistoryGroupOrChannel(chatType);
                                        }
                                        addCreateChannelOrGroupMessage = true;
                                    }
                                    if (isEditMessage) {
                                        editedMessagePosition++;
                                    }
                                    if (isReplyMessage) {
                                        repliedMessagePosition++;
                                    }

                                }
                                if (chatContents.size() != 0) {
                                    // Scrolls to one past the last item of this page. Nothing
                                    // scrolls when the page is empty.
                                    recyclerViewPostContent.scrollToPosition(finalPosition + 1);
                                }
                                // A non-empty page advances the page counter and passes it to the
                                // adapter, so the next loadMore asks for the following page. The
                                // edit and reply positions move by the page size, so they keep
                                // pointing at the same messages only if the new items are placed
                                // before them.
                                if (chatContents.size() > 0) {
                                    PageNumber++;
                                    adapter.setPageNumber(PageNumber);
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
                            // Runs on every response path, even when the bar was never shown
                            // because of the 50-item rule.
                            progressBarDissmiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ChatMessageContent>> call, Throwable t) {
                        progressBarDissmiss();
                        SysLog(null,null,false,true);
                    }
                });
    }

    /**
     * Type 1 returns the message exactly as given, including null. Types 2 to 5 fall back to a
     * label when the text is null or empty. Any other type gives "".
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
     * Uses the same rules as getPartOfReplyMessage, but reads the caption of an item already in
     * the list.
     */
    private String getPartOfReplyMessageByPosition(int position) {
        String mess = "";
        int type = messagesList.get(position).getType();
            switch (type) {
                case 1:
                    mess = messagesList.get(position).getMessage();
                    break;
                case 2:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.photo);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;
                case 3:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.video);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;
                case 4:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.music);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;
                case 5:
                    if (messagesList.get(position).getCaption() == null || messagesList.get(position).getCaption().equals("")) {
                        mess = getResources().getString(R.string.file);
                    } else {
                        mess = messagesList.get(position).getCaption();
                    }
                    break;

            }
        return mess;
    }
    private List<ChatMessageContent> chatContents;
    /**
     * The folder is chosen by type. Any type other than 2 to 5 leaves the folder name as "". The
     * copy's absolute path is returned on success and "" on failure, so callers must check for "".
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
     * Copies directories recursively and files byte by byte. Missing target directories are
     * created, and an IOException is thrown when they cannot be.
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
            // read returns -1 at end of stream, which ends the loop. The buffer is 1024 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
    }

    /**
     * Reads the DATA column of the first row. Returns null only when the resolver gives no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * Deletes only the direct children of a directory and keeps the directory itself. A child
     * directory that is not empty stays, because File.delete does not remove non-empty
     * directories. A path that is not a directory is ignored.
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
    private String mediaDuration(String UrlPath){
        try {
            String duration = "";
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(UrlPath);
            long milliseconds = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Formats as minutes:seconds with a trailing space, and minutes are not wrapped at 60.
            // For example, 125000 ms gives "02:05 " and 3725000 ms gives "62:05 ". A missing
            // duration fails in parseLong and returns "".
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
    private String fileSize(String UriPath){
        try {
            Uri rii = Uri.parse(Uri.decode(UriPath));
            File file = new File(rii.getPath());
            long sizeInBit = file.length();
            double sizeTemp=(double)sizeInBit;
            double sizeInKb =(sizeTemp/1024);
            double sizeInMb =(sizeInKb/1024);
            // Below 1024 KB the size is shown in KB, otherwise in MB, with two decimals. For
            // example, 512000 bytes gives "500.00 KB" and 1572864 bytes gives "1.50 MB". A file
            // that does not exist has length 0 and gives "0.00 KB".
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
    private int[] getImageSize(Uri path){
        //Calculating resized Image Shape
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions, without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path.getPath()).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (int) 35,
                getResources().getDisplayMetrics()
        );
        // The image fits the width minus a 35dp margin, and its height is capped at half of
        // height. For example, with width 1080, density 3 (margin 105), height 1920 and a
        // 2000x1000 image: size 975, ratio 2, newHeight 487 (under 960), and width 974.
        int size=width - margin;
        float ratio = (float)imageWidth / (float)imageHeight;
        int newHeight = (int)(size / ratio);
        if(newHeight > height/2){
            newHeight = height / 2;
            size = (int)(newHeight * ratio);
        }else {
            // Recomputes the width from the truncated height. The result is kept only if it does
            // not exceed the available width.
            int temp=(int)(newHeight * ratio);
            if(temp<=size){
                size=temp;
            }
        }
        // Order is displayed height, displayed width, original height, original width.
        int[] ReSized={newHeight,size,imageHeight,imageWidth};
        return ReSized;
    }
    private int[] getImageSize(float ratio){
        //Calculating resized Image Shape
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        float dpVal;
        // Converts the right-margin dimension back to dp, and uses 35dp when density is not
        // positive, to avoid dividing by zero. Another 5dp is added to the margin below.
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
        // A tall image is limited to half the screen height, and its width is scaled to match. For
        // example, with ratio 0.5 and 975 px available, newHeight would be 1950, so on a 1920 px
        // screen it becomes 960 with width 480.
        if(newHeight > displayMetrics.heightPixels/2){
            newHeight = displayMetrics.heightPixels / 2;
            size = (int)(newHeight * ratio);
        }else {
            int temp=(int)(newHeight * ratio);
            if(temp<=size){
                size=temp;
            }
        }
        // Order is displayed height, then displayed width.
        int[] ReSized={newHeight,size};
        return ReSized;
    }
}
