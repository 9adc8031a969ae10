/*
 * Immutable emoji value built from one code point and a drawable, equal to another only when both
 * text and drawable match.
 */
package com.alsaria.atistore.chat_helpers.emoji.emoji;

import androidx.annotation.DrawableRes;

/**
 * One emoji: its Unicode text and the drawable shown in its place.
 */
public final class Emoji {
    private final String unicode;
    @DrawableRes
    private final int resource;

    public Emoji(int codePoint, @DrawableRes int resource) {
        // Character.toChars gives two chars for code points above U+FFFF, so the text is one or
        // two chars long.
        this.unicode = new String(Character.toChars(codePoint));
        this.resource = resource;
    }

    public String getUnicode() {
        return unicode;
    }

    @DrawableRes
    public int getResource() {
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Emoji that = (Emoji) o;
        // Two emojis with the same text but different drawables are not equal.
        return resource == that.resource && unicode.equals(that.unicode);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal emojis hash alike.
        return 31 * unicode.hashCode() + resource;
    }
}
