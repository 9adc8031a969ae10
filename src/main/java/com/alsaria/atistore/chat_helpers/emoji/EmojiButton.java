package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.alsaria.atistore.R;

/**
 * Button whose text shows emoji as images at emojiSize.
 */
public class EmojiButton extends AppCompatButton {
    private float emojiSize;

    public EmojiButton(Context context) {
        this(context, null);
    }

    public EmojiButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor, where Application.onCreate has not installed the emoji
        // provider.
        if (!this.isInEditMode()) {
            EmojiManager.getInstance().verifyInstalled();
        }

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Default size is the font's line height. Ascent is negative, so ascent -30 and descent 8
        // give 38 px.
        float defaultEmojiSize = fontMetrics.descent - fontMetrics.ascent;

        if (attrs == null) {
            emojiSize = defaultEmojiSize;
        } else {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.EmojiButton);

            try {
                // Index 0 is the first attribute in the EmojiButton styleable.
                emojiSize = typedArray.getDimension(0,
                        defaultEmojiSize);
            } finally {
                typedArray.recycle();
            }
        }

        // The super constructor's setText ran while emojiSize was still 0. This pass redoes it
        // with the real size.
        this.setText(this.getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text is shown as empty text.
        if (text == null) {
            text = "";
        }

        final SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        EmojiManager.replaceWithImages(this.getContext(), spannable, emojiSize);
        super.setText(spannable, type);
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
        // Takes whole pixels. Without notify, the new size is used only on the next setText.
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
        this.setEmojiSize(this.getResources().getDimensionPixelSize(emojiSizeRes), notifyChangedNeeded);
    }
}
