/*
 * Binds variant_item, a LinearLayout tree with seven named children (two texts, two images, two
 * LinearLayouts and a FrameLayout), into a holder with final fields. inflate builds the tree and
 * passes the root to bind, which resolves the ids in a fixed order and builds the holder only when
 * all are found. The first missing id stops the lookups and raises a NullPointerException naming
 * it; otherwise callers read the fields directly.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class VariantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView colorName;

  @NonNull
  public final ImageView variantColor;

  @NonNull
  public final ImageView variantColorBorder;

  @NonNull
  public final LinearLayout variantColorLayout;

  /**
   * A FrameLayout, unlike the other containers here; the lookup in bind throws ClassCastException
   * if variant_layout is another type.
   */
  @NonNull
  public final FrameLayout variantLayout;

  @NonNull
  public final TextView variantName;

  @NonNull
  public final LinearLayout variantNameLayout;

  private VariantItemBinding(@NonNull LinearLayout rootView, @NonNull TextView colorName,
      @NonNull ImageView variantColor, @NonNull ImageView variantColorBorder,
      @NonNull LinearLayout variantColorLayout, @NonNull FrameLayout variantLayout,
      @NonNull TextView variantName, @NonNull LinearLayout variantNameLayout) {
    this.rootView = rootView;
    this.colorName = colorName;
    this.variantColor = variantColor;
    this.variantColorBorder = variantColorBorder;
    this.variantColorLayout = variantColorLayout;
    this.variantLayout = variantLayout;
    this.variantName = variantName;
    this.variantNameLayout = variantNameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps only the layout params the inflater can build on its own
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView so it happens once,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order color_name, variant_color, variant_color_border,
    // variant_color_layout, variant_layout, variant_name, variant_name_layout. For example, with
    // variant_layout and variant_name both missing, the message names only variant_layout.
    missingId: {
      id = R.id.color_name;
      TextView colorName = rootView.findViewById(id);
      if (colorName == null) {
        break missingId;
      }

      id = R.id.variant_color;
      ImageView variantColor = rootView.findViewById(id);
      if (variantColor == null) {
        break missingId;
      }

      id = R.id.variant_color_border;
      ImageView variantColorBorder = rootView.findViewById(id);
      if (variantColorBorder == null) {
        break missingId;
      }

      id = R.id.variant_color_layout;
      LinearLayout variantColorLayout = rootView.findViewById(id);
      if (variantColorLayout == null) {
        break missingId;
      }

      id = R.id.variant_layout;
      FrameLayout variantLayout = rootView.findViewById(id);
      if (variantLayout == null) {
        break missingId;
      }

      id = R.id.variant_name;
      TextView variantName = rootView.findViewById(id);
      if (variantName == null) {
        break missingId;
      }

      id = R.id.variant_name_layout;
      LinearLayout variantNameLayout = rootView.findViewById(id);
      if (variantNameLayout == null) {
        break missingId;
      }

      // All seven children exist at this point; the root still has to be a LinearLayout, or this
      // cast throws.
      return new VariantItemBinding((LinearLayout) rootView, colorName, variantColor,
          variantColorBorder, variantColorLayout, variantLayout, variantName, variantNameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
