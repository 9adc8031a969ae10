/*
 * Inflates the emoji_skin_popup layout, or binds an existing view, and exposes its FrameLayout
 * root plus the LinearLayout with id container. inflate always goes through bind, so the lookup
 * and the casts below apply to both paths.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class EmojiSkinPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    private EmojiSkinPopupBinding(@NonNull FrameLayout rootView,
                                  @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiSkinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiSkinPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the view. The add happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.emoji_skin_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiSkinPopupBinding bind(@NonNull View rootView) {

        // missing resource IDs will throw NullPointerException below.
        LinearLayout container = rootView.findViewById(R.id.container);
        if (container == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the
            // exception message names the view, ending in id/container. The root is cast to
            // FrameLayout only after this check passes.
            String missingId = rootView.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new EmojiSkinPopupBinding((FrameLayout) rootView, container);
    }
}
