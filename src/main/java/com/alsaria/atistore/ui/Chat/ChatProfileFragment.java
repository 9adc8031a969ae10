/*
 * Shows and edits the profile of one chat. When the view is created, it reads the chat id, type
 * and admin flag from the arguments, then loads the chat details from the service and fills in the
 * image, name, member count, description, link, mute switch and block switch. Admins of chats
 * whose type is not 1 can open an edit mode, pick a new image from the camera or gallery (handled
 * in onActivityResult), and send the name, description, link and image in one multipart request.
 * The mute, block and edit actions each send their own request and, on the outcomes their
 * callbacks check, broadcast the shared "updateChatList" intent. Fields such as mediaFilePath,
 * isBlockUser and isDetailLoaded carry state between the click handlers, network callbacks and
 * activity results.
 */
package com.alsaria.atistore.ui.Chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.ImageViewCompat;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.Chat;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All screen state lives in fields. A new instance needs the arguments read in initVariable,
 * because getArguments() is used without a null check.
 */
public class ChatProfileFragment extends BaseFragment {
    private CircleImageView image;
    private EditText name;
    private TextView memberCount;
    private EditText description;
    private EditText link;
    private LinearLayout reportLayout;
    private LinearLayout descriptionLayout;
    private SwitchCompat notificationSwitch;
    private LinearLayout linkLayout;
    private LinearLayout notificationMute;
    private LinearLayout membersLayout;
    private ImageView edit;
    private ImageView back;

    /**
     * Chat id read from the "Id" argument. It is sent as text in each request and passed on as
     * "ChatId" to the viewers screen.
     */
    private long chatId;
    /**
     * chatType drives the branches below. Type 1 shows the block row, initials built from first
     * and last name, and the link without an "@". Any other type shows the member count and either
     * the edit or the report row.
     */
    private int chatType,personId_PA = 0, PersonId_Block = 0;
    private boolean isAdmin = false;
    Intent myIntent;
    /**
     * Guards the mute switch listener. The first checked change, which comes from chatDetail
     * applying the loaded state, is swallowed so it is not sent back to the server as a user
     * action.
     */
    private boolean isDetailLoaded = false;

    private LinearLayout editMode;
    private ImageView editConfirm;
    private LinearLayout chatImageInsert;
    private TextView defaultImageBasedOnName;
    /**
     * Request codes that onActivityResult uses to tell the camera result from the gallery result.
     */
    private final int RESULT_CAMERA = 1;
    private String cameraFilePath;
    private View error;
    private View userBlockLayout;
    private SwitchCompat userBlockSwitch;
    /**
     * Last block state confirmed by the server. The switch is reset to it when the confirm dialog
     * is cancelled or refused, or when the request fails.
     */
    boolean isBlockUser = false,isNoticeChannel;
    private final int RESULT_GALLERY = 2;
    /**
     * Snapshots taken when edit mode opens and refreshed after a successful save. The link and
     * description snapshots decide whether those rows stay visible afterwards.
     */
    private String previousName = "";
    private String previousLink = "";
    private String previousDescription = "";
    /**
     * Path or file URL of a newly picked image. Empty means no image is pending: Chat_InsertEdit
     * then sends no image part, and onResume is allowed to reload the details.
     */
    private String mediaFilePath = "";
    /**
     * Image URL the tap handler opens. It starts as the server URL and becomes a local file URL
     * after a successful upload.
     */
    private String previousImageFilename = "";
    private Chat chat;
    RelativeLayout relativeLayout_main;


    public ChatProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initVariable must run before the visibility branch below, because that is where chatType
        // and isAdmin are read from the arguments.
        init(view, false);

        initVariable(view);

        error = view.findViewById(R.id.error);
        userBlockLayout = view.findViewById(R.id.user_block);
        userBlockSwitch = view.findViewById(R.id.user_block_switch);

        RelativeLayout errorRetry = view.findViewById(R.id.error_retry);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //toolbar
        header(getResources().getString(R.string.header_Information), false, true);
        //edit
        if (chatType != 1) {
            // For types other than 1, admins get the edit button and the members row, while others
            // get the report row. Type 1 shows only the block row.
            if (isAdmin) {
                edit.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
                edit.setVisibility(View.VISIBLE);
                membersLayout.setVisibility(View.VISIBLE);
            }
            else{
                edit.setVisibility(View.INVISIBLE);
                reportLayout.setVisibility(View.VISIBLE);
            }
        } else {
            userBlockLayout.setVisibility(View.VISIBLE);
        }
        //chat detail
        chatDetail();

