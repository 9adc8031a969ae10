/*
 * Inflates the emoji_universal layout, or binds an existing view. The root LinearLayout is also
 * the only view exposed. inflate always ends in bind, which does no child lookup.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class EmojiUniversalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout emojiUniversal;

    private EmojiUniversalBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout emojiUniversal) {
        this.rootView = rootView;
        this.emojiUniversal = emojiUniversal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiUniversalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiUniversalBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached and added to parent only when attachToParent is true, so a
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.emoji_universal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiUniversalBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Root and emojiUniversal are the same object. A root that is not a LinearLayout fails
        // this cast with ClassCastException.
        LinearLayout emojiUniversal = (LinearLayout) rootView;

        return new EmojiUniversalBinding((LinearLayout) rootView, emojiUniversal);
    }
}
