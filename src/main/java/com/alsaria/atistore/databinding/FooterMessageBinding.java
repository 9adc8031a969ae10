/*
 * Inflates the _footer_message layout, or binds an existing view, and exposes seven child views
 * found under its LinearLayout root: two text views, a nested LinearLayout and four image views.
 * inflate always hands the new root to bind, so both routes share the same lookups and the same
 * failure rule. bind looks up the ids in a fixed order and stops at the first absent one, throwing
 * with its resource name. On success it passes all seven, in the same order, to the private
 * constructor.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FooterMessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contentSeenCount;

    @NonNull
    public final LinearLayout contentSeenCountView;

    @NonNull
    public final ImageView editedMessage;

    @NonNull
    public final ImageView forwardedMessage;

    @NonNull
    public final ImageView tickIcon;

    @NonNull
    public final ImageView uploadIcon;

    @NonNull
    public final TextView uploadTime;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every field for null.
     */
    private FooterMessageBinding(@NonNull LinearLayout rootView,
                                 @NonNull TextView contentSeenCount,
                                 @NonNull LinearLayout contentSeenCountView,
                                 @NonNull ImageView editedMessage,
                                 @NonNull ImageView forwardedMessage, @NonNull ImageView tickIcon,
                                 @NonNull ImageView uploadIcon, @NonNull TextView uploadTime) {
        this.rootView = rootView;
        this.contentSeenCount = contentSeenCount;
        this.contentSeenCountView = contentSeenCountView;
        this.editedMessage = editedMessage;
        this.forwardedMessage = forwardedMessage;
        this.tickIcon = tickIcon;
        this.uploadIcon = uploadIcon;
        this.uploadTime = uploadTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterMessageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params. The add happens below when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout._footer_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterMessageBinding bind(@NonNull View rootView) {
        // id is set just before each break, so the throw after the block always has a value.
        int id;
        missingId:
        {
            // findViewById searches rootView and its descendants. The lookups run in declaration
            // order. For example, if content_seen_count and content_seen_count_view are present
            // but edited_message is absent, the exception names edited_message and the four later
            // ids are never searched.
            TextView contentSeenCount = rootView.findViewById(R.id.content_seen_count);
            if (contentSeenCount == null) {
                id = R.id.content_seen_count;
                break missingId;
            }
            LinearLayout contentSeenCountView = rootView.findViewById(R.id.content_seen_count_view);
            if (contentSeenCountView == null) {
                id = R.id.content_seen_count_view;
                break missingId;
            }
            ImageView editedMessage = rootView.findViewById(R.id.edited_message);
            if (editedMessage == null) {
                id = R.id.edited_message;
                break missingId;
            }
            ImageView forwardedMessage = rootView.findViewById(R.id.forwarded_message);
            if (forwardedMessage == null) {
                id = R.id.forwarded_message;
                break missingId;
            }
            ImageView tickIcon = rootView.findViewById(R.id.tick_icon);
            if (tickIcon == null) {
                id = R.id.tick_icon;
                break missingId;
            }
            ImageView uploadIcon = rootView.findViewById(R.id.upload_icon);
            if (uploadIcon == null) {
                id = R.id.upload_icon;
                break missingId;
            }
            TextView uploadTime = rootView.findViewById(R.id.upload_time);
            if (uploadTime == null) {
                id = R.id.upload_time;
                break missingId;
            }
            // The root is cast only here, after every child is found, so a root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view exception.
            return new FooterMessageBinding((LinearLayout) rootView, contentSeenCount,
                    contentSeenCountView, editedMessage, forwardedMessage, tickIcon, uploadIcon,
                    uploadTime);
        }
        // getResourceName gives the package:type/name form of the id, for example ending in
        // id/upload_time when that view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
