package com.alsaria.atistore.chat_helpers.emoji;

import com.alsaria.atistore.chat_helpers.emoji.emoji.Emoji;

/**
 * The variant (for example a skin tone) chosen for each emoji.
 */
public interface VariantEmoji {
    Emoji getVariant(Emoji desiredEmoji);

    void persist();
}
