/*
 * Fills a caller-supplied parent with the emoji_view layout and exposes its ViewPager and tab
 * LinearLayout. Unlike the other inflate variants, there is no detached mode: the layout's views
 * go straight into parent, and parent becomes the binding's root.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.R;

public final class EmojiViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ViewPager emojisPager;

    @NonNull
    public final LinearLayout emojisTab;

    private EmojiViewBinding(@NonNull View rootView, @NonNull ViewPager emojisPager,
                             @NonNull LinearLayout emojisTab) {
        this.rootView = rootView;
        this.emojisPager = emojisPager;
        this.emojisTab = emojisTab;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiViewBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is non-null, the two-argument inflate attaches to it, so bind searches
        // parent's subtree rather than a separate root.
        inflater.inflate(R.layout.emoji_view, parent);
        return bind(parent);
    }

    @NonNull
    public static EmojiViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks out to the throw below. The first missing
        // view in order, pager then tab, is the one reported, and a missing pager means the tab is
        // never looked up.
        missingId:
        {
            ViewPager emojisPager = rootView.findViewById(R.id.emojis_pager);
            if (emojisPager == null) {
                id = R.id.emojis_pager;
                break missingId;
            }
            LinearLayout emojisTab = rootView.findViewById(R.id.emojis_tab);
            if (emojisTab == null) {
                id = R.id.emojis_tab;
                break missingId;
            }
            return new EmojiViewBinding(rootView, emojisPager, emojisTab);
        }
        // This is reached only through a break, so id is always assigned here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
