/*
 * Loads variants lazily on the first getVariant into a map keyed by base emoji text. It returns
 * the stored variant for an emoji, or the emoji itself when none is stored. persist writes the map
 * back in the same format it reads.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the chosen variant of each emoji in SharedPreferences, as "base=variant" pairs joined
 * by "~".
 */
public final class VariantEmojiManager implements VariantEmoji {
    private static final String PREFERENCE_NAME = "emoji-variant-manager";
    private static final String VARIANT_EMOJIS = "variant-emojis";
    private static final String SEPARATOR = "~";
    private static final String PAIR_SEPARATOR = "=";

    private final Context context;
    /**
     * Null until the first getVariant call loads it.
     */
    private Map<String, Emoji> variants;

    public VariantEmojiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Emoji getVariant(Emoji desiredEmoji) {
        if (variants == null) {
            variants = new HashMap<>();
            String saved = getPreferences().getString(VARIANT_EMOJIS, "");
            for (String pair : saved.split(SEPARATOR)) {
                // Example: "X=Y" splits to [X, Y] and is kept. "X=" gives [X], and an empty stored
                // value gives [""]; both have length 1 and are skipped.
                String[] parts = pair.split(PAIR_SEPARATOR);
                // Only the variant must be an installed emoji; the base key is stored as written.
                Emoji variant = parts.length == 2 ? EmojiManager.getInstance().findEmoji(parts[1]) : null;
                if (variant != null) {
                    variants.put(parts[0], variant);
                }
            }
        }
        Emoji variant = variants.get(desiredEmoji.getUnicode());
        // Falls back to the requested emoji when no variant is stored.
        return variant != null ? variant : desiredEmoji;
    }

    @Override
    public void persist() {
        // Never loaded means nothing changed, so the stored value is kept.
        if (variants == null) {
            return;
        }
        StringBuilder saved = new StringBuilder();
        // HashMap order is unspecified, so the saved order may vary; reading does not depend on
        // it.
        for (Map.Entry<String, Emoji> entry : variants.entrySet()) {
            if (saved.length() > 0) {
                saved.append(SEPARATOR);
            }
            saved.append(entry.getKey()).append(PAIR_SEPARATOR).append(entry.getValue().getUnicode());
        }
        getPreferences().edit().putString(VARIANT_EMOJIS, saved.toString()).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
