/*
 * Square image cell that shows one emoji's drawable and passes clicks and long clicks, with that
 * emoji, to listeners set from inside the package. Both handlers do nothing until setEmoji has
 * run.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiLongClickListener;

/**
 * Square grid cell showing one emoji and reporting clicks and long clicks on it.
 */
public final class EmojiImageView extends AppCompatImageView {
    /**
     * Null until setEmoji; both click handlers check it.
     */
    private Emoji currentEmoji;
    private OnEmojiClickListener clickListener;
    private OnEmojiLongClickListener longClickListener;

    public EmojiImageView(Context context) {
        this(context, null);
    }

    public EmojiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null checks let a cell exist with no listeners or no emoji yet.
                if (clickListener != null && currentEmoji != null) {
                    clickListener.onEmojiClick(EmojiImageView.this, currentEmoji);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null && currentEmoji != null) {
                    longClickListener.onEmojiLongClick(EmojiImageView.this, currentEmoji);
                }
                // Returning true consumes the long press even with no listener, so no ordinary
                // click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, so cells in a column grid stay square whatever
        // height the parent offers.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

    public void setEmoji(Emoji emoji) {
        currentEmoji = emoji;
        // emoji must not be null, because getResource is called on it.
        setImageResource(emoji.getResource());
    }

    /**
     * Shows the given emoji if it differs from the one shown.
     */
    public void updateEmoji(Emoji emoji) {
        // Emoji.equals compares both text and drawable. A cell shown the same emoji again skips
        // setImageResource, and a null currentEmoji never matches, so the first call always sets.
        if (!emoji.equals(currentEmoji)) {
            setEmoji(emoji);
        }
    }

    /**
     * Package-private, so only classes in this package wire the listeners.
     */
    void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.clickListener = listener;
    }

    void setOnEmojiLongClickListener(OnEmojiLongClickListener listener) {
        this.longClickListener = listener;
    }
}
