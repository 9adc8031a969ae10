/*
 * Resolves the seven views of the dialog_review layout (header, icon, person name, rate, reply,
 * reply layout and review) under a RelativeLayout root and exposes them as final fields. inflate
 * creates the tree and hands it to bind, and bind can also be called on a view inflated elsewhere.
 * A binding exists only when every one of the seven lookups succeeded, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogReviewBinding implements ViewBinding {
  /**
   * The root view that bind was given, typed as the layout's RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView reply;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView review;

  private DialogReviewBinding(@NonNull RelativeLayout rootView, @NonNull TextView header,
      @NonNull ImageView icon, @NonNull TextView personName, @NonNull TextView rate,
      @NonNull TextView reply, @NonNull LinearLayout replyLayout, @NonNull TextView review) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.personName = personName;
    this.rate = rate;
    this.reply = reply;
    this.replyLayout = replyLayout;
    this.review = review;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation; attaching is a separate
   * addView call, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, icon, person_name, rate, reply, reply_layout, review. findViewById
    // searches the root and its descendants, and the first null result breaks out with id set to
    // that view's id.
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      // A view with this id but of another class fails the assignment with ClassCastException, not
      // with the missing-id exception below.
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = rootView.findViewById(id);
      if (review == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogReviewBinding((RelativeLayout) rootView, header, icon, personName, rate,
          reply, replyLayout, review);
    }
    // This point is reached only through a break, so id is always an id that findViewById could
    // not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
