/*
 * Binds the confirmation-code dialog layout: a close icon, a code EditText, a LoadingDots loader,
 * and message, resend, submit and title text views. Both inflate overloads create the tree and
 * delegate to bind. bind resolves the seven children in declaration order and stops at the first
 * absent one. It either returns a binding whose fields all hold views or throws naming that id.
 * getRoot returns the top LinearLayout, and every other view is reached through the final public
 * fields.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.eyalbira.loadingdots.LoadingDots;

public final class DialogCheckConfirmationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText code;

  @NonNull
  public final LoadingDots loaderDialog;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView resend;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  private DialogCheckConfirmationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull EditText code, @NonNull LoadingDots loaderDialog,
      @NonNull TextView message, @NonNull TextView resend, @NonNull TextView submit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.code = code;
    this.loaderDialog = loaderDialog;
    this.message = message;
    this.resend = resend;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; layout params from the XML root stay unresolved
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the returned view equal to the layout root, so bind receives the root
    // and never the parent.
    View root = inflater.inflate(R.layout.dialog_check_confirmation_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckConfirmationCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.code;
      // The result is assigned to the declared type, so a view with this id of a different class
      // throws ClassCastException rather than returning null.
      EditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.loader_dialog;
      // The view under this id must be a LoadingDots or a subclass of it; the same implicit cast
      // applies as for the other lookups.
      LoadingDots loaderDialog = rootView.findViewById(id);
      if (loaderDialog == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = rootView.findViewById(id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another class fails
      // here with ClassCastException.
      return new DialogCheckConfirmationCodeBinding((LinearLayout) rootView, close, code,
          loaderDialog, message, resend, submit, title);
    }
    // id still holds the lookup that failed: if close, code and loaderDialog resolve but message
    // does not, the exception names the message resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
