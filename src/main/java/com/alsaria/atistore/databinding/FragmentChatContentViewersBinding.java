/*
 * Holds the views of the fragment_chat_content_viewers layout, including two nested bindings for
 * the error area and the header. inflate creates the tree and hands its root to bind, which checks
 * seven required IDs in a fixed order and builds the nested bindings as it reaches them. The first
 * missing ID ends binding with an exception that names it.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentChatContentViewersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built from the view under R.id.error, not a View itself.
   */
  @NonNull
  public final ChatErrorBinding error;

  /**
   * This is the root FrameLayout itself rather than a looked-up child, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final HeaderBinding headerLayout;

  @NonNull
  public final LinearLayout linSeenCount;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final LinearLayout nothingFoundMessage;

  @NonNull
  public final ImageView seenCountIcon;

  @NonNull
  public final TextView seenCountText;

  private FragmentChatContentViewersBinding(@NonNull FrameLayout rootView,
      @NonNull ChatErrorBinding error, @NonNull FrameLayout frameLayout,
      @NonNull HeaderBinding headerLayout, @NonNull LinearLayout linSeenCount,
      @NonNull RecyclerView membersList, @NonNull LinearLayout nothingFoundMessage,
      @NonNull ImageView seenCountIcon, @NonNull TextView seenCountText) {
    this.rootView = rootView;
    this.error = error;
    this.frameLayout = frameLayout;
    this.headerLayout = headerLayout;
    this.linSeenCount = linSeenCount;
    this.membersList = membersList;
    this.nothingFoundMessage = nothingFoundMessage;
    this.seenCountIcon = seenCountIcon;
    this.seenCountText = seenCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatContentViewersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatContentViewersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_content_viewers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatContentViewersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it identifies the first view that was
      // not found.
      id = R.id.error;
      View error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }
      // Built as soon as the error view is found. If ChatErrorBinding.bind throws, none of the
      // later IDs are checked.
      ChatErrorBinding binding_error = ChatErrorBinding.bind(error);

      // No ID lookup happens here: the root is reused, and this cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.header_layout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderBinding binding_headerLayout = HeaderBinding.bind(headerLayout);

      id = R.id.lin_seenCount;
      LinearLayout linSeenCount = rootView.findViewById(id);
      if (linSeenCount == null) {
        break missingId;
      }

      id = R.id.members_list;
      RecyclerView membersList = rootView.findViewById(id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.nothing_found_message;
      LinearLayout nothingFoundMessage = rootView.findViewById(id);
      if (nothingFoundMessage == null) {
        break missingId;
      }

      id = R.id.seen_count_icon;
      ImageView seenCountIcon = rootView.findViewById(id);
      if (seenCountIcon == null) {
        break missingId;
      }

      id = R.id.seen_count_text;
      TextView seenCountText = rootView.findViewById(id);
      if (seenCountText == null) {
        break missingId;
      }

      // Runs only when all seven ID lookups succeed; rootView is passed both as the private root
      // and as frameLayout.
      return new FragmentChatContentViewersBinding((FrameLayout) rootView, binding_error,
          frameLayout, binding_headerLayout, linSeenCount, membersList, nothingFoundMessage,
          seenCountIcon, seenCountText);
    }
    // Converts the failing numeric ID into its full resource name so the thrown message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
