/*
 * Binds the dialog_upload_file layout by finding a cancel text view, a header text view and a
 * LoadingDots view from that library under a LinearLayout root. Both inflate overloads end in
 * bind, which returns a binding only when all three ids resolve and otherwise throws, naming the
 * first missing one.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;
import com.eyalbira.loadingdots.LoadingDots;

public final class DialogUploadFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView header;

  /**
   * The loader_dialog id must belong to a LoadingDots view; a view of any other class makes bind
   * throw ClassCastException on assignment.
   */
  @NonNull
  public final LoadingDots loaderDialog;

  private DialogUploadFileBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView header, @NonNull LoadingDots loaderDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.header = header;
    this.loaderDialog = loaderDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives false for attaching, so parent only shapes the layout parameters.
   * addView runs only when attachToParent is true, and it fails if parent is null.
   */
  @NonNull
  public static DialogUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_cancel, header, loader_dialog. id is assigned before each one, so a break
    // leaves it at the first absent view.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loader_dialog;
      LoadingDots loaderDialog = rootView.findViewById(id);
      if (loaderDialog == null) {
        break missingId;
      }

      return new DialogUploadFileBinding((LinearLayout) rootView, btnCancel, header, loaderDialog);
    }
    // Builds the message from the resource name, so a missing header view is reported as that name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
