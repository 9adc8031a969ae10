/*
 * Callback with one method, passed the clicked EmojiImageView and an Emoji.
 */
package com.alsaria.atistore.chat_helpers.emoji.listeners;

import com.alsaria.atistore.chat_helpers.emoji.EmojiImageView;
import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

public interface OnEmojiClickListener {
    void onEmojiClick(EmojiImageView emojiImageView, Emoji emoji);
}
