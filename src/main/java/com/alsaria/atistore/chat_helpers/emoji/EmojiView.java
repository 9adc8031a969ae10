/*
 * Builds the emoji keyboard in code: a row of equal-width tab buttons above a ViewPager filled by
 * the nested adapter. Tab i, for each i below the last, opens pager page i. Page 0 is the recent
 * grid and page k is the grid of category k-1, while the last tab has no page and only reports
 * backspace. onPageSelected keeps the tab selection in step with the pager and reloads the recent
 * grid whenever page 0 is shown. Categories are read once from EmojiManager, which throws if no
 * provider is installed.
 */
package com.alsaria.atistore.chat_helpers.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.emoji.EmojiCategory;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiBackspaceClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiClickListener;
import com.alsaria.atistore.chat_helpers.emoji.listeners.OnEmojiLongClickListener;

/**
 * The emoji keyboard: a tab row (recent, one tab per category, backspace) over a pager with one
 * emoji grid per tab.
 */
public final class EmojiView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * One entry more than the pager's page count, since backspace is a tab but not a page.
     */
    private final ImageButton[] tabs;
    private final EmojiPagerAdapter pagerAdapter;
    /**
     * Read at click time, so it may be set after construction or stay null.
     */
    private OnEmojiBackspaceClickListener onEmojiBackspaceClickListener;

    public EmojiView(Context context, OnEmojiClickListener onEmojiClickListener,
                     OnEmojiLongClickListener onEmojiLongClickListener, RecentEmoji recentEmoji,
                     VariantEmoji variantEmoji) {
        super(context);
        setOrientation(VERTICAL);
        // Fills the panel it is added to.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        EmojiCategory[] categories = EmojiManager.getInstance().getCategories();
        final ViewPager emojisPager = new ViewPager(context);
        emojisPager.setId(R.id.emojis_pager);
        LinearLayout emojisTab = new LinearLayout(context);
        emojisTab.setId(R.id.emojis_tab);

        // Tab 0 is recent, tabs 1..n the categories and the last one backspace.
        tabs = new ImageButton[categories.length + 2];
        tabs[0] = addTab(emojisTab, android.R.drawable.ic_menu_recent_history);
        for (int i = 0; i < categories.length; i++) {
            tabs[i + 1] = addTab(emojisTab, categories[i].getIcon());
        }
        tabs[tabs.length - 1] = addTab(emojisTab, android.R.drawable.ic_input_delete);
        // Example: with 3 categories there are 5 tabs and 4 pages; tabs 0 to 3 switch pages and
        // tab 4 is backspace.
        for (int i = 0; i < tabs.length - 1; i++) {
            // Copied into a final local so each click listener captures its own page number.
            final int page = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojisPager.setCurrentItem(page);
                }
            });
        }
        tabs[tabs.length - 1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiBackspaceClickListener != null) {
                    onEmojiBackspaceClickListener.onEmojiBackspaceClick(v);
                }
            }
        });

        // The tab row is exactly as tall as the emoji_grid_view_column_width dimension.
        addView(emojisTab, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.emoji_grid_view_column_width)));
        // Height 0 with weight 1 gives the pager all the height the tab row leaves.
        addView(emojisPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        pagerAdapter = new EmojiPagerAdapter(categories, onEmojiClickListener,
                onEmojiLongClickListener, recentEmoji, variantEmoji);
        // The adapter must be set before setCurrentItem, which can only move to a page the adapter
        // reports.
        emojisPager.setAdapter(pagerAdapter);
        // Opens on the first category while there are no recent emojis.
        int startPage = recentEmoji.getRecentEmojis().isEmpty() ? 1 : 0;
        emojisPager.setCurrentItem(startPage);
        // The listener is added after setCurrentItem, so that call reports nothing, and the
        // initial tab state is set by the direct onPageSelected call.
        emojisPager.addOnPageChangeListener(this);
        onPageSelected(startPage);
    }

    private ImageButton addTab(LinearLayout emojisTab, int icon) {
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(icon);
        tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Width 0 with weight 1 gives every tab an equal share of the row.
        emojisTab.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return tab;
    }

    public void setOnEmojiBackspaceClickListener(OnEmojiBackspaceClickListener listener) {
        this.onEmojiBackspaceClickListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // The backspace tab is left out and is never marked selected.
        for (int i = 0; i < tabs.length - 1; i++) {
            tabs[i].setSelected(i == position);
        }
        if (position == 0) {
            // Does nothing while page 0 is not instantiated; the grid reads the current recent
            // list when it is created.
            pagerAdapter.invalidateRecentEmojis();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Creates each page on demand from its position and keeps a reference only to the recent grid,
     * for later refreshes.
     */
    private static final class EmojiPagerAdapter extends PagerAdapter {
        private final EmojiCategory[] categories;
        private final OnEmojiClickListener listener;
        private final OnEmojiLongClickListener longListener;
        private final RecentEmoji recentEmoji;
        private final VariantEmoji variantEmoji;
        /**
         * Non-null only while page 0 exists: set in instantiateItem and cleared in destroyItem.
         */
        private RecentEmojiGridView recentEmojiGridView;

        EmojiPagerAdapter(EmojiCategory[] categories, OnEmojiClickListener listener,
                          OnEmojiLongClickListener longListener, RecentEmoji recentEmoji,
                          VariantEmoji variantEmoji) {
            this.categories = categories;
            this.listener = listener;
            this.longListener = longListener;
            this.recentEmoji = recentEmoji;
            this.variantEmoji = variantEmoji;
        }

        @Override
        public int getCount() {
            // One page for recents plus one per category.
            return categories.length + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            View page;
            if (position == 0) {
                recentEmojiGridView = new RecentEmojiGridView(pager.getContext())
                        .init(listener, longListener, recentEmoji);
                page = recentEmojiGridView;
            } else {
                // Page k shows category k-1, because page 0 is taken by recents.
                page = new EmojiGridView(pager.getContext())
                        .init(listener, longListener, categories[position - 1], variantEmoji);
            }
            // The page is added to the pager and returned as its own key, which isViewFromObject
            // matches by identity.
            pager.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            pager.removeView((View) view);
            // Cleared so invalidateRecentEmojis does not refresh a grid that has been removed.
            if (position == 0) {
                recentEmojiGridView = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        void invalidateRecentEmojis() {
            if (recentEmojiGridView != null) {
                recentEmojiGridView.invalidateEmojis();
            }
        }
    }
}
