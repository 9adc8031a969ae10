package com.alsaria.atistore.ui.Chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.FileProvider;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.filePicker.FilePickerActivity;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.utils.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat conversation screen. It covers message input with an emoji popup, attachments from camera,
 * gallery, video, audio and files, upload cancelling, and multi-select delete.
 */
public class ChatContentFragment extends BaseFragment implements KeyboardHeightObserver,
        OnEmojiPopupDismissListener, OnEmojiPopupShownListener,
        OnSoftKeyboardOpenListener, ProgressRequestBody.UploadCallbacks, ChatContentAdapter.OnClickCancelUpload, ChatContentAdapter.LoadMore, ChatContentAdapter.PassMessageOption, ChatContentAdapter.DismissKeyboard, ChatContentAdapter.MultipleDelete, ChatContentAdapter.SearchTag, View.OnClickListener {
    /**
     * Static, so it is shared by every instance. Each attachment option sets it to true.
     */
    public static boolean firstLoad = true;
    boolean isEditMessage, isReplyMessage;
    ImageView attachFile, emoji;
    EmojiUniversal emojiUniversal;
    LinearLayout messageInputLayout, editLayout, replyLayout;
    RelativeLayout multipleDeleteLayout;
    private EmojiEditText messageInput;
    private ChatContentAdapter adapter;
    private List<ChatMessage> messagesList;
    private String cameraFilePath;
    private String videoFilePath;
    int editedMessagePosition,deletedMessagePosition,repliedMessagePosition;
    ArrayList<ChatMessage> multiSelectList,deletedMessage,unsentMessage;
    ArrayList<VideoModel> videoCompressArrayList;

    /**
     * Asks for confirmation, then deletes the selected messages. Sent ones go through the server,
     * unsent ones are removed only locally.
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
                // An id of 0 marks a message the server never gave an id to. Such messages can
                // only be dropped from the local list, while the others are sent for deletion.
                for (int i = 0; i< multiSelectList.size();i++ ){
                    if (multiSelectList.get(i).getId()!=0)
                        deletedMessage.add(multiSelectList.get(i));
                    else
                        unsentMessage.add(multiSelectList.get(i));
                }
                // Joins the ids with commas and no trailing comma. For example, ids 12, 15 and 40
                // give "12,15,40". With no sent messages the string stays empty and is never sent.
                StringBuilder messageId = new StringBuilder();
                for (int i=0;i < deletedMessage.size() ;i++){
                    if (i!=deletedMessage.size()-1)
                        messageId.append(deletedMessage.get(i).getId()).append(",");
                    else
                        messageId.append(deletedMessage.get(i).getId());
                }
                // A pending edit or reply is dropped because its stored position can shift once
                // rows are removed.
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
                // remove(Object) drops the first list entry equal to each unsent message.
                if (unsentMessage.size()>0){
                    for (int i = 0; i < unsentMessage.size() ; i++){
                        messagesList.remove(unsentMessage.get(i));
                    }
                }
                // All sent messages go in one call with the joined id list.
                if (deletedMessage.size()>0){
                    chatContentPostDelete(
                            0,
                            messageId.toString()
                            ,true
                    );
                }
                // When every selected message was unsent, no server call is made, so selection
                // mode ends and the lists are reset right here. When a request was made, this
                // method does not do that reset.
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
     * Shows the attachment menu at the bottom left, above the input bar. The emoji popup is closed
     * first and its icon reset.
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
        // With bottom gravity, y is the distance from the bottom edge, so the menu is offset by
        // the height of the message input bar.
        wlp.y = messageInputLayout.getHeight();
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the menu by back or an outside tap makes the attach button clickable
                // again. Each option below does the same.
                attachFile.setClickable(true);
            }
        });

        LinearLayout camera = view1.findViewById(R.id.camera);
        LinearLayout gallery = view1.findViewById(R.id.gallery);
        LinearLayout video = view1.findViewById(R.id.video);
        LinearLayout music = view1.findViewById(R.id.music);
        LinearLayout file = view1.findViewById(R.id.file);

        // Request codes used by this menu: 1 camera photo, 2 gallery image, 3 camera video, 4
        // audio, 5 any file, 6 picked video.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flags are set before the permission check, so they stay set even when
                    // permission is refused and nothing opens.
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
                        // Up to Android 7.0 the camera app receives a plain file Uri. Above that,
                        // a content Uri from FileProvider is passed instead.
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
                                        // A quality of 1 asks the camera app for high quality
                                        // video.
                                        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createVideoFile()));
                                        startActivityForResult(cameraIntent, 3);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                    CameraDialog.dismiss();
                                }
                            });
                        }else {
                            //Newer versions go through a FileProvider uri
                            File photoFile = createImageFile();
                            // The authority must match a FileProvider declared in the manifest, or
                            // getUriForFile throws IllegalArgumentException.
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
                                        // A file creation failure here surfaces as an unchecked
                                        // exception from the click handler. The try blocks of the
                                        // outer listener have already finished and do not catch
                                        // it.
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
                    // From Android 10 the system picker is used, and earlier versions use the
                    // in-app FilePickerActivity. Both report under request code 4.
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
                        // Multiple selection is requested only on the system picker path.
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
     * Creates a uniquely named temp jpg under Images/Temp, named like
     * JPEG_<yyyyMMdd_HHmmss>_<random>.jpg.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getFilePath("Images/Temp");
        // The mkdirs result is ignored. If the folder still cannot be made, createTempFile throws
        // IOException to the caller.
        if (!storageDir.exists())
            storageDir.mkdirs();
        // createTempFile adds a random part between prefix and suffix, so two captures in the same
        // second still get distinct files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://" + image.getAbsolutePath();
        return image;
    }

    /**
     * Creates a uniquely named temp mp4 under Video, named like
     * MP4_<yyyyMMdd_HHmmss>_<random>.mp4.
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
     * Cancels one pending message, in one of three cases. A message with a mChatContentPost2 has
     * it cancelled and its row removed. A video still compressing has its compression cancelled
     * and its row removed. Anything else only has its upload cancelled and keeps its row.
     */
    @Override
    public void onClickCancelUpload(int position) {
        try{
            deletedMessagePosition = position;
            if (messagesList.get(position).getmChatContentPost2() != null) {
                messagesList.get(position).getmChatContentPost2().cancel();
                messagesList.remove(deletedMessagePosition);
                adapter.notifyDataSetChanged();
            } else {
                if (messagesList.get(position).getType() == 3) {
                    for(int i=0;i < videoCompressArrayList.size() ; i++){
                        // Compression jobs are matched to the message by file path, which a video
                        // message holds as its message text.
                        if (videoCompressArrayList.get(i).path.equals(messagesList.get(position).getMessage())) {
                            // Before compression finishes, the compression job is cancelled and
                            // the row removed. Afterwards only the upload request is cancelled and
                            // the row stays.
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
}
