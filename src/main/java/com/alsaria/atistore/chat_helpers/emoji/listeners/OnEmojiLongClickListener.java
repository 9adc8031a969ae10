/*
 * Callback with one method, passed the long-pressed EmojiImageView and an Emoji.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

import com.alsaria.atistore.chat_helpers.emoji.EmojiImageView;
import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

public interface OnEmojiLongClickListener {
    void onEmojiLongClick(EmojiImageView emojiImageView, Emoji emoji);
}
