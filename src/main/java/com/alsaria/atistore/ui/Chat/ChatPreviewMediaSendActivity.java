/*
 * Lets the user preview one picked image or video, add a caption with an emoji popup, and hand the
 * result back to the caller as an activity result. onCreate reads the filePath, mediaType and
 * userName extras and wires the caption, popup and soft keyboard so the emoji button's icon
 * follows whichever is open. It then loads the media: an image over 500 KB is replaced by a
 * compressed copy, and a video is shown unchanged. The chosen path is kept in mediafilePath. The
 * send button checks that path against the size limit and returns it with the caption and media
 * type, while back from the caption cancels instead.
 */
package com.alsaria.atistore.ui.Chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.alsaria.atistore.BaseActivity;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiEditText;
import com.alsaria.atistore.chat_helpers.emoji.EmojiUniversal;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupDismissListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiPopupShownListener;
import com.alsaria.atistore.image.TouchImageView;

import id.zelory.compressor.Compressor;

import java.io.File;

public class ChatPreviewMediaSendActivity extends BaseActivity {
    private String filePath;
    /**
     * Read with default 0, which matches no branch of the loading switch, so an absent extra shows
     * no media and leaves mediafilePath unset.
     */
    private int mediaType;
    private EmojiEditText caption;
    TouchImageView image;
    /**
     * The path returned on send: the compressed copy for a large image, otherwise filePath. It
     * stays null if mediaType is not 1 to 4 or loading throws, and that null is then what the size
     * check and the result receive.
     */
    String mediafilePath;
    private ImageView emoji;
    EmojiUniversal emojiUniversal;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_preview_media_send);
        // Any exception from here on is logged and toasted, and the activity stays open with
        // whatever was wired before the failure.
        try {
            ImageView send = findViewById(R.id.send);
            caption = findViewById(R.id.caption);
            image = findViewById(R.id.image);
            VideoView videoView = findViewById(R.id.video);
            RelativeLayout videlayout = findViewById(R.id.video_layout);
            final ImageView play = findViewById(R.id.play);
            emoji = findViewById(R.id.emoji_button);
            rootView = findViewById(R.id.root_view);
            filePath = getIntent().getStringExtra("filePath");
            mediaType = getIntent().getIntExtra("mediaType", 0);
            // String concatenation turns a missing userName extra into the text "null" after the
            // fixed prefix.
            header("ارسال به " + getIntent().getStringExtra("userName"));
            ChatContentFragment.firstLoad = true;
            emojiUniversal = findViewById(R.id.emojiView);
            emojiUniversal.init(caption, this);
            // Uses the keyboard height stored under "KeyboardHeight" in shared, falling back to
            // the popup view's own current value when nothing was saved.
            emojiUniversal.setKeyboardHeight(shared.getInt("KeyboardHeight", emojiUniversal.getKeyboardHeight()));
            caption.requestFocus();
            // These three listeners keep the emoji button's icon in step: the keyboard icon while
            // the popup is up, and the emoji icon once the popup is dismissed or the soft keyboard
            // hides, which also closes the popup.
            emojiUniversal.setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                @Override
                public void onEmojiPopupDismiss() {
                    emoji.setImageResource(R.drawable.ic_emoji);
                }
            });
            emojiUniversal.setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                @Override
                public void onEmojiPopupShown()  {
                    emoji.setImageResource(R.drawable.ic_keyboard);
                }
            });
            caption.addOnKeyboardListener(new EmojiEditText.OnKeyboardListener() {
                @Override
                public void onSoftKeyboardHidden() {
                    emoji.setImageResource(R.drawable.ic_emoji);
                    emojiUniversal.dismiss();
                }
            });
            emoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for the soft keyboard before toggling the popup; SHOW_IMPLICIT is only
                    // a hint, so the system may leave the keyboard hidden.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(caption, InputMethodManager.SHOW_IMPLICIT);
                    emojiUniversal.toggle();
                }
            });
            caption.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Forwards a long press as a click, then returns false so the long press is
                    // not consumed and the field's default long-press handling still runs.
                    caption.callOnClick();
                    return false;
                }
            });
            caption.addOnBackPressedListener(new EmojiEditText.OnBackPressedListener() {
                @Override
                public void onBackPressed() {
                    // Back pressed while the caption has focus ends the screen with
                    // RESULT_CANCELED and no data, using the same slide-out animation as send.
                    setResult(RESULT_CANCELED);
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mediafilePath is checked, not filePath, so a large image is measured after
                    // compression. On failure, @maxFileSize@ in the message is replaced by
                    // appSettingActivity.ChatMaxFileSize and the screen stays open.
                    if (isFileSizeIllegal(mediafilePath)) {
                        CustomToast(getApplicationContext(), getResources().getString(R.string.toast_fileSizeError).replace("@maxFileSize@", appSettingActivity.ChatMaxFileSize));
                    } else {
                        // The caller receives the caption text, the path to upload and the
                        // mediaType exactly as it came in.
                        Intent intent = new Intent();
                        intent.putExtra("caption", caption.getText().toString());
                        intent.putExtra("filePath", mediafilePath);
                        intent.putExtra("mediaType", mediaType);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_right);
                    }
                }
            });
            // Media loading has its own catch so that the play and touch listeners below are still
            // attached when loading fails.
            try {
                // 1 and 2 are images, 3 and 4 are videos
                switch (mediaType) {
                    case 1:
                        image.setVisibility(View.VISIBLE);
                        videlayout.setVisibility(View.GONE);
                        Uri uri = Uri.parse(filePath);
                        // The test is strictly greater than 500. For example, 1,048,576 bytes
                        // gives 1024.0 KB and is compressed, while 512,000 bytes gives exactly
                        // 500.0 KB and is used as it is.
                        if (fileSizeInKB(filePath) > 500) {
                            File compressedImage = new Compressor(this).compressToFile(new File(uri.getPath()));
                            image.setImageURI(Uri.parse(compressedImage.getAbsolutePath()));
                            mediafilePath = (compressedImage.getAbsolutePath());
                        } else {
                            image.setImageURI(uri);
                            mediafilePath = filePath;
                        }
                        break;
                    case 2:
                        image.setVisibility(View.VISIBLE);
                        videlayout.setVisibility(View.GONE);
                        uri = Uri.parse(filePath);
                        // Same handling as case 1: the same 500 KB threshold, with the compressed
                        // copy used for the preview and the result.
                        if (fileSizeInKB(filePath) > 500) {
                            File compressedImage = new Compressor(this).compressToFile(new File(uri.getPath()));
                            image.setImageURI(Uri.parse(compressedImage.getAbsolutePath()));
                            mediafilePath = (compressedImage.getAbsolutePath());
                        } else {
                            image.setImageURI(uri);
                            mediafilePath = filePath;
                        }
                        break;
                    case 3:
                    case 4:
                        image.setVisibility(View.GONE);
                        videlayout.setVisibility(View.VISIBLE);
                        // Videos are never compressed; the view is positioned at 1000 ms but does
                        // not start until play is pressed or the video is tapped.
                        videoView.setVideoURI(Uri.parse(filePath));
                        videoView.seekTo(1000);
                        mediafilePath = filePath;
                        break;
                }
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
                CustomToast(getApplicationContext(), getResources().getString(R.string.toast_errorInOperation));
            }
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overlay hides itself and playback begins from the current position.
                    play.setVisibility(View.GONE);
                    videoView.start();
                }
            });
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    // Only ACTION_DOWN toggles, so one tap switches once between playing and
                    // paused, with the play overlay shown only while paused. Returning false
                    // leaves the event unconsumed.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.d("event", "ACTION_DOWN");
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            play.setVisibility(View.VISIBLE);
                        } else {
                            videoView.start();
                            play.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
            CustomToast(getApplicationContext(), getResources().getString(R.string.toast_errorInOperation));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the emoji popup and resets the icon when the activity leaves the foreground, so
        // the icon matches the closed popup when the screen returns.
        emoji.setImageResource(R.drawable.ic_emoji);
        emojiUniversal.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the size in KB (bytes / 1024). The path is parsed with android.net.Uri, as for
     * compression. A failure is logged and returns 0. File.length() is 0 for a missing file. Either
     * way a 0 result skips compression.
     */
    private double fileSizeInKB(String imagePath) {
        // Get length of file in bytes
        long fileSizeInBytes = 0;
        try {
            Uri uri = Uri.parse(imagePath);
            File file = new File(uri.getPath());
            fileSizeInBytes = file.length();
        } catch (Exception e) {
            e.printStackTrace();
            SysLog(e, null, false, true);
        }

        // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
        return (double) fileSizeInBytes / 1024;
    }
}
