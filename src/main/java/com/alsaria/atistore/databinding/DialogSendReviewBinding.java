/*
 * Binds the dialog_send_review layout: a header title, two plain layouts named layout and mask, a
 * message text field, a rating bar and a send layout, all under a RelativeLayout root. inflate
 * builds the tree and passes it to bind, which resolves each id in turn. The result is either a
 * binding with every field filled in, or an exception naming the first id that was absent.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogSendReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout mask;

  @NonNull
  public final EditText message;

  @NonNull
  public final RatingBar rate;

  @NonNull
  public final LinearLayout send;

  /**
   * Private, so instances come only from bind, after all six children have been found.
   */
  private DialogSendReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerTitle, @NonNull LinearLayout layout, @NonNull LinearLayout mask,
      @NonNull EditText message, @NonNull RatingBar rate, @NonNull LinearLayout send) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.layout = layout;
    this.mask = mask;
    this.message = message;
    this.rate = rate;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the freshly inflated view is appended to parent by addView, so parent
   * must not be null in that case.
   */
  @NonNull
  public static DialogSendReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_send_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendReviewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run header_title, layout, mask, message, rate, send; because id is set before each
    // search, the break leaves it at the first id that returned null.
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.mask;
      LinearLayout mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rate;
      // findViewById is generic, so the RatingBar type is checked only here: a view with id rate
      // of another class throws ClassCastException rather than reaching the missing-id path.
      RatingBar rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.send;
      LinearLayout send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      return new DialogSendReviewBinding((RelativeLayout) rootView, headerTitle, layout, mask,
          message, rate, send);
    }
    // The exception type is NullPointerException, and its message names the resource, for example
    // the id send when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
