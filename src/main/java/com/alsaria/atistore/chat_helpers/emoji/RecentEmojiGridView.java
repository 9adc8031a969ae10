/*
 * Grid page for recent emojis. init fills an EmojiArrayAdapter from the RecentEmoji list, and
 * invalidateEmojis reloads that adapter from the same source. init must run before
 * invalidateEmojis, which has no adapter before then.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiLongClickListener;

/**
 * Grid of the recently used emojis, shown as used (no variant lookup).
 */
final class RecentEmojiGridView extends EmojiGridView {
    private RecentEmoji recentEmoji;

    RecentEmojiGridView(Context context) {
        super(context);
    }

    RecentEmojiGridView init(OnEmojiClickListener listener, OnEmojiLongClickListener longListener,
                             RecentEmoji recentEmoji) {
        this.recentEmoji = recentEmoji;
        // toArray takes a snapshot, so emojis added later show only after invalidateEmojis. null
        // takes the place of a variant source.
        emojiArrayAdapter = new EmojiArrayAdapter(getContext(),
                recentEmoji.getRecentEmojis().toArray(new Emoji[0]), null, listener, longListener);
        setAdapter(emojiArrayAdapter);
        return this;
    }

    void invalidateEmojis() {
        // EmojiView calls this each time page 0 is selected.
        emojiArrayAdapter.updateEmojis(recentEmoji.getRecentEmojis());
    }
}
