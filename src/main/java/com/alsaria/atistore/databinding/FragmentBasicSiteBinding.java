/*
 * Inflates the fragment_basic_site layout, or binds an existing view, and exposes a WebView plus
 * two nested bindings built from sub-views. bind looks up each sub-view by id and wraps it with
 * that type's own bind. It then finds the WebView, throwing on the first id it cannot find.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentBasicSiteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds a nested binding rather than a raw view. Its contents come from ChatErrorBinding.bind
     * on the view found at R.id.error.
     */
    @NonNull
    public final ChatErrorBinding error;

    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final WebView webViewClub;

    private FragmentBasicSiteBinding(@NonNull FrameLayout rootView, @NonNull ChatErrorBinding error,
                                     @NonNull HeaderBinding header,
                                     @NonNull WebView webViewClub) {
        this.rootView = rootView;
        this.error = error;
        this.header = header;
        this.webViewClub = webViewClub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBasicSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBasicSiteBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Parent only supplies layout params. Attaching happens separately, when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_basic_site, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBasicSiteBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            View error = rootView.findViewById(R.id.error);
            if (error == null) {
                id = R.id.error;
                break missingId;
            }
            // The nested bind runs before the header lookup, so any failure inside it comes out
            // before the header or the WebView is checked.
            ChatErrorBinding binding_error = ChatErrorBinding.bind(error);
            View header = rootView.findViewById(R.id.header);
            if (header == null) {
                id = R.id.header;
                break missingId;
            }
            HeaderBinding binding_header = HeaderBinding.bind(header);
            // If both nested bindings are built but webView_club is absent, the exception names
            // webView_club, and both nested bindings are dropped.
            WebView webViewClub = rootView.findViewById(R.id.webView_club);
            if (webViewClub == null) {
                id = R.id.webView_club;
                break missingId;
            }
            // A root that is not a FrameLayout fails this cast with ClassCastException only after
            // all three lookups succeed.
            return new FragmentBasicSiteBinding((FrameLayout) rootView, binding_error, binding_header,
                    webViewClub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
