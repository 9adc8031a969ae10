package com.alsaria.atistore.ui.Chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightObserver;
import com.alsaria.atistore.chat_helpers.emoji.KeyboardHeightProvider;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnSoftKeyboardOpenListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.OnRecordListener;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordButton;
import com.alsaria.atistore.chat_helpers.voiceRecorder.RecordView;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.utils.ProgressRequestBody;
import com.tonyodev.fetch2.Fetch;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.client.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * This fragment is the conversation screen. It holds the message list, the search bar,
 * multi-select delete, emoji and voice input, and the adapter callbacks listed here.
 */
public class ChatContentFragment extends BaseFragment
        implements KeyboardHeightObserver,
                   OnEmojiPopupDismissListener,
                   OnEmojiPopupShownListener,
                   OnSoftKeyboardOpenListener,
                   ProgressRequestBody.UploadCallbacks,
                   ChatContentAdapter.OnClickCancelUpload,
                   ChatContentAdapter.LoadMore,
                   ChatContentAdapter.PassMessageOption,
                   ChatContentAdapter.DismissKeyboard,
                   ChatContentAdapter.MultipleDelete,
                   ChatContentAdapter.SearchTag,
                   View.OnClickListener{
    View view;
    View rootView;
    /**
     * This is public static, so the search state is shared across instances and readable from
     * other classes.
     */
    static public boolean isSearch=false;
    private ChatContentAdapter adapter;
    private RecyclerView recyclerViewPostContent;
    private List<ChatMessage> messagesList;
    boolean isEditMessage,isReplyMessage,isCloseSearch,isCanceledAll,isShowMessageInput;
    private boolean loaded,isSavedMessage;
    private float volume;
    KeyboardHeightProvider keyboardHeightProvider;
    LinearLayoutManager linearLayoutManager;
    LinearLayout messageInputLayout,editLayout,replyLayout;
    RelativeLayout headerLayout;
    private EmojiEditText messageInput;
    ImageView emoji,sendVoiceMessage,searchClearIcon;
    RecordView recordView;
    RecordButton recordButton;
    ImageView sendMessage;
    EmojiUniversal emojiUniversal;
    /**
     * A position value of -1 means no edit or reply is active.
     */
    int editedMessagePosition,chatType,repliedMessagePosition ;
    private int soundOutId;
    private SoundPool soundPool;
    String imageFilename,username;
    RelativeLayout multipleDeleteLayout,searchLayout;
    ArrayList<ChatMessage> multiSelectList;
    long ChatId;
    private long pinnedMessageId;
    private Handler threadHandler;
    /**
     * This is static, so every instance of this fragment sees the same value. It is passed to the
     * profile screen as "PersonId_Block" and to the adapter as a blocked flag.
     */
    public static Integer Person_BlockStatus =0;
    TextView memberCount,connectingStatus;
    ArrayList<VideoModel> videoCompressArrayList;
    boolean isAdmin;
    private Handler typingHandler;
    private boolean isTyping;
    private int personId_PA;
    private LinearLayout chatSubjectsLayout;
    private ArrayList<String> chatSubjectArrayList;
    private EditText searchTerm;
    private LinearLayout pinnedMessageLayout;
    private Socket socket;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        init(view, false);
        intVariable();
        // Socket listeners are attached only when Person_BlockStatus is 0.
        if(Person_BlockStatus==0){
            socketListener();
        }
        try {
            checkCameraAndStorageAndAudioRecordPermissions();
            // mainFetch is static and built only once, with at most 4 parallel downloads. Later
            // chat screens reuse that instance.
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
            // Chat types 2 and 3 show a member count in place of the connection status. Type 3
            // adds the group icon, and type 2 adds the channel icon.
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
            // imageFilename must parse as a URL, or the rest of this setup is skipped by the catch
            // at the end. The remote image is used only when the path ends in a file name. For
            // example, ".../u/a.jpg" gives "a.jpg", while a path ending in "/" gives "" and falls
            // back to initials.
            if (imageFilename!=null&&FilenameUtils.getName(new URL(imageFilename).getPath())!=null&&!FilenameUtils.getName(new URL(imageFilename).getPath()).equals("")) {
                defaultImage.setVisibility(View.GONE);
                DownloadImageOrGifGlide(imageFilename, image, R.drawable.default_image);
            }
            else{
                // The initials are the first letters of FirstName and LastName, joined by a
                // zero-width non-joiner so cursive scripts do not connect them. Both arguments
                // must be non-empty, or charAt throws.
                defaultImage.setText(String.valueOf(getArguments().getString("FirstName").charAt(0)+"\u200c"+getArguments().getString("LastName").charAt(0)));
                // The placeholder color depends only on the first letter of FirstName.
                int colorImage=createDefaultImageColor(String.valueOf(getArguments().getString("FirstName").charAt(0)));
                defaultImage.getBackground().setColorFilter(colorImage, PorterDuff.Mode.SRC_ATOP);
                defaultImage.setVisibility(View.VISIBLE);
            }
            if (chatType==3||chatType==2){
                name.setText(getArguments().getString("Name"));
            }else{
                // Only chatType 1 builds the title from first and last name. All other types use
                // "Name".
                if (chatType==1){
                    name.setText(getArguments().getString("FirstName")+" "+getArguments().getString("LastName"));
                }else{
                    name.setText(getArguments().getString("Name"));
                }
            }
            chatHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The saved-messages chat has no profile page.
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

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The back arrow and the back key in messageInput share this order: leave
                        // multi-select first, then ask for confirmation if any message is still
                        // uploading, otherwise close. Keep both copies in step.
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
                            // uploads are still running: ask before leaving
                            mBottomSheetDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
                            View dialogView = getLayoutInflater().inflate(R.layout.dialog_question, null);
                            mBottomSheetDialog.setContentView(dialogView);
                            // The dialog takes five sixths of width, so 1080 px gives 900 px.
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
                                        // The cancellation is flagged before any compression is
                                        // stopped or any row is removed.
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
                    // This must come after setText(""), because the text watcher on searchTerm
                    // shows the clear icon again on every change, including clearing.
                    searchClearIcon.setVisibility(View.GONE);
                }
            });
            searchTerm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId== EditorInfo.IME_ACTION_SEARCH){
                        // Search results replace the list, so it is emptied before page 1 of the
                        // results is requested.
                        messagesList.removeAll(messagesList);
                        ContentSearch(searchTerm.getText().toString(),1,chatType);
                        return true;
                    }
                    return false;
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchLayout.setVisibility(View.GONE);
                    if (!searchTerm.getText().equals("")){
                        messagesList.removeAll(messagesList);
                    }
                    searchTerm.setText("");
                    // A value of -1 marks that no message is pinned, and then the pinned bar stays
                    // hidden.
                    if (pinnedMessageId!=-1){
                        pinnedMessageLayout.setVisibility(View.VISIBLE);
                    }
                    isSearch=false;
                    headerLayout.setVisibility(View.VISIBLE);
                    isCloseSearch=true;
                    // The term was cleared two lines above, so this reloads page 1 of the normal
                    // conversation rather than the search results.
                    ContentSearch(searchTerm.getText().toString(),1,chatType);
                    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.hideSoftInputFromWindow(searchTerm.getWindowToken(), 0);
                }
            });
            searchTerm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus closes the search box and hides the keyboard. Unlike the close
                    // button, it does not reload the list or restore the header and pinned bar.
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
            // Types 0 and 1 check block status before loading. Type 2 hides the input for
            // non-admins. Any other type loads nothing here.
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

            // The adapter is built after the first ContentSearch call and receives the blocked
            // state once, at construction.
            adapter =new ChatContentAdapter(messagesList,isAdmin,"",isSavedMessage,view.getContext(),recyclerViewPostContent,multiSelectList,chatType,Person_BlockStatus!=0,this,getActivity());
            // Stacking from the end anchors the list to the bottom, so a short conversation sits
            // just above the input bar and new rows push older ones up.
            linearLayoutManager.setStackFromEnd(true);
            recyclerViewPostContent.setLayoutManager(linearLayoutManager);
            recyclerViewPostContent.smoothScrollToPosition(0);
            recyclerViewPostContent.setAdapter(adapter);

            // Only admins, or chats of type 1, get a button to unpin.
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

        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        emojiUniversal =  view.findViewById(R.id.emojiView);
        emojiUniversal.init(messageInput, (Activity) getContext());
        // The emoji panel starts with the keyboard height stored under "KeyboardHeight", falling
        // back to its own current value when nothing is stored.
        emojiUniversal.setKeyboardHeight(shared.getInt("KeyboardHeight", emojiUniversal.getKeyboardHeight()));
        // The keyboard height provider is started from a post, so it runs only after the root view
        // is attached and laid out.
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
                // Focus moves to messageInput first, so the emoji panel opens against that field.
                messageInput.requestFocus();
                emojiUniversal.toggle();
            }
        });
        messageInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // A long press runs the click handler, so the subject list and keyboard
                    // appear. Returning false leaves the long press unconsumed, so the default
                    // text actions still run.
                    messageInput.callOnClick();
                }catch (Exception e){
                    Log.d("error", "onLongClick: "+e);
                }
                return false;
            }
        });
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A failure here is only logged, so the keyboard still opens below.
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
                // Emptying the field always resets the direction to RTL, ready for the next first
                // character.
                if (s.length()==0){
                    messageInput.setTextDirection(View.TEXT_DIRECTION_RTL);
                    messageInput.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
                if (s.length()==1){
                    // Only a first character that is a Latin letter, or a space (the string
                    // contains spaces), switches the input to left-to-right. For example, "h"
                    // gives LTR, while a digit or a Persian letter gives RTL. The direction is
                    // chosen only when the length becomes 1, so later characters never change it.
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

        AudioManager audioManager = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This is the current music volume as a fraction from 0 to 1. For example, 7 of 15 gives
        // about 0.47, and a muted stream gives 0.
        volume = actualVolume / maxVolume;

        // While this screen is shown, the hardware volume keys adjust the music stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // SoundPool.Builder exists only from API 21. Older devices use the constructor, and both
        // paths allow 5 simultaneous streams.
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
        // loaded turns true when a sample finishes decoding. soundOutId is usable for playback
        // only after that.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i2) {
                loaded = true;
            }
        });

        soundOutId = soundPool.load(getContext(),
                R.raw.sound_out, 1);
            ImageView closeEdit=view.findViewById(R.id.close_edit);
            closeEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A value of -1 means no message is being edited.
                    isEditMessage =false;
                    editedMessagePosition=-1;
                    messageInput.setText("");
                    editLayout.setVisibility(View.GONE);
                }
            });
            ImageView closeReply=view.findViewById(R.id.close_reply);
            closeReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A value of -1 means no message is being replied to.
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
                    // scrollToPosition only requests a scroll, so the reply row may not be bound
                    // yet. The 50 ms timer plus the 50 ms postDelayed below wait about 100 ms
                    // before getViewByPosition looks the row up.
                    recyclerViewPostContent.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewPostContent.scrollToPosition(repliedMessagePosition);
                            // With a 50 ms total and a 50 ms interval, onFinish runs once after
                            // about 50 ms; onTick has nothing to do.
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
            recordView.setCancelBounds(8);
            recordView.setSmallMicColor(Color.parseColor("#c21818"));
            recordView.setCounterTimeColor(Color.BLACK);
            recordView.setLessThanSecondAllowed(false);
            recordView.setSlideToCancelText(getResources().getString(R.string.slide_to_cancel));
            recordView.setCustomSounds(R.raw.record_start, R.raw.record_finished, 0);

            recordView.setOnRecordListener(new OnRecordListener() {
                @Override
                public void onStart() {
                    // Without record permission, the recording view stays hidden and nothing
                    // records. onLock repeats the check, so the send button never replaces the
                    // record button in that case.
                    if (!checkAudioRecordPermission()){
                        CustomToast(getContext(),getResources().getString(R.string.toast_notPermissionsRecorder));
                        return;
                    }
                    recordView.setVisibility(View.VISIBLE);
                    startRecording();
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    view.findViewById(R.id.lock_record).setVisibility(View.VISIBLE);
                }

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
                    recordFinished();
                }

                @Override
                public void onLessThanSecond() {
                    recordView.setVisibility(View.GONE);
                    view.findViewById(R.id.lock_record).setVisibility(View.GONE);
                    onRecord(false);
                }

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
            // Both handlers are created on the main thread here, so their posted work runs on the
            // main looper.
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
                            // subSequence(start, start+count) is just the text inserted by this
                            // change. The subject list opens only when exactly "#" is typed, and
                            // any other edit, including a deletion (count 0), hides it. This runs
                            // in a second watcher on messageInput, separate from the direction
                            // watcher.
                            if (!isSavedMessage&&s.subSequence(start, start + count).toString().equals("#")&&
                                chatSubjectArrayList.size()>0){
                                chatSubjectsLayout.setVisibility(View.VISIBLE);
                            }else {
                                chatSubjectsLayout.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            Log.d("error", "onTextChanged: "+e);
                        }
                    // Edit mode keeps the send button visible even when the text is empty, so an
                    // edit can still be submitted. Otherwise, an empty field swaps the send button
                    // back to the record button.
                    if (messageInput.getText().toString().equals("")&&!isEditMessage){
                        sendMessage.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                    }else {
                        sendMessage.setVisibility(View.VISIBLE);
                        recordButton.setVisibility(View.GONE);
                    }
                    // The typing signal is sent only for chatType 1 and only over a connected
                    // socket. Each change emits again while isTyping is false.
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
}
