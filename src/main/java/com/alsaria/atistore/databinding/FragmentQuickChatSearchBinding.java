/*
 * Binds the quick chat search layout, whose root is a FrameLayout, to typed fields in the same way
 * as FragmentProfileBinding. inflate produces the root, bind checks four IDs and builds the
 * object, and a missing ID ends in a NullPointerException naming it.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentQuickChatSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatSearchHistoryHeader;

  /**
   * Binding of an included layout, built by ChatErrorBinding.bind from the view with ID error.
   */
  @NonNull
  public final ChatErrorBinding error;

  /**
   * Has no ID of its own: bind sets it to the root itself, so frameLayout and getRoot() return the
   * same object.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout nothingFoundMessage;

  private FragmentQuickChatSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chatSearchHistoryHeader, @NonNull ChatErrorBinding error,
      @NonNull FrameLayout frameLayout, @NonNull ListView list,
      @NonNull LinearLayout nothingFoundMessage) {
    this.rootView = rootView;
    this.chatSearchHistoryHeader = chatSearchHistoryHeader;
    this.error = error;
    this.frameLayout = frameLayout;
    this.list = list;
    this.nothingFoundMessage = nothingFoundMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_chat_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickChatSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_search_history_header;
      TextView chatSearchHistoryHeader = rootView.findViewById(id);
      if (chatSearchHistoryHeader == null) {
        break missingId;
      }

      id = R.id.error;
      View error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }
      ChatErrorBinding binding_error = ChatErrorBinding.bind(error);

      // No lookup and no null check here, because the root is always present; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.list;
      // Same R.id.list as in the profile layout, but here it must be a ListView; ID constants are
      // shared across layouts.
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nothing_found_message;
      LinearLayout nothingFoundMessage = rootView.findViewById(id);
      if (nothingFoundMessage == null) {
        break missingId;
      }

      return new FragmentQuickChatSearchBinding((FrameLayout) rootView, chatSearchHistoryHeader,
          binding_error, frameLayout, list, nothingFoundMessage);
    }
    // Only reached through a break, with id left at the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
