/*
 * Provides typed access to the dialog_product_cart_count layout: a LinearLayout root with cancel,
 * submit and message text views, a close image, a LoadingDots loader and an EditText for the
 * count. inflate creates the layout and passes its root to bind. bind checks the six children one
 * by one and returns a binding only when all exist.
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
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;
import com.eyalbira.loadingdots.LoadingDots;

public final class DialogProductCartCountBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot. bind supplies it by casting the passed root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LoadingDots loaderDialog;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText productCartCount;

  @NonNull
  public final TextView submit;

  private DialogProductCartCountBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView close, @NonNull LoadingDots loaderDialog, @NonNull TextView message,
      @NonNull EditText productCartCount, @NonNull TextView submit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.loaderDialog = loaderDialog;
    this.message = message;
    this.productCartCount = productCartCount;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductCartCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductCartCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only shapes layout parameters. The addView call
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_product_cart_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductCartCountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the first missing view. With cancel
    // and close present but loader_dialog absent, the error names loader_dialog.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.loader_dialog;
      LoadingDots loaderDialog = ViewBindings.findChildViewById(rootView, id);
      if (loaderDialog == null) {
        break missingId;
      }

      // Here the message view is taken as a plain TextView. Its class in this layout must be a
      // TextView, or the assignment fails with a ClassCastException.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.productCartCount;
      EditText productCartCount = ViewBindings.findChildViewById(rootView, id);
      if (productCartCount == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new DialogProductCartCountBinding((LinearLayout) rootView, cancel, close, loaderDialog,
          message, productCartCount, submit);
    }
    // id still holds the id of the lookup that broke out of the block, so the message names that
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
