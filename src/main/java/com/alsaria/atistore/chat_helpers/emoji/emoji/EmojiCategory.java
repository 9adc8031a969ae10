package com.alsaria.atistore.chat_helpers.emoji.emoji;

import androidx.annotation.DrawableRes;

/**
 * One tab of the emoji keyboard: its emojis and the icon on its tab.
 */
public final class EmojiCategory {
    private final Emoji[] emojis;
    @DrawableRes
    private final int icon;

    public EmojiCategory(Emoji[] emojis, @DrawableRes int icon) {
        this.emojis = emojis;
        this.icon = icon;
    }

    public Emoji[] getEmojis() {
        return emojis;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}
