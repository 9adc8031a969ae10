/*
 * Shows one emoji category as a scroll-free-bar grid whose column width and spacing come from
 * dimension resources. The constructor only fixes the layout. init must then be called to attach
 * an adapter built from the category's emoji, the variant manager and the click listeners.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.widget.GridView;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.emoji.EmojiCategory;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiLongClickListener;

class EmojiGridView extends GridView {
    EmojiGridView(Context context) {
        super(context);
        Resources resources = getResources();
        int emojiSize = resources.getDimensionPixelSize(R.dimen.emoji_grid_view_column_width);
        int emojiSpacing = resources.getDimensionPixelSize(R.dimen.emoji_grid_view_spacing);
        setColumnWidth(emojiSize);
        setHorizontalSpacing(emojiSpacing);
        setVerticalSpacing(emojiSpacing);
        setPadding(emojiSpacing, emojiSpacing, emojiSpacing, emojiSpacing);
        // AUTO_FIT fits as many columns of the set width as the view's width allows.
        setNumColumns(AUTO_FIT);
        // Padding equals the spacing, so edge gaps match inner gaps, and disabling clipping lets
        // cells scroll through that padding.
        setClipToPadding(false);
        setVerticalScrollBarEnabled(false);
    }

    protected EmojiArrayAdapter emojiArrayAdapter;

    /**
     * Returns this so creation and init can be chained in one expression.
     */
    public EmojiGridView init(OnEmojiClickListener listener, OnEmojiLongClickListener longListener, EmojiCategory emojiCategory,
                              VariantEmoji variantEmoji) {
        emojiArrayAdapter = new EmojiArrayAdapter(getContext(), emojiCategory.getEmojis(), variantEmoji, listener, longListener);
        setAdapter(emojiArrayAdapter);
        return this;
    }
}
