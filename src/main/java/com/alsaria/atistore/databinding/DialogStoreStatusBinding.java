/*
 * Binds the dialog_store_status layout by locating a contact-us layout, a justified message text
 * view, a power-by text view and its layout, and a layout named rootLayout under a LinearLayout
 * root. The inflate overloads create the tree and always finish in bind. A binding is returned
 * only after all five lookups succeed; otherwise the first unresolved id is reported in an
 * exception.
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
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public final class DialogStoreStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contactUs;

  /**
   * Typed as the library's JustifiedTextView, so the view with id message must be of that class or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final JustifiedTextView message;

  @NonNull
  public final TextView powerBy;

  @NonNull
  public final LinearLayout powerByLayout;

  @NonNull
  public final LinearLayout rootLayout;

  private DialogStoreStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactUs, @NonNull JustifiedTextView message,
      @NonNull TextView powerBy, @NonNull LinearLayout powerByLayout,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.message = message;
    this.powerBy = powerBy;
    this.powerByLayout = powerByLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoreStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is detached; the view is added to parent only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static DialogStoreStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_store_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoreStatusBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order contactUs, message, power_by, power_by_layout, rootLayout, and
    // the first null stops the search.
    missingId: {
      id = R.id.contactUs;
      LinearLayout contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.message;
      JustifiedTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.power_by;
      TextView powerBy = rootView.findViewById(id);
      if (powerBy == null) {
        break missingId;
      }

      id = R.id.power_by_layout;
      LinearLayout powerByLayout = rootView.findViewById(id);
      if (powerByLayout == null) {
        break missingId;
      }

      // findViewById also checks rootView itself, so rootLayout can be the root view when the root
      // carries this id.
      id = R.id.rootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      return new DialogStoreStatusBinding((LinearLayout) rootView, contactUs, message, powerBy,
          powerByLayout, rootLayout);
    }
    // Converts the remembered id to its resource name so the exception message can identify the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
