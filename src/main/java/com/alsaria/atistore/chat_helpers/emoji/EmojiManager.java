/*
 * Singleton registry of the emoji set. install reads the provider's categories, indexes each emoji
 * by its Unicode text and compiles one alternation regex over all the texts. replaceWithImages and
 * the package's lookups depend on install having run; each goes through verifyInstalled and throws
 * IllegalStateException otherwise. Calling install again replaces the categories, the map and the
 * pattern.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;
import com.alsaria.atistore.chat_helpers.emoji.emoji.EmojiCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the installed emoji set, finds emojis in text and puts an EmojiSpan over each.
 */
public final class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    /**
     * Keyed by Unicode text; if two emojis share a text, the one installed later wins.
     */
    private final Map<String, Emoji> emojiMap = new HashMap<>();
    private EmojiCategory[] categories;
    private Pattern emojiPattern;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public static void install(EmojiProvider provider) {
        INSTANCE.categories = Utils.checkNotNull(provider.getCategories(), "categories == null");
        // Cleared so that a second install keeps no entries from the previous set.
        INSTANCE.emojiMap.clear();
        List<String> unicodes = new ArrayList<>();
        for (EmojiCategory category : INSTANCE.categories) {
            for (Emoji emoji : category.getEmojis()) {
                INSTANCE.emojiMap.put(emoji.getUnicode(), emoji);
                unicodes.add(emoji.getUnicode());
            }
        }
        // Longest first, so an emoji is never matched by a shorter one it starts with.
        Collections.sort(unicodes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Collections.sort is stable, so texts of equal length keep their provider order.
                return b.length() - a.length();
            }
        });
        StringBuilder regex = new StringBuilder();
        for (String unicode : unicodes) {
            if (regex.length() > 0) {
                regex.append('|');
            }
            // Pattern.quote makes each text literal, so regex metacharacters inside it match only
            // themselves.
            regex.append(Pattern.quote(unicode));
        }
        // Example: texts "ab" and "a" give \Qab\E|\Qa\E. In "xab" the alternation tries "ab" first
        // at index 1 and matches it whole, rather than "a".
        INSTANCE.emojiPattern = Pattern.compile(regex.toString());
    }

    public static void replaceWithImages(Context context, Spannable text, float emojiSize) {
        EmojiManager emojiManager = getInstance();
        // Throws before any span is removed, so text passed in before install is left untouched.
        emojiManager.verifyInstalled();
        // Old spans may have another size or cover text that has since changed, so all are redone.
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(span);
        }
        // find resumes after the previous match's end, so ranges never overlap and neither do the
        // spans.
        for (EmojiRange range : emojiManager.findAllEmojis(text)) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of an emoji out of its span.
            text.setSpan(new EmojiSpan(context, range.emoji.getResource(), emojiSize),
                    range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void verifyInstalled() {
        // categories is set only by install, and only after checkNotNull passes, so a provider
        // returning null leaves the manager uninstalled.
        if (categories == null) {
            throw new IllegalStateException("Please install an EmojiProvider through the EmojiManager.install() method first.");
        }
    }

    EmojiCategory[] getCategories() {
        verifyInstalled();
        return categories;
    }

    List<EmojiRange> findAllEmojis(CharSequence text) {
        verifyInstalled();
        List<EmojiRange> result = new ArrayList<>();
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            // Each match is a key of emojiMap, since the pattern is built from the same texts.
            result.add(new EmojiRange(matcher.start(), matcher.end(), emojiMap.get(matcher.group())));
        }
        return result;
    }

    Emoji findEmoji(CharSequence candidate) {
        verifyInstalled();
        // Returns null for text that is not an installed emoji. toString is needed because the
        // keys are Strings and another CharSequence would not equal them.
        return emojiMap.get(candidate.toString());
    }
}
