/*
 * Wraps the dialog_pop_up_message layout in typed references: a LinearLayout root and eight
 * children, which include two images, a justified message, a title and yes, no and show-detail
 * text views. inflate creates the layout and forwards its root to bind. bind looks up each child
 * by id in a fixed sequence and builds the instance only when all of them are present. Otherwise
 * it throws a NullPointerException naming the first child it failed to find.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public final class DialogPopUpMessageBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot. It comes from the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final JustifiedTextView message;

  @NonNull
  public final TextView no;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView showDetail;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView yes;

  /**
   * Reached only from bind, once every child is known to exist. The fields are assigned once and
   * never change afterwards.
   */
  private DialogPopUpMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull ImageView imgMessage, @NonNull JustifiedTextView message, @NonNull TextView no,
      @NonNull LinearLayout rootLayout, @NonNull TextView showDetail, @NonNull TextView txtTitle,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgMessage = imgMessage;
    this.message = message;
    this.no = no;
    this.rootLayout = rootLayout;
    this.showDetail = showDetail;
    this.txtTitle = txtTitle;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopUpMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopUpMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater only reads layout parameters from parent.
    // Attaching happens in the next step, which calls addView and therefore needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pop_up_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopUpMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first absent view in this
    // order. A layout lacking both no and yes reports no, because no is checked earlier.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_message;
      ImageView imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.message;
      // The found view is taken as a JustifiedTextView. A view with this id but of another class
      // makes bind fail with a ClassCastException.
      JustifiedTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.show_detail;
      TextView showDetail = ViewBindings.findChildViewById(rootView, id);
      if (showDetail == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root cast is the last step, so it is reached only when all eight children were found.
      return new DialogPopUpMessageBinding((LinearLayout) rootView, imgClose, imgMessage, message,
          no, rootLayout, showDetail, txtTitle, yes);
    }
    // e.g. a layout without yes reports "com.alsaria.atistore:id/yes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
