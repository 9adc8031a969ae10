/*
 * Recent emojis are loaded lazily from preferences on the first read, kept in memory newest first
 * and capped at 40. They are written back only when persist is called, and stored texts that are
 * not installed emojis are dropped while loading.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the last used emojis in SharedPreferences, as their Unicode texts joined by "~".
 */
public final class RecentEmojiManager implements RecentEmoji {
    private static final String PREFERENCE_NAME = "emoji-recent-manager";
    private static final String RECENT_EMOJIS = "recent-emojis";
    private static final String SEPARATOR = "~";
    private static final int MAX_RECENTS = 40;

    private final Context context;
    /**
     * Null until the first getRecentEmojis call loads it.
     */
    private List<Emoji> emojiList;

    public RecentEmojiManager(Context context) {
        // Keeps only the application context, so the manager holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Collection<Emoji> getRecentEmojis() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            String saved = getPreferences().getString(RECENT_EMOJIS, "");
            // An empty stored value splits into a single "" entry, which the isEmpty check skips.
            for (String unicode : saved.split(SEPARATOR)) {
                // findEmoji throws IllegalStateException if EmojiManager is not installed.
                Emoji emoji = unicode.isEmpty() ? null : EmojiManager.getInstance().findEmoji(unicode);
                if (emoji != null) {
                    emojiList.add(emoji);
                }
            }
        }
        return emojiList;
    }

    @Override
    public void addEmoji(Emoji emoji) {
        // Loads the list first if needed, so emojiList is non-null below.
        getRecentEmojis();
        // Remove-then-insert moves an emoji that is already present to the front instead of
        // listing it twice; remove matches by equals.
        emojiList.remove(emoji);
        emojiList.add(0, emoji);
        // Example: with 40 stored, adding a new emoji makes 41 and drops the oldest, at the end.
        while (emojiList.size() > MAX_RECENTS) {
            emojiList.remove(emojiList.size() - 1);
        }
    }

    @Override
    public void persist() {
        // Nothing was loaded, so nothing changed and the stored value is kept.
        if (emojiList == null) {
            return;
        }
        StringBuilder saved = new StringBuilder();
        for (Emoji emoji : emojiList) {
            if (saved.length() > 0) {
                saved.append(SEPARATOR);
            }
            saved.append(emoji.getUnicode());
        }
        // apply writes asynchronously and returns at once.
        getPreferences().edit().putString(RECENT_EMOJIS, saved.toString()).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
