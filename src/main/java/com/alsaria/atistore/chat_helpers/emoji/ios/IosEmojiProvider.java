/*
 * Supplies a fixed emoji set of three categories with eight emojis each. Each Emoji is built from
 * a hex value and the drawable whose name carries the same hex digits. Each category takes its tab
 * icon from its first emoji through category(), so reordering an array also changes that tab's
 * icon.
 */
package com.alsaria.atistore.chat_helpers.emoji.ios;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiProvider;
import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;
import com.alsaria.atistore.chat_helpers.emoji.emoji.EmojiCategory;

/**
 * Three categories of eight emojis: people, nature and food. Each tab shows its first emoji.
 */
public final class IosEmojiProvider implements EmojiProvider {
    /**
     * A fresh set of arrays and Emoji objects is built on every call and nothing is cached, so a
     * caller that changes the returned arrays affects only its own copy.
     */
    @Override
    public EmojiCategory[] getCategories() {
        // The order of the categories here is the order of the returned array.
        return new EmojiCategory[]{
                category(new Emoji[]{
                        new Emoji(0x1f600, R.drawable.emoji_1f600),
                        new Emoji(0x1f602, R.drawable.emoji_1f602),
                        new Emoji(0x1f609, R.drawable.emoji_1f609),
                        new Emoji(0x1f60d, R.drawable.emoji_1f60d),
                        new Emoji(0x1f60e, R.drawable.emoji_1f60e),
                        new Emoji(0x1f622, R.drawable.emoji_1f622),
                        new Emoji(0x1f621, R.drawable.emoji_1f621),
                        new Emoji(0x1f914, R.drawable.emoji_1f914)}),
                category(new Emoji[]{
                        new Emoji(0x1f436, R.drawable.emoji_1f436),
                        new Emoji(0x1f431, R.drawable.emoji_1f431),
                        new Emoji(0x1f42d, R.drawable.emoji_1f42d),
                        new Emoji(0x1f98a, R.drawable.emoji_1f98a),
                        new Emoji(0x1f43b, R.drawable.emoji_1f43b),
                        new Emoji(0x1f33b, R.drawable.emoji_1f33b),
                        new Emoji(0x1f332, R.drawable.emoji_1f332),
                        new Emoji(0x1f335, R.drawable.emoji_1f335)}),
                category(new Emoji[]{
                        new Emoji(0x1f34e, R.drawable.emoji_1f34e),
                        new Emoji(0x1f34c, R.drawable.emoji_1f34c),
                        new Emoji(0x1f347, R.drawable.emoji_1f347),
                        new Emoji(0x1f353, R.drawable.emoji_1f353),
                        new Emoji(0x1f355, R.drawable.emoji_1f355),
                        new Emoji(0x1f354, R.drawable.emoji_1f354),
                        new Emoji(0x1f370, R.drawable.emoji_1f370),
                        new Emoji(0x1f369, R.drawable.emoji_1f369)})
        };
    }

    /**
     * The icon is whatever getResource() returns for the first emoji, so the array must not be
     * empty. An empty array throws ArrayIndexOutOfBoundsException here.
     */
    private static EmojiCategory category(Emoji[] emojis) {
        return new EmojiCategory(emojis, emojis[0].getResource());
    }
}
