/*
 * Maps the fragment_chat_list layout onto typed view fields. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up each required child by id and
 * either constructs the binding or throws an exception naming the first id it could not find. The
 * root must be a FrameLayout, and it is stored twice: once as rootView and again as the
 * frameLayout field. Instances come only from bind, so every field holds a found view.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentChatListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both error and swipeRefreshLayout are SwipeRefreshLayout views, found under two different ids.
   */
  @NonNull
  public final SwipeRefreshLayout error;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout nothingFoundMessage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentChatListBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout error,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView list,
      @NonNull LinearLayout nothingFoundMessage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.error = error;
    this.frameLayout = frameLayout;
    this.list = list;
    this.nothingFoundMessage = nothingFoundMessage;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view. Attaching is done by hand below, so a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.error;
      SwipeRefreshLayout error = rootView.findViewById(R.id.error);
      if (error == null) {
        break missingId;
      }

      // No lookup is made for frameLayout: the root itself fills that field. This cast, like the
      // one in the constructor call, throws ClassCastException if the layout's root is not a
      // FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.list;
      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.nothing_found_message;
      LinearLayout nothingFoundMessage = rootView.findViewById(R.id.nothing_found_message);
      if (nothingFoundMessage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentChatListBinding((FrameLayout) rootView, error, frameLayout, list,
          nothingFoundMessage, swipeRefreshLayout);
    }
    // This is reached only through a break, with id still holding the lookup that returned null.
    // For example, a missing list view yields a message naming the list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
