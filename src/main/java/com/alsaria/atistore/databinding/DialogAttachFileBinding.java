/*
 * Wraps the attach-file dialog layout so callers can reach its root and five LinearLayout rows
 * through fields instead of lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves the rows in a fixed order and either returns a binding whose fields all hold
 * views or throws naming the first missing id. The fields are set once in the private constructor
 * and never reassigned.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogAttachFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout camera;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final LinearLayout music;

  @NonNull
  public final LinearLayout video;

  private DialogAttachFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout camera,
      @NonNull LinearLayout file, @NonNull LinearLayout gallery, @NonNull LinearLayout music,
      @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.camera = camera;
    this.file = file;
    this.gallery = gallery;
    this.music = music;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind expects; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_attach_file, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, otherwise this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.camera;
      // findViewById searches the root and all of its descendants, so the row may sit at any
      // depth.
      LinearLayout camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.music;
      LinearLayout music = rootView.findViewById(id);
      if (music == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; binding any other root throws
      // ClassCastException.
      return new DialogAttachFileBinding((LinearLayout) rootView, camera, file, gallery, music,
          video);
    }
    // Reached only through a break, so id holds the first failed lookup: if camera is found but
    // file is not, the message names the resource for R.id.file and the later three are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
