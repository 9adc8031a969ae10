/*
 * Binds the dialog_uninstall layout by finding icon and ok text views, a justified message view,
 * an optional_update layout and a rootLayout layout under a LinearLayout root. inflate produces
 * the tree and passes it to bind. bind returns a binding only if all five views resolve to the
 * expected classes, and otherwise throws with the first id it could not resolve.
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

public final class DialogUninstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not an image view, because the layout's icon id is looked up and assigned as a
   * TextView in bind.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final JustifiedTextView message;

  @NonNull
  public final TextView ok;

  @NonNull
  public final LinearLayout optionalUpdate;

  @NonNull
  public final LinearLayout rootLayout;

  private DialogUninstallBinding(@NonNull LinearLayout rootView, @NonNull TextView icon,
      @NonNull JustifiedTextView message, @NonNull TextView ok,
      @NonNull LinearLayout optionalUpdate, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.ok = ok;
    this.optionalUpdate = optionalUpdate;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is never attached during inflation; when attachToParent is true it is added
   * afterwards, and a null parent then causes NullPointerException.
   */
  @NonNull
  public static DialogUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUninstallBinding bind(@NonNull View rootView) {
    int id;
    // Search order is icon, message, ok, optional_update, rootLayout. For example, if only ok is
    // missing, the loop stops there with id set to ok and the last two ids are not searched.
    missingId: {
      id = R.id.icon;
      TextView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      JustifiedTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.optional_update;
      LinearLayout optionalUpdate = rootView.findViewById(id);
      if (optionalUpdate == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DialogUninstallBinding((LinearLayout) rootView, icon, message, ok, optionalUpdate,
          rootLayout);
    }
    // Only reached by a break, so id always names a view that was absent from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
