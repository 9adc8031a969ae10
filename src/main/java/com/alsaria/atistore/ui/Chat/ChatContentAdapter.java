/*
 * Binds a list of ChatMessage objects to RecyclerView rows, one layout per message type, with
 * bindMessage drawing the parts every message row shares and a per-type binder drawing image,
 * video, audio and file views. Downloads go through the shared BaseActivity.mainFetch queue, and
 * fetchListener, registered only while attached, matches each event to a message by request id.
 * Audio playback keeps its MediaPlayer, position and Handler on the message, and only one message
 * plays at a time. Every tap goes through select first, so selection mode turns taps into toggles.
 * Actions go to the ChatContentFragment with the message's current index.
 */
package com.alsaria.atistore.ui.Chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.databinding.DialogMessageOptionsBinding;
import com.alsaria.atistore.databinding.FooterMessageBinding;
import com.alsaria.atistore.databinding.ItemChatAudioBinding;
import com.alsaria.atistore.databinding.ItemChatFileBinding;
import com.alsaria.atistore.databinding.ItemChatImageBinding;
import com.alsaria.atistore.databinding.ItemChatMessageBinding;
import com.alsaria.atistore.databinding.ItemChatVideoBinding;
import com.alsaria.atistore.databinding.ItemHistoryDateBinding;
import com.alsaria.atistore.databinding.ItemLogBinding;
import com.alsaria.atistore.model.ChatMessage;
import com.alsaria.atistore.model.ChatMessageContent;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Request;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Rows of a conversation, one view type per ChatMessage type. Upload, download, edit, seen and
 * playback state is kept on the ChatMessage, so rebinding a row redraws it.
 */
public class ChatContentAdapter extends RecyclerView.Adapter<ChatContentAdapter.Holder> {

    /**
     * Receives the adapter position of the message whose upload layout was tapped.
     */
    public interface OnClickCancelUpload {
        void onClickCancelUpload(int position);
    }

    /**
     * Receives the page number of older messages to load; onBindViewHolder sends it once per
     * setPageNumber call, when row 0 is bound.
     */
    public interface LoadMore {
        void loadMore(int number);
    }

    /**
     * Receives the message's current index, one of the OPTION_ codes below, and the message
     * itself.
     */
    public interface PassMessageOption {
        void onPassMessageOption(int position, int option, ChatMessage chatMessage);
    }

    public interface DismissKeyboard {
        void onDismissKeyboard();
    }

    /**
     * showMultipleDeleteHeader is called once, when a long tap starts selection mode;
     * onItemSelectedListener then gets the index of each message tapped to toggle it.
     */
    public interface MultipleDelete {
        void showMultipleDeleteHeader();

        void onItemSelectedListener(int position);
    }

    /**
     * Receives the whole matched tag text, including its leading #.
     */
    public interface SearchTag {
        void onSearchTagListener(String searchTag);
    }

    // option codes of PassMessageOption
    private static final int OPTION_DELETE = 0, OPTION_EDIT = 1, OPTION_RETRY = 2, OPTION_CANCEL = 3,
            OPTION_REPLY = 4, OPTION_FORWARD = 5, OPTION_PIN = 6, OPTION_VIEWERS = 7;
    // media folder per message type, as the fragment saves sent files
    private static final String[] FOLDERS = {"", "", "Images", "Video", "Audio", "Files", ""};
    /**
     * Matches a # that is not preceded by a word character, followed by digits and word characters
     * up to a word boundary not followed by a semicolon. In "see #sale2 now" it matches "#sale2".
     * In "a#b" and "#tag;" it matches nothing, and a bare # is never matched.
     */
    private static final Pattern HASHTAG = Pattern.compile("\\B#(\\d*+\\w*)\\b(?!;)");

    /**
     * The caller's list object is kept, not a copy, and indexOf on it gives the positions sent
     * back in callbacks, so both sides see the same rows.
     */
    private final List<ChatMessage> messages;
    private final boolean isAdmin, isSavedMessage, isBlocked;
    private String channelImage;
    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * Only read here, through contains, to tint selected rows; this adapter never adds to it or
     * removes from it.
     */
    private final ArrayList<ChatMessage> multiSelectList;
    /**
     * Compared against 1, 2 and 3 to decide sender display, ticks, seen counts and which options
     * appear.
     */
    private final int chatType;
    private final ChatContentFragment listener;
    private final Activity activity;
    /**
     * Read once in the constructor; isMine compares the string form of each sender id to it.
     */
    private final String personId;
    /**
     * Set by startMultipleSelect and cleared only through setIsMultipleSelected; while true,
     * select consumes taps and hashtag spans do nothing.
     */
    private boolean isMultipleSelected = false;
    /**
     * Page passed to loadMore; while it is 1, binding row 0 requests nothing.
     */
    private int pageNumber = 1;
    /**
     * Latch that keeps repeated binds of row 0 to one request per page; setPageNumber resets it.
     */
    private boolean loadMoreRequested = false;

