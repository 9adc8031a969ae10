/*
 * Binds the dialog_version layout by finding an exit image, a header title, a new_changes layout,
 * new and current version text views, an ok layout and a rootLayout layout under a LinearLayout
 * root. inflate creates the tree and always delegates to bind, and a view inflated elsewhere can
 * also be passed to bind directly. Construction happens only after all seven lookups succeed, so
 * each public field is non-null for the binding's lifetime.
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

import com.alsaria.atistore.R;

public final class DialogVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout newChangesLayout;

  @NonNull
  public final TextView newVersion;

  /**
   * A LinearLayout here, unlike the ok TextView in other dialogs, because bind assigns the ok id
   * to a LinearLayout.
   */
  @NonNull
  public final LinearLayout ok;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView yourVersion;

  /**
   * Private; bind is the only caller and passes children it has already checked for null.
   */
  private DialogVersionBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull TextView headerTitle, @NonNull LinearLayout newChangesLayout,
      @NonNull TextView newVersion, @NonNull LinearLayout ok, @NonNull LinearLayout rootLayout,
      @NonNull TextView yourVersion) {
    this.rootView = rootView;
    this.exit = exit;
    this.headerTitle = headerTitle;
    this.newChangesLayout = newChangesLayout;
    this.newVersion = newVersion;
    this.ok = ok;
    this.rootLayout = rootLayout;
    this.yourVersion = yourVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually only when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionBinding bind(@NonNull View rootView) {
    int id;
    // Order is exit, header_title, new_changes_layout, new_version, ok, rootLayout, your_version.
    // If, say, new_version and ok are both missing, only new_version is reported, because the
    // block exits at the first null.
    missingId: {
      id = R.id.exit;
      ImageView exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = rootView.findViewById(id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.new_changes_layout;
      LinearLayout newChangesLayout = rootView.findViewById(id);
      if (newChangesLayout == null) {
        break missingId;
      }

      id = R.id.new_version;
      TextView newVersion = rootView.findViewById(id);
      if (newVersion == null) {
        break missingId;
      }

      id = R.id.ok;
      LinearLayout ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // findViewById matches the root itself too, so this can return rootView when the root has
      // the rootLayout id.
      id = R.id.rootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.your_version;
      TextView yourVersion = rootView.findViewById(id);
      if (yourVersion == null) {
        break missingId;
      }

      return new DialogVersionBinding((LinearLayout) rootView, exit, headerTitle, newChangesLayout,
          newVersion, ok, rootLayout, yourVersion);
    }
    // id holds the failed lookup's id here, since every path out of the block other than the
    // return is a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
