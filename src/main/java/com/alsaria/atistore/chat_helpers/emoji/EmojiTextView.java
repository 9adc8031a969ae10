/*
 * Text view that passes every setText through EmojiManager.replaceWithImages on a copy of the
 * text, sizing emoji from the paint's font height. Outside the layout editor, EmojiManager must be
 * installed before one is created.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text shows emoji as images at the font's line height.
 */
public class EmojiTextView extends AppCompatTextView {
    private float emojiSize;

    public EmojiTextView(Context context) {
        this(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor, so previews render without an installed provider.
        if (!isInEditMode()) {
            EmojiManager.getInstance().verifyInstalled();
        }

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Example: ascent -20 and descent 5 give a 25px emoji.
        emojiSize = fontMetrics.descent - fontMetrics.ascent;

        // The super constructor's setText ran while emojiSize was still 0.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty so the builder and the span pass always get a value.
        if (text == null) {
            text = "";
        }

        // Working on a copy leaves the caller's text unchanged.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        EmojiManager.replaceWithImages(getContext(), spannable, emojiSize);
        super.setText(spannable, type);
    }
}