    /**
     * Gets events for every request on the shared Fetch instance, so each callback scans all
     * messages and acts only on those whose running request matches.
     */
    private final FetchListener fetchListener = new FetchListener() {
        @Override
        public void onProgress(Request request, long downloadedBytes, long totalBytes) {
            // The totalBytes check avoids dividing by zero when the size is unknown. The percent
            // is computed in long before the cast: 3,000,000 of 12,000,000 bytes gives 300,000,000
            // / 12,000,000 = 25. Rows that are off screen are skipped.
            for (int i = 0; i < messages.size(); i++) {
                if (isRequestOf(messages.get(i), request) && totalBytes > 0) {
                    Holder holder = (Holder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        showDownloadProgress(holder.binding, (int) (downloadedBytes * 100 / totalBytes));
                    }
                }
            }
        }

        @Override
        public void onCompleted(Request request) {
            // The downloading flag is cleared before the rebind, so bindDownload hides the
            // progress layout; once the file exists at localFile, it hides the download button
            // too.
            for (int i = 0; i < messages.size(); i++) {
                if (isRequestOf(messages.get(i), request)) {
                    messages.get(i).setIsDownloading(false);
                    messages.get(i).setDownloadCompleted(true);
                    notifyItemChanged(i);
                }
            }
        }

        @Override
        public void onError(Request request, Throwable throwable) {
            // With downloading false and no file on disk, the rebind shows the download button
            // again; one error toast is shown per matching message.
            for (int i = 0; i < messages.size(); i++) {
                if (isRequestOf(messages.get(i), request)) {
                    messages.get(i).setIsDownloading(false);
                    messages.get(i).setIsDownloadFailed(true);
                    notifyItemChanged(i);
                    listener.CustomToast(context, context.getString(R.string.toast_errorInOperation));
                }
            }
        }
    };

    /**
     * personId is read from the listener once, here, and kept in a final field.
     */
    public ChatContentAdapter(List<ChatMessage> messages, boolean isAdmin, String channelImage, boolean isSavedMessage,
                              Context context, RecyclerView recyclerView, ArrayList<ChatMessage> multiSelectList,
                              int chatType, boolean isBlocked, ChatContentFragment listener, Activity activity) {
        this.messages = messages;
        this.isAdmin = isAdmin;
        this.channelImage = channelImage;
        this.isSavedMessage = isSavedMessage;
        this.context = context;
        this.recyclerView = recyclerView;
        this.multiSelectList = multiSelectList;
        this.chatType = chatType;
        this.isBlocked = isBlocked;
        this.listener = listener;
        this.activity = activity;
        this.personId = listener.getPersonId();
    }

