package com.alsaria.atistore.chat_helpers.emoji;

import com.alsaria.atistore.chat_helpers.emoji.emoji.EmojiCategory;

/**
 * Supplies the emoji categories that EmojiManager.install registers.
 */
public interface EmojiProvider {
    EmojiCategory[] getCategories();
}
