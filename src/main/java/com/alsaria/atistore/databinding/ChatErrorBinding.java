/*
 * Binds the chat error layout, exposing its retry container and the retry icon inside it. inflate
 * creates the tree and passes it to bind, which looks up both ids and throws naming the first one
 * missing.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ChatErrorBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout errorRetry;

  @NonNull
  public final ImageView retryIcon;

  private ChatErrorBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout errorRetry,
      @NonNull ImageView retryIcon) {
    this.rootView = rootView;
    this.errorRetry = errorRetry;
    this.retryIcon = retryIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the layout root, not the parent, goes to bind; attaching is done below
    // and requires a non-null parent when requested.
    View root = inflater.inflate(R.layout._chat_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatErrorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // error_retry is looked up before retry_icon; if both are missing, only error_retry is named.
    missingId: {
      id = R.id.error_retry;
      RelativeLayout errorRetry = rootView.findViewById(id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.retry_icon;
      ImageView retryIcon = rootView.findViewById(id);
      if (retryIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when both children
      // were found.
      return new ChatErrorBinding((RelativeLayout) rootView, errorRetry, retryIcon);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
