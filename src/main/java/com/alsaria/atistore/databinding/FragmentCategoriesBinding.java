/*
 * Inflates the fragment_categories layout, or binds an existing view, and exposes the ListView
 * found under its FrameLayout root. inflate always passes its result to bind, so the single lookup
 * below guards both routes.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentCategoriesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView list;

    private FragmentCategoriesBinding(@NonNull FrameLayout rootView, @NonNull ListView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The root is created detached and added to parent only when attachToParent is true. A
        // true flag therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoriesBinding bind(@NonNull View rootView) {

        // missing resource IDs will throw NullPointerException below.
        ListView list = rootView.findViewById(R.id.list);
        if (list == null) {
            // The numeric id is turned into its package:type/name form, so the message ends in
            // id/list.
            String missingId = rootView.getResources().getResourceName(R.id.list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the list lookup, so a root of the wrong type throws
        // ClassCastException rather than the missing-view error.
        return new FragmentCategoriesBinding((FrameLayout) rootView, list);
    }
}