    /**
     * Holds the binding plus the views all message layouts share, found by id so that bindMessage
     * works on any of them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        final ViewBinding binding;
        FooterMessageBinding footer;
        LinearLayout rootLayout, mainLayout, replyLayout;
        RelativeLayout historyDateLayout, retry, uploadLayout;
        TextView historyDate, username, defaultImageBasedOnName, replyUsername;
        EmojiTextView caption, partOfReplyMessage;
        CircleImageView userImage;
        ImageView messageOptionIcon;
        View replyViewSelection;

        Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Date and log rows skip the lookups and leave every shared field null;
            // onBindViewHolder returns for them before bindMessage runs.
            if (binding instanceof ItemHistoryDateBinding || binding instanceof ItemLogBinding) {
                return;
            }
            // The message rows share these ids; text rows have no retry or upload views.
            View row = binding.getRoot();
            // Generated bind looks up the footer views inside the row, so each message layout must
            // contain them.
            footer = FooterMessageBinding.bind(row);
            // The cast needs every message layout's root to be a LinearLayout.
            rootLayout = (LinearLayout) row;
            mainLayout = row.findViewById(R.id.main_layout);
            replyLayout = row.findViewById(R.id.reply_layout);
            historyDateLayout = row.findViewById(R.id.history_date_layout);
            // retry and uploadLayout stay null in layouts without them; bindMessage checks
            // uploadLayout before it touches either.
            retry = row.findViewById(R.id.retry);
            uploadLayout = row.findViewById(R.id.upload_layout);
            historyDate = row.findViewById(R.id.history_date);
            username = row.findViewById(R.id.username);
            defaultImageBasedOnName = row.findViewById(R.id.default_image_based_on_name);
            replyUsername = row.findViewById(R.id.reply_username);
            caption = row.findViewById(R.id.caption);
            partOfReplyMessage = row.findViewById(R.id.part_of_reply_message);
            userImage = row.findViewById(R.id.user_image);
            messageOptionIcon = row.findViewById(R.id.message_option_icon);
            replyViewSelection = row.findViewById(R.id.reply_view_selection);
        }
    }

    /**
     * viewType is the raw message type from getItemViewType; any type not listed gets the plain
     * message layout.
     */
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ChatMessage.TYPE_HISTORY_DATE:
                return new Holder(ItemHistoryDateBinding.inflate(inflater, parent, false));
            case ChatMessage.TYPE_IMAGE:
                return new Holder(ItemChatImageBinding.inflate(inflater, parent, false));
            case ChatMessage.TYPE_VIDEO:
                return new Holder(ItemChatVideoBinding.inflate(inflater, parent, false));
            case ChatMessage.TYPE_AUDIO:
                return new Holder(ItemChatAudioBinding.inflate(inflater, parent, false));
            case ChatMessage.TYPE_FILE:
                return new Holder(ItemChatFileBinding.inflate(inflater, parent, false));
            case ChatMessage.TYPE_LOG:
                return new Holder(ItemLogBinding.inflate(inflater, parent, false));
            default:
                return new Holder(ItemChatMessageBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatMessage message = messages.get(position);
        // Showing the first row asks once for the next older page; setPageNumber allows the next.
        if (position == 0 && pageNumber > 1 && !loadMoreRequested) {
            // Set before calling out, so a rebind of row 0 caused during loadMore cannot ask for
            // the same page again.
            loadMoreRequested = true;
            listener.loadMore(pageNumber);
        }
        // Any exception while binding is logged through the listener, and the row stays partly
        // bound instead of the list crashing.
        try {
            if (holder.binding instanceof ItemHistoryDateBinding) {
                ((ItemHistoryDateBinding) holder.binding).historyDate1.setText(message.getMessage() != null
                        ? message.getMessage() : message.getChatContent().HistoryDate);
                return;
            }
            if (holder.binding instanceof ItemLogBinding) {
                ((ItemLogBinding) holder.binding).message.setText(message.getMessage());
                return;
            }
            // The shared part runs first for every message layout; the matching binder then sets
            // the type's own views.
            bindMessage(holder, message);
            if (holder.binding instanceof ItemChatImageBinding) {
                bindImage((ItemChatImageBinding) holder.binding, message);
            } else if (holder.binding instanceof ItemChatVideoBinding) {
                bindVideo((ItemChatVideoBinding) holder.binding, message);
            } else if (holder.binding instanceof ItemChatAudioBinding) {
                bindAudio((ItemChatAudioBinding) holder.binding, message);
            } else if (holder.binding instanceof ItemChatFileBinding) {
                bindFile((ItemChatFileBinding) holder.binding, message);
            }
        } catch (Exception e) {
            listener.SysLog(e, null, false, true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder switches on this raw type, so view types and the ChatMessage type
        // constants are the same numbers.
        return messages.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Registered on attach and removed on detach, so a detached adapter gets no download
        // events.
        BaseActivity.mainFetch.addListener(fetchListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        BaseActivity.mainFetch.removeListener(fetchListener);
    }

    /**
     * Each view is set in both branches of every condition because rows are recycled; a view left
     * unset would keep an earlier message's state.
     */
    private void bindMessage(Holder h, ChatMessage m) {
        ChatMessageContent content = m.getChatContent();
        boolean mine = isMine(m);
        // Boolean.TRUE.equals treats a null flag as false.
        boolean uploading = Boolean.TRUE.equals(m.getIsInUploading());
        boolean uploadFailure = Boolean.TRUE.equals(m.getUploadFailure());
        // failure covers a failed upload or a failed edit; the footer icon and the dialog use it,
        // while the retry button and upload layout use only the upload flags.
        boolean failure = uploadFailure || Boolean.TRUE.equals(m.getEditFailure());

        boolean hasDate = !TextUtils.isEmpty(content.HistoryDate);
        h.historyDateLayout.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        h.historyDate.setText(hasDate ? content.HistoryDate : "");
        // Own messages align right and others left; rows held in multiSelectList get the blue
        // tint.
        h.rootLayout.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        h.rootLayout.setBackgroundColor(ContextCompat.getColor(context,
                multiSelectList.contains(m) ? R.color.transparent_blue : R.color.transparent));

        // Others' messages in channels and groups show their sender; a channel shows its own image.
        boolean showSender = !mine && (chatType == 2 || chatType == 3);
        h.username.setVisibility(showSender ? View.VISIBLE : View.GONE);
        h.username.setText(m.getUsername());
        h.userImage.setVisibility(showSender ? View.VISIBLE : View.GONE);
        // Hidden first; setUserImage shows it again only when no usable image name exists.
        h.defaultImageBasedOnName.setVisibility(View.GONE);
        if (showSender) {
            // chatType 2 uses channelImage when it is not empty; otherwise the sender's own image
            // is used.
            setUserImage(h, chatType == 2 && !TextUtils.isEmpty(channelImage) ? channelImage : m.getUserImageFilename(),
                    m.getUsername());
        }

        h.replyLayout.setVisibility(Boolean.TRUE.equals(m.getIsReplied()) ? View.VISIBLE : View.GONE);
        h.replyUsername.setText(m.getReplyUsername());
        h.partOfReplyMessage.setText(m.getPartOfReplyMessage());
        // A tap on the quoted part jumps to the original message, unless selection mode takes it.
        h.replyLayout.setOnClickListener(v -> {
            if (!select(m)) {
                showRepliedMessage(m);
            }
        });
        // showRepliedMessage clicks this view on the target row to flash it.
        h.replyViewSelection.setOnClickListener(v -> highlight(h.rootLayout));

        // Text messages show their body and other types their caption; a null or empty value hides
        // the view, and null is bound as an empty string.
        String text = m.getType() == ChatMessage.TYPE_TEXT_MESSAGE ? m.getMessage() : m.getCaption();
        h.caption.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        setTextWithHashtags(h.caption, text == null ? "" : text);

        h.footer.uploadTime.setText(m.getUploadTime());
        // The edited label shows if either the local flag, set by setEditedMessage, or the
        // content's IsEdited is set.
        h.footer.editedMessage.setVisibility(Boolean.TRUE.equals(m.getIsEdited()) || content.IsEdited ? View.VISIBLE : View.GONE);
        h.footer.forwardedMessage.setVisibility(content.IsForwarded ? View.VISIBLE : View.GONE);
        // Not yet sent (id 0) or failed: the upload icon, in the error colour on failure.
        h.footer.uploadIcon.setVisibility(m.getId() == 0 || failure ? View.VISIBLE : View.GONE);
        h.footer.uploadIcon.setColorFilter(ContextCompat.getColor(context, failure ? R.color.backgrand_error : R.color.gray));
        // Private chats tick own sent messages, in the theme colour once the other side has seen them.
        h.footer.tickIcon.setVisibility(mine && chatType == 1 && m.getId() != 0 && !failure ? View.VISIBLE : View.GONE);
        // Grey until SeenCount is above zero; setSeenEdited raises it to 1 for own messages.
        h.footer.tickIcon.setColorFilter(ContextCompat.getColor(context, content.SeenCount > 0 ? R.color.themeColorPrimary : R.color.gray));
        // chatType 2 shows the count instead of a tick, once the message has an id.
        h.footer.contentSeenCountView.setVisibility(chatType == 2 && m.getId() != 0 ? View.VISIBLE : View.GONE);
        h.footer.contentSeenCount.setText(String.valueOf(content.SeenCount));

        // Only media layouts have upload views; retry shows on upload failure, but never while
        // uploading.
        if (h.uploadLayout != null) {
            h.uploadLayout.setVisibility(uploading ? View.VISIBLE : View.GONE);
            h.retry.setVisibility(uploadFailure && !uploading ? View.VISIBLE : View.GONE);
            // The index is looked up when tapped rather than at bind time, so it stays right after
            // rows are added above.
            h.uploadLayout.setOnClickListener(v -> listener.onClickCancelUpload(messages.indexOf(m)));
            h.retry.setOnClickListener(v -> listener.onPassMessageOption(messages.indexOf(m), OPTION_RETRY, m));
        }

        h.messageOptionIcon.setOnClickListener(v -> {
            if (!select(m)) {
                showOptions(m);
            }
        });
        // Both the row and its bubble take taps and long taps; a tap only acts in selection mode,
        // and a long tap may start it.
        View.OnClickListener onClick = v -> select(m);
        View.OnLongClickListener onLongClick = v -> startMultipleSelect(m);
        h.rootLayout.setOnClickListener(onClick);
        h.mainLayout.setOnClickListener(onClick);
        h.rootLayout.setOnLongClickListener(onLongClick);
        h.mainLayout.setOnLongClickListener(onLongClick);
    }

    /**
     * An image string is used only if the last name in its URL path is not empty; a path ending in
     * a slash, or an empty one, falls through to initials.
     */
    private void setUserImage(Holder h, String image, String name) {
        if (image != null && !TextUtils.isEmpty(FilenameUtils.getName(Uri.parse(image).getPath()))) {
            listener.DownloadImageOrGifGlide(image, h.userImage, R.drawable.default_image);
            return;
        }
        // Initials of the first and last word, joined by a zero-width non-joiner.
        String[] words = (name == null ? "" : name.trim()).split(" +");
        // Splitting a blank or null name gives one empty word, so the initials view stays hidden.
        if (words[0].isEmpty()) {
            return;
        }
        // For "Ab Cd Ef" this gives "A", the joiner, and "E"; for a one-word name only its first
        // letter.
        String initials = words[0].charAt(0) + (words.length > 1 ? "\u200c" + words[words.length - 1].charAt(0) : "");
        h.defaultImageBasedOnName.setText(initials);
        ViewCompat.setBackgroundTintList(h.defaultImageBasedOnName,
                ColorStateList.valueOf(listener.createDefaultImageColor(String.valueOf(initials.charAt(0)))));
        h.defaultImageBasedOnName.setVisibility(View.VISIBLE);
    }

    // Each #tag searches the conversation for itself.
    private void setTextWithHashtags(TextView textView, String body) {
        // Each match gets its own span, which sends the tag text to the listener when tapped; in
        // selection mode the tap does nothing.
        SpannableString text = new SpannableString(body);
        Matcher matcher = HASHTAG.matcher(body);
        boolean hasTag = false;
        while (matcher.find()) {
            final String tag = matcher.group();
            hasTag = true;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!isMultipleSelected) {
                        listener.onSearchTagListener(tag);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Set only when a tag exists and cleared otherwise, so a recycled view does not keep link
        // handling from an earlier message; without it the spans do not react to taps.
        textView.setMovementMethod(hasTag ? LinkMovementMethod.getInstance() : null);
    }

    /**
     * Sizes the image view to the message's stored width and height, but only when both are
     * positive.
     */
    private void bindImage(ItemChatImageBinding b, ChatMessage m) {
        if (m.getWidth() > 0 && m.getHeight() > 0) {
            ViewGroup.LayoutParams params = b.image.getLayoutParams();
            params.width = m.getWidth();
            params.height = m.getHeight();
            b.image.setLayoutParams(params);
        }
        // Glide takes the server URL or, for a message sent from here, the local path.
        listener.DownloadImageOrGifGlide(m.getFilePath(), b.image, R.drawable.default_image_rectangular);
        // Image rows never show download controls; the image loads directly from the URL or local
        // path.
        b.loadingProgress.setVisibility(View.GONE);
        b.imageDownload.setVisibility(View.GONE);
        b.imageDownloadProgressLayout.setVisibility(View.GONE);
        // Unless selection mode takes the tap, opens the viewer with the path and whether it is a
        // local file.
        b.image.setOnClickListener(v -> {
            if (select(m)) {
                return;
            }
            Intent intent = new Intent(activity, ChatViewerImageActivity.class);
            intent.putExtra("imagesPath", m.getFilePath());
            intent.putExtra("isRealTime", Boolean.TRUE.equals(m.isRealTime()));
            activity.startActivity(intent);
        });
    }

    /**
     * The play button appears only once the file exists locally, and it opens the file in another
     * app.
     */
    private void bindVideo(ItemChatVideoBinding b, ChatMessage m) {
        listener.DownloadImageOrGifGlide(m.getFilePath(), b.videoImage, R.drawable.default_image_rectangular);
        b.videoDuration.setText(m.getDuration());
        b.fileSize.setText(m.getSize());
        // The percentage is cleared on bind; only onProgress writes it.
        b.videoDownloadPercentage.setText("");
        boolean local = bindDownload(m, b.videoDownload, b.videoDownloadProgressLayout);
        b.videoPlay.setVisibility(local ? View.VISIBLE : View.GONE);
        b.videoPlay.setOnClickListener(v -> {
            if (!select(m)) {
                openFile(localFile(m));
            }
        });
    }

    /**
     * The MediaPlayer is used without a null check, so every audio message must carry one.
     */
    private void bindAudio(ItemChatAudioBinding b, ChatMessage m) {
        boolean local = bindDownload(m, b.audioDownload, b.audioCircularLayout);
        MediaPlayer player = m.getMediaPlayer();
        // audioCurrentPosition is null until the player has been prepared.
        boolean prepared = m.getAudioCurrentPosition() != null;
        b.audioPlayPause.setVisibility(local ? View.VISIBLE : View.GONE);
        b.audioPlayPause.setImageResource(player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
        // Until the player is prepared, the bar is empty and the text shows the stored duration;
        // after that, both follow the player.
        b.audioSeekbar.setMax(prepared ? player.getDuration() : 0);
        b.audioSeekbar.setProgress(prepared ? player.getCurrentPosition() : 0);
        b.audioTimeElapsed.setText(prepared ? formatTime(player.getCurrentPosition()) : m.getDuration());
        b.fileSize.setText(m.getSize());
        b.audioPlayPause.setOnClickListener(v -> {
            if (!select(m)) {
                playOrPause(b, m);
            }
        });
        b.audioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user on a prepared player seek; the setProgress calls from the
                // code arrive with fromUser false.
                if (fromUser && m.getAudioCurrentPosition() != null) {
                    player.seekTo(progress);
                    m.setAudioCurrentPosition(progress);
                    b.audioTimeElapsed.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The opener opens the local file if it exists, or else starts a download, unless one is
     * already running.
     */
    private void bindFile(ItemChatFileBinding b, ChatMessage m) {
        bindDownload(m, b.fileDownload, b.fileCircularProgressbarLayout);
        b.fileName.setText(m.getContentFileName());
        b.fileExtension.setText(m.getFileExtension());
        b.fileSize.setText(m.getSize());
        b.fileOpener.setOnClickListener(v -> {
            if (select(m)) {
                return;
            }
            if (localFile(m).exists()) {
                openFile(localFile(m));
            } else if (!Boolean.TRUE.equals(m.getIsDownloading())) {
                download(m);
            }
        });
    }

    /**
     * Shows the download button or the progress of a running download, and returns whether the
     * file is already on the device.
     */
    private boolean bindDownload(ChatMessage m, View downloadButton, View progressLayout) {
        // While a download runs the button stays hidden even though the file is not there yet; the
        // returned flag depends only on the file existing.
        boolean local = localFile(m).exists();
        boolean downloading = Boolean.TRUE.equals(m.getIsDownloading());
        downloadButton.setVisibility(!local && !downloading ? View.VISIBLE : View.GONE);
        progressLayout.setVisibility(downloading ? View.VISIBLE : View.GONE);
        downloadButton.setOnClickListener(v -> {
            if (!select(m)) {
                download(m);
            }
        });
        // Tapping the progress cancels the Fetch request by its id and clears the flag, so the
        // rebind shows the button again.
        progressLayout.setOnClickListener(v -> {
            if (!select(m)) {
                BaseActivity.mainFetch.cancel(m.getRequestId());
                m.setIsDownloading(false);
                refresh(m);
            }
        });
        return local;
    }

    /**
     * Bindings with no download bar, such as image and text rows, are ignored.
     */
    private void showDownloadProgress(ViewBinding binding, int percent) {
        if (binding instanceof ItemChatVideoBinding) {
            ((ItemChatVideoBinding) binding).videoCircularProgressbar.setProgress(percent);
            ((ItemChatVideoBinding) binding).videoDownloadPercentage.setText(percent + "%");
        } else if (binding instanceof ItemChatAudioBinding) {
            ((ItemChatAudioBinding) binding).audioCircularProgressbar.setProgress(percent);
        } else if (binding instanceof ItemChatFileBinding) {
            ((ItemChatFileBinding) binding).fileCircularProgressbar.setProgress(percent);
        }
    }

    /**
     * A message sent from this device keeps its own path; others are looked up, and downloaded,
     * under the media folder by the last segment of their URL, where the fragment saves sent files.
     */
    private File localFile(ChatMessage m) {
        // For a message sent from this device, the stored path itself is the file.
        String path = m.getFilePath() == null ? "" : m.getFilePath();
        if (Boolean.TRUE.equals(m.isRealTime())) {
            return new File(path);
        }
        // FOLDERS is indexed by the raw type, so the type must stay within its seven entries; a
        // URL ending in /media/clip.mp4 maps to clip.mp4 inside that type's folder.
        return new File(listener.getFilePath(FOLDERS[m.getType()]), String.valueOf(Uri.parse(path).getLastPathSegment()));
    }

    /**
     * The request and its id are stored on the message so fetchListener can find it; the message
     * is marked downloading and any earlier failure is cleared before enqueueing, then the row is
     * rebound to show progress.
     */
    private void download(ChatMessage m) {
        Request request = new Request(m.getFilePath(), localFile(m).getPath());
        m.setRequest(request);
        m.setRequestId(request.getId());
        m.setIsDownloading(true);
        m.setIsDownloadFailed(false);
        BaseActivity.mainFetch.enqueue(request);
        refresh(m);
    }

    /**
     * A message matches only while it still has a request, the ids are equal and it is marked
     * downloading, so events that arrive after a cancel are ignored.
     */
    private boolean isRequestOf(ChatMessage m, Request request) {
        return m.getRequest() != null && m.getRequestId() == request.getId() && Boolean.TRUE.equals(m.getIsDownloading());
    }

    /**
     * The MIME type comes from the lower-cased extension and may be null if the extension is
     * unknown. The file is shared through a FileProvider URI with read permission. Any failure,
     * such as no app able to open it, is logged and shown as a toast.
     */
    private void openFile(File file) {
        try {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    FilenameUtils.getExtension(file.getName()).toLowerCase(Locale.US));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.alsaria.arshbread.provider", file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            listener.SysLog(e, null, false, true);
            listener.CustomToast(context, context.getString(R.string.toast_errorInOperation));
        }
    }

    /**
     * A playing message is paused. Otherwise every other playing message is paused and its icon
     * reset; the player is prepared on its first play, then started and tracked.
     */
    private void playOrPause(ItemChatAudioBinding b, ChatMessage m) {
        MediaPlayer player = m.getMediaPlayer();
        try {
            if (player.isPlaying()) {
                pause(m);
                b.audioPlayPause.setImageResource(R.drawable.ic_play_arrow);
                return;
            }
            // Only one message plays at a time.
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage other = messages.get(i);
                if (other != m && other.getMediaPlayer() != null && other.getMediaPlayer().isPlaying()) {
                    pause(other);
                    setAudioPlayIcon(i, recyclerView);
                }
            }
            // A null position means the player was never prepared: reset drops any old source
            // before the local file is set, and prepare runs synchronously on this thread.
            if (m.getAudioCurrentPosition() == null) {
                player.reset();
                player.setDataSource(localFile(m).getPath());
                player.prepare();
                // On completion tracking stops and the player rewinds; position 0 keeps it counted
                // as prepared, so the next play starts it without preparing again.
                player.setOnCompletionListener(mp -> {
                    m.getHandler().removeMessages(0);
                    mp.seekTo(0);
                    m.setAudioCurrentPosition(0);
                    refresh(m);
                });
                m.setAudioCurrentPosition(0);
            }
            player.start();
            b.audioSeekbar.setMax(player.getDuration());
            b.audioPlayPause.setImageResource(R.drawable.ic_pause);
            trackAudio(m);
        } catch (Exception e) {
            listener.SysLog(e, null, false, true);
            listener.CustomToast(context, context.getString(R.string.toast_errorInOperation));
        }
    }

    /**
     * The saved position keeps bindAudio treating the player as prepared; removeMessages(0) drops
     * pending tracker runnables, since posted runnables carry what 0.
     */
    private void pause(ChatMessage m) {
        m.getMediaPlayer().pause();
        m.setAudioCurrentPosition(m.getMediaPlayer().getCurrentPosition());
        m.getHandler().removeMessages(0);
    }

    // Moves the seek bar of the message's row, if shown, while it plays.
    private void trackAudio(ChatMessage m) {
        // Runs every 500 ms on the message's Handler. Each run finds the row by the message's
        // current index, so it follows the row as the list shifts, and stops posting once the
        // player is no longer playing.
        m.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = m.getMediaPlayer();
                View row = getViewByPosition(messages.indexOf(m), recyclerView);
                if (row != null) {
                    ((SeekBar) row.findViewById(R.id.audio_seekbar)).setProgress(player.getCurrentPosition());
                    ((TextView) row.findViewById(R.id.audio_time_elapsed)).setText(formatTime(player.getCurrentPosition()));
                }
                if (player.isPlaying()) {
                    m.getHandler().postDelayed(this, 500);
                }
            }
        }, 500);
    }

    /**
     * Minutes do not wrap into hours: 75,500 ms gives 75500 / 60000 = 1 and 75500 / 1000 % 60 =
     * 15, so "01:15", and 3,700,000 ms gives "61:40".
     */
    private String formatTime(int milliseconds) {
        return String.format(Locale.US, "%02d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
    }

    /**
     * Each item is shown or hidden by a rule on ownership, sent state (an id that is not 0),
     * failure, upload state and chat type. Every item closes the dialog before its action runs.
     * The save, share and report items are hidden for every message.
     */
    private void showOptions(ChatMessage m) {
        setDismissKeyboard();
        // In saved messages, every message counts as one's own, for editing and for the viewers
        // list.
        boolean mine = isMine(m) || isSavedMessage;
        boolean sent = m.getId() != 0;
        boolean uploading = Boolean.TRUE.equals(m.getIsInUploading());
        boolean failure = Boolean.TRUE.equals(m.getUploadFailure()) || Boolean.TRUE.equals(m.getEditFailure());
        String text = m.getType() == ChatMessage.TYPE_TEXT_MESSAGE ? m.getMessage() : m.getCaption();

        Dialog dialog = new Dialog(activity, R.style.MaterialDialogSheet);
        DialogMessageOptionsBinding options = DialogMessageOptionsBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(options.getRoot());
        // The dialog is five sixths of listener.width wide; 1080 gives 900.
        dialog.getWindow().setLayout(listener.width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Copy appears only when there is text, and it copies the body or caption read when the
        // dialog opened.
        option(dialog, options.copyMessage, !TextUtils.isEmpty(text), () -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
        });
        option(dialog, options.openFile, m.getType() == ChatMessage.TYPE_FILE && localFile(m).exists(),
                () -> openFile(localFile(m)));
        // Replies need a sent, unfailed message in a chat that is not blocked; in chatType 2, only
        // admins may reply.
        option(dialog, options.replyMessage, sent && !failure && !isBlocked && (chatType != 2 || isAdmin),
                () -> pass(m, OPTION_REPLY));
        option(dialog, options.editMessage, mine && sent && !failure && !uploading, () -> pass(m, OPTION_EDIT));
        option(dialog, options.forward, sent && !failure, () -> pass(m, OPTION_FORWARD));
        option(dialog, options.pinMessage, sent && !isSavedMessage && (isAdmin || chatType == 1), () -> pass(m, OPTION_PIN));
        option(dialog, options.contentSeenCount, sent && (chatType == 2 || chatType == 3) && (mine || isAdmin),
                () -> pass(m, OPTION_VIEWERS));
        // Retry and cancel appear together, only for a failed message that is not uploading.
        option(dialog, options.retry, failure && !uploading, () -> pass(m, OPTION_RETRY));
        option(dialog, options.cancelSending, failure && !uploading, () -> pass(m, OPTION_CANCEL));
        option(dialog, options.deleteMessage, canDelete(m) && !uploading, () -> pass(m, OPTION_DELETE));
        options.saveToGallery.setVisibility(View.GONE);
        options.saveToMusic.setVisibility(View.GONE);
        options.saveToDownload.setVisibility(View.GONE);
        options.shareMessage.setVisibility(View.GONE);
        options.reportMessage.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * The dialog is dismissed before the action runs.
     */
    private void option(Dialog dialog, View item, boolean visible, Runnable action) {
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(v -> {
            dialog.dismiss();
            action.run();
        });
    }

    /**
     * Sends the message's current index, which is -1 if the message has left the list.
     */
    private void pass(ChatMessage m, int option) {
        listener.onPassMessageOption(messages.indexOf(m), option, m);
    }

    /**
     * Compares as text, so the sender id's type need not match personId's.
     */
    private boolean isMine(ChatMessage m) {
        return String.valueOf(m.getSenderId()).equals(personId);
    }

    // Private and saved chats delete any message (the fragment picks for whom); others need owner or admin.
    private boolean canDelete(ChatMessage m) {
        return isSavedMessage || chatType == 1 || isAdmin || isMine(m);
    }

    /**
     * Returns true only when it starts selection, which consumes the long tap and selects this
     * first message. It returns false if selection is already on, if the user may not delete the
     * message, or if it is uploading.
     */
    private boolean startMultipleSelect(ChatMessage m) {
        if (isMultipleSelected || !canDelete(m) || Boolean.TRUE.equals(m.getIsInUploading())) {
            return false;
        }
        isMultipleSelected = true;
        setDismissKeyboard();
        listener.showMultipleDeleteHeader();
        listener.onItemSelectedListener(messages.indexOf(m));
        return true;
    }

    /**
     * While several messages are being selected a tap toggles the message and does nothing else;
     * returns whether it was taken that way.
     */
    private boolean select(ChatMessage m) {
        if (!isMultipleSelected) {
            return false;
        }
        // A message the user may not delete, or one that is uploading, is not toggled, but the tap
        // is still consumed.
        if (canDelete(m) && !Boolean.TRUE.equals(m.getIsInUploading())) {
            listener.onItemSelectedListener(messages.indexOf(m));
        }
        return true;
    }

    /**
     * Searches only the loaded messages for the replied id. If found, it scrolls there and, 100 ms
     * later so the row has time to be laid out, clicks that row's selection view to flash it; if
     * not, it shows a not-found toast.
     */
    private void showRepliedMessage(ChatMessage m) {
        for (int i = 0; i < messages.size(); i++) {
            if (m.getReplyMessageId() != null && messages.get(i).getId() == m.getReplyMessageId()) {
                int position = i;
                recyclerView.scrollToPosition(position);
                recyclerView.postDelayed(() -> {
                    View row = getViewByPosition(position, recyclerView);
                    if (row != null) {
                        row.findViewById(R.id.reply_view_selection).performClick();
                    }
                }, 100);
                return;
            }
        }
        listener.CustomToast(context, context.getString(R.string.toast_notFind));
    }

    /**
     * Tints the row blue, then sets it back to transparent after 1000 ms.
     */
    private void highlight(View rootLayout) {
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_blue));
        rootLayout.postDelayed(() -> rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent)), 1000);
    }

