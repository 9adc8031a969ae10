/*
 * Binds the forward-message dialog layout: a RecyclerView of chats, a close icon, a not-found
 * LinearLayout and a titleIcon TextView under a RelativeLayout root. Inflating builds the tree and
 * passes it to bind. bind resolves the four views in declaration order and stops at the first
 * missing one. It then either constructs a binding with every field set or throws
 * NullPointerException naming that id. getRoot returns the root so it can be shown.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogForwardMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatsList;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout notFound;

  @NonNull
  public final TextView titleIcon;

  private DialogForwardMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatsList, @NonNull ImageView close, @NonNull LinearLayout notFound,
      @NonNull TextView titleIcon) {
    this.rootView = rootView;
    this.chatsList = chatsList;
    this.close = close;
    this.notFound = notFound;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root's layout params stay unresolved until it is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the return value is the layout root; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.dialog_forward_message, parent, false);
    if (attachToParent) {
      // Precondition: with attachToParent true the parent must be non-null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chats_list;
      // The assignment casts to RecyclerView, so the view under chats_list must be a RecyclerView
      // or a subclass.
      RecyclerView chatsList = rootView.findViewById(id);
      if (chatsList == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.not_found;
      LinearLayout notFound = rootView.findViewById(id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.title_icon;
      // titleIcon is typed as TextView, so the view with this id must be a TextView or a subclass
      // despite the name.
      TextView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout at the top of the layout; any other class
      // throws ClassCastException.
      return new DialogForwardMessageBinding((RelativeLayout) rootView, chatsList, close, notFound,
          titleIcon);
    }
    // id holds the id at which the chain broke: if chats_list and close resolve but not_found does
    // not, the message names not_found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
