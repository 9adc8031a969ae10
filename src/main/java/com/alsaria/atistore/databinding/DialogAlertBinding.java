/*
 * Holds typed references to the views of the dialog_alert layout, so callers reach them without
 * repeated lookups. A caller gets an instance from inflate, which builds the layout and hands its
 * root to bind, or calls bind directly on a root that is already inflated. bind resolves every
 * required child and only then calls the private constructor, so a built instance has all five
 * child fields set and none of them is null.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public final class DialogAlertBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind casts the root it receives to
   * LinearLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirm;

  @NonNull
  public final ImageView imgCloseDialog;

  @NonNull
  public final JustifiedTextView message;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final JustifiedTextView title;

  private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout confirm,
      @NonNull ImageView imgCloseDialog, @NonNull JustifiedTextView message,
      @NonNull LinearLayout rootLayout, @NonNull JustifiedTextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.imgCloseDialog = imgCloseDialog;
    this.message = message;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater use the parent for layout
    // parameters without attaching the view. Attaching is done by hand below, so attachToParent
    // true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view in
    // this order. With confirm present and title absent, id ends as R.id.title.
    missingId: {
      id = R.id.confirm;
      LinearLayout confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.img_close_dialog;
      ImageView imgCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseDialog == null) {
        break missingId;
      }

      id = R.id.message;
      JustifiedTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.title;
      JustifiedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a wrong root type with all children
      // present fails here rather than with the missing-view error.
      return new DialogAlertBinding((LinearLayout) rootView, confirm, imgCloseDialog, message,
          rootLayout, title);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.alsaria.atistore:id/confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
