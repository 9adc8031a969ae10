/*
 * Inflates the emoji_item layout, or wraps an already inflated view, and exposes its root, which
 * is itself the one EmojiImageView. Both inflate paths end in bind, so both fields always point at
 * the same object.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiImageView;

public final class EmojiItemBinding implements ViewBinding {
    @NonNull
    private final EmojiImageView rootView;

    @NonNull
    public final EmojiImageView emojiImage;

    private EmojiItemBinding(@NonNull EmojiImageView rootView,
                             @NonNull EmojiImageView emojiImage) {
        this.rootView = rootView;
        this.emojiImage = emojiImage;
    }

    @Override
    @NonNull
    public EmojiImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the root gets layout params that suit it. Attaching is done
        // separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.emoji_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the emoji view, so no child lookup is done. A root of another type
        // fails this cast with ClassCastException.
        EmojiImageView emojiImage = (EmojiImageView) rootView;

        return new EmojiItemBinding((EmojiImageView) rootView, emojiImage);
    }
}
