/*
 * Provides an edit field that redraws emoji characters as images at emojiSize, after every text
 * change and after size changes. Emoji are inserted at the cursor or over the selection, and
 * backspace is simulated with a synthetic delete key event. The back key is intercepted before the
 * input method sees it. If the caller-maintained keyboard flag is true, the keyboard listener is
 * told the keyboard was hidden; otherwise the back-press listener runs. Callers must keep that
 * flag current through setKeyboardVisibility for the back key to route correctly.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

public class EmojiEditText extends AppCompatEditText implements EmojiEditTextInterface {
    /**
     * Image size in pixels for drawn emoji; it defaults to the text line height.
     */
    private float emojiSize;
    private OnBackPressedListener onBackPressedListener;
    private OnKeyboardListener onKeyboardListener;
    /**
     * Starts true, so a back press reports a hidden keyboard until a caller sets the flag to
     * false.
     */
    private Boolean isKeyboardVisible = true;
    private Boolean isFragment = false;
    private Boolean closeFragment = isFragment;

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor preview, where the emoji manager is not installed.
        if (!this.isInEditMode()) {
            EmojiManager.getInstance().verifyInstalled();
        }

        final Paint.FontMetrics fontMetrics = this.getPaint().getFontMetrics();
        // Ascent is negative, so with ascent -30 and descent 8 the default size is 38 px.
        final float defaultEmojiSize = fontMetrics.descent - fontMetrics.ascent;

        if (attrs == null) {
            emojiSize = defaultEmojiSize;
        } else {
            final TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs,
                    R.styleable.EmojiEditText);

            try {
                // Reads attribute index 0 of the EmojiEditText styleable and falls back to the
                // line height.
                emojiSize = typedArray.getDimension(0,
                        defaultEmojiSize);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading throws.
                typedArray.recycle();
            }
        }

        // Re-setting the text sends any initial text through onTextChanged, so its emoji become
        // images.
        this.setText(this.getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Passes the whole editable text, not just the changed range, and replaces emoji in place.
        EmojiManager.replaceWithImages(this.getContext(), this.getText(), emojiSize);
    }

    @Override
    public void backspace() {
        // Only a DOWN event for DEL is sent, which the normal key handling treats as one
        // soft-keyboard delete.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);

        this.dispatchKeyEvent(event);
    }

    @Override
    public void input(Emoji emoji) {
        // A null emoji is ignored.
        if ((emoji != null)) {
            int start = this.getSelectionStart();
            int end = this.getSelectionEnd();

            // A negative selection start means there is no cursor, so the emoji is appended at the
            // end.
            if (start < 0) {
                this.append(emoji.getUnicode());
            } else {
                // min and max handle a backwards selection: with start 5 and end 2, the range 2 to
                // 5 is replaced by the emoji text.
                this.getText().replace(Math.min(start, end), Math.max(start, end),
                        emoji.getUnicode(), 0, emoji.getUnicode().length());
            }
        }
    }

    public Boolean getIsKeyboardVisible() {
        return isKeyboardVisible;
    }

    public void setIsKeyboardVisible(boolean visible) {
        this.isKeyboardVisible = visible;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acts only on the UP event of Back and returns true, so the default back handling is
        // skipped even when no listener is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            try {
                // With no keyboard listener, neither callback runs. Any exception from either
                // callback is caught and logged below.
                if (onKeyboardListener != null) {
                    if (getIsKeyboardVisible()) {
                        onKeyboardListener.onSoftKeyboardHidden();
                    } else {
                        onBackPressedListener.onBackPressed();
                    }
                }
            } catch (Exception e) {
                Log.d("Exception EditText", "onKeyPreIme: ");
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void addOnBackPressedListener(OnBackPressedListener backPressedListener) {
        onBackPressedListener = backPressedListener;

    }

    public void addOnKeyboardListener(OnKeyboardListener listener) {
        onKeyboardListener = listener;
    }


    public float getEmojiSize() {
        return emojiSize;
    }

    /**
     * Sets the size of the emojis. Call with notifyChange=true to update the view.
     */
    public final void setEmojiSize(int emojiSize) {
        setEmojiSize(emojiSize, true);
    }

    /**
     * Sets the size of the emojis. Call with notifyChange=true to update the view.
     */
    public final void setEmojiSize(int emojiSize, boolean notifyChangedNeeded) {
        // Re-setting the text triggers onTextChanged, which redraws emoji at the new size.
        this.emojiSize = emojiSize;
        if (notifyChangedNeeded) {
            this.setText(this.getText());
        }
    }

    /**
     * Sets the size of the emojis by resource. Call with notifyChange=true to update the view.
     */
    public final void setEmojiSizeRes(int emojiSizeRes) {
        setEmojiSizeRes(emojiSizeRes, true);
    }

    /**
     * Sets the size of the emojis by resource. Call with notifyChange=true to update the view.
     */
    public final void setEmojiSizeRes(int emojiSizeRes, boolean notifyChangedNeeded) {
        // Resolves the dimension resource to whole pixels before storing it.
        this.setEmojiSize(this.getResources().getDimensionPixelSize(emojiSizeRes), notifyChangedNeeded);
    }

    @Override
    public void setKeyboardVisibility(Boolean screen) {
        // Sets the flag that onKeyPreIme uses to choose which callback the back key fires.
        setIsKeyboardVisible(screen);
    }


    /**
     * Called when Back is pressed while the keyboard flag is false.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    /**
     * Called when Back is pressed while the keyboard flag is true.
     */
    public interface OnKeyboardListener {
        void onSoftKeyboardHidden();
    }

}