    /**
     * Does nothing for a message no longer in the list, where indexOf gives -1.
     */
    private void refresh(ChatMessage m) {
        int position = messages.indexOf(m);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Returns null when the row is not laid out, for example when it is scrolled off screen;
     * callers check for that.
     */
    public View getViewByPosition(int position, RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Switching to uploading makes the rebind show the upload layout and hide the retry button.
     */
    public void retryUpload(int position, RecyclerView recyclerView) {
        messages.get(position).setUploadFailure(false);
        messages.get(position).setIsInUploading(true);
        notifyItemChanged(position);
    }

    /**
     * Only a visible row is changed; a row off screen gets the play icon from bindAudio when it is
     * rebound, since its player is then paused.
     */
    public void setAudioPlayIcon(int position, RecyclerView recyclerView) {
        View row = getViewByPosition(position, recyclerView);
        if (row != null) {
            ((ImageView) row.findViewById(R.id.audio_play_pause)).setImageResource(R.drawable.ic_play_arrow);
        }
    }

    /**
     * Closes the keyboard, then notifies the listener's DismissKeyboard callback.
     */
    public void setDismissKeyboard() {
        listener.closeKeyboard();
        listener.onDismissKeyboard();
    }

    /**
     * Puts the pre-edit text back into the body or the caption, by message type, and clears the
     * edit failure.
     */
    public void setEditCancel(int position, RecyclerView recyclerView, String uneditedText) {
        ChatMessage m = messages.get(position);
        if (m.getType() == ChatMessage.TYPE_TEXT_MESSAGE) {
            m.setMessage(uneditedText);
        } else {
            m.setCaption(uneditedText);
        }
        m.setEditFailure(false);
        notifyItemChanged(position);
    }

    /**
     * An edit failure turns the footer icon to the error colour and offers retry and cancel in the
     * dialog.
     */
    public void setEditFailure(int position, RecyclerView recyclerView) {
        messages.get(position).setEditFailure(true);
        notifyItemChanged(position);
    }

    /**
     * Stores the new text where bindMessage reads it, and sets the local edited flag that the
     * footer shows.
     */
    public void setEditedMessage(int position, RecyclerView recyclerView, String text) {
        ChatMessage m = messages.get(position);
        if (m.getType() == ChatMessage.TYPE_TEXT_MESSAGE) {
            m.setMessage(text);
        } else {
            m.setCaption(text);
        }
        m.setIsEdited(true);
        m.setEditFailure(false);
        notifyItemChanged(position);
    }

    /**
     * Nothing in the adapter clears selection mode, so leaving it needs a call with false.
     */
    public void setIsMultipleSelected(boolean isMultipleSelected) {
        this.isMultipleSelected = isMultipleSelected;
    }

    /**
     * Re-arms the one-time load request; a value of 1 stops further requests.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        loadMoreRequested = false;
    }

    // The other side has seen the chat: every own message is seen.
    public void setSeenEdited() {
        // Only own messages with a count of 0 are raised to 1, so real counts stay; the whole list
        // is rebound because any row may change.
        for (ChatMessage m : messages) {
            if (isMine(m) && m.getChatContent() != null && m.getChatContent().SeenCount == 0) {
                m.getChatContent().SeenCount = 1;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stops the upload state and marks it failed, so the rebind shows the retry button and the
     * error-coloured icon.
     */
    public void setUploadFailure(int position, RecyclerView recyclerView) {
        messages.get(position).setUploadFailure(true);
        messages.get(position).setIsInUploading(false);
        notifyItemChanged(position);
    }

    /**
     * Clears both upload flags and marks it done; whether the upload icon stays then depends on
     * the message id.
     */
    public void setUploadProgressGone(int position, RecyclerView recyclerView) {
        messages.get(position).setIsInUploading(false);
        messages.get(position).setUploadFailure(false);
        messages.get(position).setUploadCompleted(true);
        notifyItemChanged(position);
    }

    // Upload callbacks may come from a network thread.
    public void updateUploadProgress(int position, RecyclerView recyclerView, long uploaded, long total) {
        // The row and its bar are looked up when the runnable runs on the UI thread; a row off
        // screen or without the bar is skipped, and 512 of 2048 bytes gives 25.
        activity.runOnUiThread(() -> {
            View row = getViewByPosition(position, recyclerView);
            ProgressBar progressBar = row == null ? null : row.findViewById(R.id.upload_progressbar);
            if (progressBar != null && total > 0) {
                progressBar.setProgress((int) (uploaded * 100 / total));
            }
        });
    }

    /**
     * Used the next time sender images bind in chatType 2; rows already bound keep the old image
     * until they rebind.
     */
    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }
}