        //notification switch
        notificationMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current checked value as the mute flag (checked means notifications
                // are on), then flips the switch. Once details are loaded, the flip also fires the
                // change listener below, which sends the inverse of the new state.
                ChatMember_NotificationMute_Edit(notificationSwitch.isChecked());
                notificationSwitch.setChecked(!notificationSwitch.isChecked());
            }
        });

        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: the switch starts unchecked and the chat is not muted, so chatDetail
                // sets it to checked. That first change arrives here with isDetailLoaded false and
                // only sets the flag. If the switch already matched, no change event fires, so
                // chatDetail sets the flag itself.
                if(!isDetailLoaded){
                    isDetailLoaded=true;
                    return;
                }
                // Checked means notifications are on, so the mute flag sent is the inverse of b.
                ChatMember_NotificationMute_Edit(!b);
            }
        });

        userBlockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The switch has already toggled by the time this runs. It stays disabled
                    // while the dialog is open, so it cannot be toggled again in the middle of
                    // confirmation.
                    userBlockSwitch.setEnabled(false);

                    mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);

                    View sheetView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                    mBottomSheetDialog.setContentView(sheetView);
                    mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Cancelling with back or an outside tap restores the switch to the
                            // earlier block state.
                            userBlockSwitch.setChecked(isBlockUser);
                            userBlockSwitch.setEnabled(true);
                        }
                    });
                    // The dialog is five sixths of the width value wide (for example 1080 gives
                    // 900) and wraps its content height.
                    mBottomSheetDialog.getWindow().setLayout(5 * width / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                            userBlockSwitch.setEnabled(true);
                            // The switch's new checked state is the requested action. The dialog
                            // stays open until the callback in switchUserBlockStatus dismisses it.
                            switchUserBlockStatus(userBlockSwitch.isChecked());

                        }

                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refusing puts the switch back to the last state the server
                            // confirmed.
                            if (isBlockUser) {
                                userBlockSwitch.setChecked(true);
                            } else {
                                userBlockSwitch.setChecked(false);
                            }
                            userBlockSwitch.setEnabled(true);
                            mBottomSheetDialog.dismiss();
                        }

                    });


                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
            }
        });
        //member layout
        membersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //go to chat_content_viwers
                Bundle bundle = new Bundle();
                // The viewers screen receives the id under the key "ChatId", not the "Id" key this
                // fragment reads.
                bundle.putLong("ChatId", chatId);

                ChatContentViewersFragment chatContentViewersFragment = new ChatContentViewersFragment();
                chatContentViewersFragment.setArguments(bundle);
                addFragment(chatContentViewersFragment, "ContactViewersFragment");
            }
        });
        //report layout
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a toast; no request is made from this handler.
                CustomToast(context, context.getResources().getString(R.string.toast_sendReport));
            }
        });
        /* edit
         * active edit mode and insert mode */
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //visibilities change
                edit.setVisibility(View.GONE);
                // Edit mode shows the confirm button and the image picker, and hides the edit
                // button until a save succeeds.
                editMode.setVisibility(View.VISIBLE); //* confirm_layout
                chatImageInsert.setVisibility(View.VISIBLE);

                // The current texts are snapshotted before the fields become editable.
                previousName = name.getText().toString();
                previousLink = link.getText().toString();
                previousDescription = description.getText().toString();

                linkLayout.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);

                //margins of editText fields
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // setMargins and setPadding take raw pixels, so these spacings do not scale with
                // screen density.
                layoutParams.setMargins(15, 0, 45, 0);
                // name
                name.setEnabled(true);
                link.setEnabled(true);
                description.setEnabled(true);
                name.setBackground(getResources().getDrawable(R.drawable.bg_edittext_fill));
                name.setPadding(14, 14, 14, 14);
                name.setLayoutParams(layoutParams);
                // link
                link.setBackground(getResources().getDrawable(R.drawable.bg_edittext_fill));
                link.setPadding(15, 15, 15, 15);
                // description
                description.setBackground(getResources().getDrawable(R.drawable.bg_edittext_fill));
                description.setPadding(15, 15, 15, 15);

                // Clears any earlier pick, so a new edit session sends no image unless one is
                // picked now.
                mediaFilePath = "";
            }
        });
        //edit confirm
        editConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates and uploads the changes. Edit mode stays open until the server reports
                // success.
                Chat_InsertEdit();
            }
        });
        //chatImageInsert
        chatImageInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tints the current image white before the picker opens.
                ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(getResources().getColor(R.color.white)));

                //check if read and write permissions are granted
                if (!checkStoragePermissions())
                    return;

                //dialog
                Dialog R_dialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                View sheetView = getLayoutInflater().inflate(R.layout.dialog_video_or_photo_selection, null);
                R_dialog.setContentView(sheetView);
                //size
                R_dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //position and cancelable
                R_dialog.getWindow().setGravity(Gravity.CENTER);
                // The chooser can be dismissed with back or an outside tap without picking
                // anything.
                R_dialog.setCancelable(true);
                //show
                R_dialog.show();

                //R_dialog attributes
                TextView title = R_dialog.findViewById(R.id.title);
                RelativeLayout gallery = R_dialog.findViewById(R.id.gallery);
                RelativeLayout camera = R_dialog.findViewById(R.id.camera);

                title.setText(getResources().getString(R.string.photo_selection_title));
                gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            //check if read and write permissions are granted
                            if (!checkStoragePermissions())
                                return;

                            // The picked image arrives in onActivityResult under RESULT_GALLERY
                            // and is resolved to a file path there.
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, RESULT_GALLERY);

                        } catch (Exception e) {
                            SysLog(e, null, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }

                        R_dialog.dismiss();
                    }
                });
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            try {
                                //check if read and write permissions are granted
                                if (!checkStoragePermissions())
                                    return;

                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.alsaria.arshbread.provider", createImageFile()));
                                } else
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
                                // The photo is written to the temp file, and onActivityResult
                                // picks it up under RESULT_CAMERA.
                                startActivityForResult(intent, RESULT_CAMERA);
                            } catch (IOException e) {
                                e.printStackTrace();
                                SysLog(e, null, false, true);
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            }
                        } catch (Exception e) {
                            SysLog(e, null, false, true);
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }

                        R_dialog.dismiss();
                    }
                });

            }
        });

        //open the chat image
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the viewer only when the stored value parses as a URL with a non-empty
                    // file name. After a local upload this value is a file URL of the uploaded
                    // image.
                    if(previousImageFilename == null || FilenameUtils.getName(new URL(previousImageFilename).getPath())==null || FilenameUtils.getName(new URL(previousImageFilename).getPath()).equals("")) return;
                    // The viewer gets the stored URL unchanged, so after an upload it opens the
                    // local file rather than the server copy.
                    Intent intent = new Intent(context, ChatViewerImageActivity.class);
                    intent.putExtra("imagesPath", previousImageFilename );
                    intent.putExtra("isRealTime", false);
                    intent.putExtra("openProfile", true);
                    context.startActivity(intent);
                } catch (MalformedURLException e) {
                    SysLog(e, null, false, true);
                }

            }
        });

    }

    private void initVariable(View view) {
        // isAdmin defaults to false and the two person ids to 0. chatType and Id fall back to 0
        // when absent, since getInt and getLong default to zero.
        isAdmin = getArguments().getBoolean("isAdmin", false);
        image = view.findViewById(R.id.image);
        name = view.findViewById(R.id.name);
        memberCount = view.findViewById(R.id.member_count);
        description = view.findViewById(R.id.description);
        link = view.findViewById(R.id.link);
        reportLayout = view.findViewById(R.id.report_layout);
        descriptionLayout = view.findViewById(R.id.description_layout);
        notificationSwitch = view.findViewById(R.id.notification_switch);
        linkLayout = view.findViewById(R.id.link_layout);
        notificationMute = view.findViewById(R.id.notification_mute);
        membersLayout = view.findViewById(R.id.members_layout);
        edit = view.findViewById(R.id.btn_add_header);
        relativeLayout_main = view.findViewById(R.id.ActivityChatProfile_RelativeLayout_main);

        editMode = view.findViewById(R.id.edit_mode);
        editConfirm = view.findViewById(R.id.edit_confirm);
        chatImageInsert = view.findViewById(R.id.chat_image_insert);
        defaultImageBasedOnName = view.findViewById(R.id.default_image_based_on_name);

        // One intent is reused for every chat list broadcast sent from this screen.
        myIntent = new Intent("updateChatList");

        personId_PA = getArguments().getInt("personId_PA",0);
        chatType = getArguments().getInt("chatType");
        PersonId_Block = getArguments().getInt("PersonId_Block",0);
        chatId = getArguments().getLong("Id");
        isNoticeChannel = false;
    }

    /**
     * Sends the mute flag for this chat as strings. A body of 1 means success and triggers the
     * chat list broadcast; any other value shows an error toast. A null body fails the unboxing
     * comparison and ends in the catch, which also shows the error toast.
     */
    private void ChatMember_NotificationMute_Edit(boolean notificationMute) {
        progressBarShow();
        service.ChatMember_NotificationMute_Edit(String.valueOf(chatId), String.valueOf(notificationMute)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressBarDissmiss();
                try {
                    if (response.body() == 1){
                        Intent intent = new Intent();
                        intent.putExtra("Notification_Mute",notificationMute);
                        getActivity().sendBroadcast(myIntent);
                    }
                    else
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                } catch (Exception e) {
                    progressBarDissmiss();
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            }
        });
    }

    /**
     * Loads the chat from the service and fills the whole profile. The main layout becomes visible
     * only if every step succeeds; otherwise the error view is shown. It runs from onViewCreated
     * and again from onResume for types other than 1.
     */
    private void chatDetail() {
        error.setVisibility(View.GONE);
        progressBarShow();
        service.Chat_Detail(String.valueOf(chatId)).enqueue(new Callback<Chat>() {
            @Override
            public void onResponse(Call<Chat> call, Response<Chat> response) {
                try {
                    chat = response.body();
                    // Stored before the check, so the image tap handler sees the same server URL
                    // that decides what is shown here.
                    previousImageFilename = chat.ImageFileURL;
                    // Example: ".../img/a.png" yields the name "a.png" and is loaded with Glide,
                    // while ".../img/" yields an empty name, so the initials are shown instead. A
                    // value that is not a valid URL throws and lands in the catch, which shows the
                    // error view.
                    if (chat.ImageFileURL != null && FilenameUtils.getName(new URL(chat.ImageFileURL).getPath()) != null && !FilenameUtils.getName(new URL(chat.ImageFileURL).getPath()).equals("")) {
                        defaultImageBasedOnName.setVisibility(View.GONE);
                        DownloadImageOrGifGlide(chat.ImageFileURL, image, R.drawable.default_image);

                    }else {
                        // Type 1 joins the first letters of first and last name with a zero-width
                        // non-joiner, so "First" and "Last" give F, U+200C, L. Other types use the
                        // first letter of Name.
                        if(chatType != 1)
                            defaultImageBasedOnName.setText(String.valueOf(chat.Name.charAt(0)));
                        else
                            defaultImageBasedOnName.setText(String.valueOf(chat.FirstName.charAt(0)+"\u200c"+chat.LastName.charAt(0)));

                        // The background colour comes from the first letter of Name for every
                        // type, so an empty Name throws here and shows the error view.
                        int color=createDefaultImageColor(String.valueOf(chat.Name.charAt(0)));
                        defaultImageBasedOnName.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        image.setVisibility(View.GONE);
                        defaultImageBasedOnName.setVisibility(View.VISIBLE);
                    }
                    name.setText(chat.Name);
                    if (chatType != 1){
                        memberCount.setVisibility(View.VISIBLE);
                        // Shows the count followed by the localized label, for example 12 and the
                        // label text.
                        memberCount.setText(chat.MemberCount+" "+getString(R.string.member_count));

                    }
                    // Block statuses 1 and 3 count as blocked. Any other value leaves the switch
                    // and isBlockUser as they were.
                    if (chat.Person_BlockStatus == 1 || chat.Person_BlockStatus == 3) {
                        userBlockSwitch.setChecked(true);
                        isBlockUser = true;
                    }
                    // Only null hides the description row; an empty string still shows an empty
                    // row.
                    if (chat.Description != null) {
                        descriptionLayout.setVisibility(View.VISIBLE);
                        description.setText(chat.Description);
                    } else {
                        descriptionLayout.setVisibility(View.GONE);
                    }
                    // A link that is blank or only "@" is hidden. Types other than 1 show it with
                    // an "@" prefix, so "shop" becomes "@shop".
                    if (chat.ChatID != null && !chat.ChatID.trim().equals("@") && !chat.ChatID.trim().equals("")) {
                        linkLayout.setVisibility(View.VISIBLE);
                        if(chatType != 1)
                            link.setText("@"+chat.ChatID);
                        else
                            link.setText(chat.ChatID);
                    } else {
                        linkLayout.setVisibility(View.GONE);
                    }
                    // When the switch already shows the loaded state, setChecked fires no event,
                    // so the guard flag is set here directly.
                    if(notificationSwitch.isChecked() == (!chat.NotificationMute)){
                        isDetailLoaded = true;
                    }
                    notificationSwitch.setChecked(!chat.NotificationMute);

                    // Reached only when every field was filled without an exception.
                    relativeLayout_main.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    error.setVisibility(View.VISIBLE);

                } finally {
                    // The progress bar is dismissed on every path through the response, including
                    // the error view.
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<Chat> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
                error.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Sends the requested block state. A body of 1 marks the user as blocked, and any other body,
     * including null, marks them as not blocked. The list broadcast is sent on every response, and
     * both callbacks dismiss the shared dialog.
     */
    private void switchUserBlockStatus(boolean userBlockAction) {

        service.chatMember_Block_Edit(String.valueOf(chatId), userBlockAction).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                getActivity().sendBroadcast(myIntent);

                if (response.body() != null && response.body() == 1) {
                    isBlockUser = true;
                } else {
                    isBlockUser = false;
                }
                mBottomSheetDialog.dismiss();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // On a network failure the switch goes back to the last confirmed state.
                userBlockSwitch.setChecked(isBlockUser);
                mBottomSheetDialog.dismiss();
                SysLog(null, t, false, true);
                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            }
        });
    }

    /**
     * Creates an empty temp .jpg in the Image/Temp folder resolved by getFilePath, making the
     * folder if needed. The timestamp pattern uses Locale.US so its digits stay ASCII.
     * createTempFile adds random digits between prefix and suffix, so two shots in the same second
     * get different files. As a side effect, the file URL is stored in cameraFilePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        //storageDir
        String imagePath = "Image/Temp";
        File storageDir = getFilePath(imagePath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        //image
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        cameraFilePath = "file://" + image.getAbsolutePath();

        return image;
    }

    /**
     * Builds the multipart edit request from the field texts and any picked image, then leaves
     * edit mode only when the server returns a positive result. Because the fields stay as typed
     * on failure, the user can correct them and confirm again.
     */
    private void Chat_InsertEdit(){
        try {
            // A name that is empty after trimming is rejected here; the value sent is trimmed.
            if(name.getText().toString().trim().equals("")){
                CustomToast(getContext(), getResources().getString(R.string.toast_errorEmptyName));
                return;
            }

            String realPath=mediaFilePath;
            Uri _imageUri= Uri.parse(Uri.decode(realPath));

            // Mode value 2 is sent with every save from this screen. The chat type is read again
            // from the arguments rather than taken from the chatType field.
            RequestBody _mod = RequestBody.create(MultipartBody.FORM, String.valueOf(2));
            RequestBody _chatID = RequestBody.create(MultipartBody.FORM, String.valueOf(chatId));
            RequestBody type = RequestBody.create(MultipartBody.FORM, String.valueOf(getArguments().getInt("chatType")));
            RequestBody _name = RequestBody.create(MultipartBody.FORM, name.getText().toString().trim());
            RequestBody _description = RequestBody.create(MultipartBody.FORM, description.getText().toString().trim());
            // Every "@" is removed before sending, so "@my@shop" becomes "myshop".
            RequestBody _chatIDEdit = RequestBody.create(MultipartBody.FORM, link.getText().toString().trim().replace("@",""));
            // Stays null unless a new image was picked, so a save without a pick sends no file
            // part.
            MultipartBody.Part imagePart=null;

            //image
            if(!mediaFilePath.equals("")) {
                File file = new File(_imageUri.getPath().replace("file://", ""));
                RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The file name is URL-encoded as UTF-8, so "my pic.jpg" is sent as "my+pic.jpg"
                // and non-ASCII names fit in the part header.
                String encodeName= URLEncoder.encode(file.getName(),"utf-8");
                imagePart = MultipartBody.Part.createFormData("ImageFile", encodeName, photo);
            }

            progressBarShow();
            service.Chat_InsertEdit(_mod, _chatID, type, _chatIDEdit, _name, _description, imagePart).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    try {
                        // A positive body means the save succeeded and -2 means the chosen link id
                        // was rejected. Any other value, or a null body that throws on unboxing,
                        // ends with the generic error toast.
                        if (response.body() > 0) {
                            //visibilities change
                            edit.setVisibility(View.VISIBLE);
                            editMode.setVisibility(View.GONE); //confirm_layout

                            // The saved texts become the new snapshot, which decides whether the
                            // link and description rows stay visible.
                            previousName = name.getText().toString();
                            previousLink = link.getText().toString();
                            previousDescription = description.getText().toString();

                            name.setEnabled(false);
                            link.setEnabled(false);
                            description.setEnabled(false);

                            name.setBackground(null);
                            link.setBackground(null);
                            description.setBackground(null);

                            //link
                            if (!previousLink.equals("")) {
                                // Shown with exactly one leading "@", so both "shop" and "@shop"
                                // display as "@shop".
                                link.setText("@"+previousLink.replace("@",""));
                                linkLayout.setVisibility(View.VISIBLE);
                            } else linkLayout.setVisibility(View.GONE);
                            //description
                            if (!previousDescription.equals("")) {
                                descriptionLayout.setVisibility(View.VISIBLE);
                            } else descriptionLayout.setVisibility(View.GONE);

                            //image
                            chatImageInsert.setVisibility(View.GONE);
                            if (!mediaFilePath.equals("")) {
                                // After a successful upload the image tap handler reads this local
                                // file URL instead of a server URL.
                                previousImageFilename = "file://" + _imageUri.getPath().replace("file://", "");
                                // Cleared so that onResume reloads details again and a later save
                                // without a new pick sends no image.
                                mediaFilePath = "";
                            }
                            // Tells the chat list that this chat changed.
                            getActivity().sendBroadcast(myIntent);
                        } else if (response.body() == -2) {
                            CustomToast(getContext(), getResources().getString(R.string.toast_invalidChatId));
                        } else
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    } finally {
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    SysLog(null, t, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    progressBarDissmiss();
                }
            });

        }
        catch (Exception e){
            // Errors raised before the request, such as a failure while encoding the file name,
            // are only logged. The progress bar has not been shown yet at that point.
            SysLog(e, null, false, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imageUri;
        switch (requestCode){
            case RESULT_CAMERA:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Camera apps may return no data URI when EXTRA_OUTPUT was given, so the
                        // path saved by createImageFile is used instead.
                        if(data == null || data.getData() == null)
                            mediaFilePath = cameraFilePath;
                        else
                            mediaFilePath = data.getData().getPath();
                        imageUri=Uri.parse(mediaFilePath);

                        // large image -> compress
                        if(fileSizeInKB(mediaFilePath) > 300) {
                            File file = new Compressor(getContext()).compressToFile(new File(imageUri.getPath()));
                            image.setImageURI(Uri.parse(file.getAbsolutePath()));
                            mediaFilePath = file.getAbsolutePath();
                        } else
                            image.setImageURI(imageUri);

                        // Hides the initials so the new preview is visible in their place.
                        defaultImageBasedOnName.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
                break;
            case RESULT_GALLERY:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        //get image uri and set to ImageView
                        mediaFilePath = "file://"+getPath(data.getData());
                        imageUri=Uri.parse(mediaFilePath);

                        // large image -> compress
                        if(fileSizeInKB(mediaFilePath) > 300) {
                            File file = new Compressor(getContext()).compressToFile(new File(imageUri.getPath()));
                            image.setImageURI(Uri.parse(file.getAbsolutePath()));
                            mediaFilePath = file.getAbsolutePath();
                        } else
                            image.setImageURI(imageUri);

                        defaultImageBasedOnName.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
                break;

        }
    }

    /**
     * Returns the size in KB, for example 450000 bytes / 1024 = about 439.5. It returns 0 when the
     * path cannot be read, and File.length() also gives 0 for a missing file, so in both cases
     * compression is skipped.
     */
    private double fileSizeInKB(String filePath) {
        double fileSizeInKB =0;
        try {
           Uri uri=Uri.parse(filePath);
            File image = new File(uri.getPath());
            long fileSizeInBytes = image.length();
            return (double) fileSizeInBytes / 1024;
        } catch (Exception e) {
            e.printStackTrace();
            SysLog(e, null, false, true);
        }
        return fileSizeInKB;
    }

    /**
     * Returns the DATA value of the first row for the URI, or null when the resolver returns no
     * cursor. When a cursor is returned, it is closed after the read.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        } else
            return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onActivityResult when returning from the camera or gallery. Skipping the
        // reload while mediaFilePath is set keeps the picked preview from being replaced by the
        // server image. Type 1 is loaded only from onViewCreated.
        if(chatType!=1 && mediaFilePath.equals("")) {
            chatDetail();
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)//just catch the action down from user, other wise it will fire twice, once for ACTION_UP other for ACTION_DOWN
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back pops the top entry off the activity's fragment back stack and
                        // consumes the key, so the activity does not handle it too.
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;

                    }
                }
                return false;
            }
        });
    }
}
