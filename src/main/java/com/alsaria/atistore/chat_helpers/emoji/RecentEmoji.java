package com.alsaria.atistore.chat_helpers.emoji;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

import java.util.Collection;

/**
 * The recently used emojis, newest first.
 */
public interface RecentEmoji {
    Collection<Emoji> getRecentEmojis();

    void addEmoji(Emoji emoji);

    void persist();
}
