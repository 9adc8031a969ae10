/*
 * Binds the emoji_category layout, whose root is itself an ImageButton with no child views looked
 * up. Both inflate overloads end in bind, which only checks that the view is non-null and casts
 * it.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import java.util.Objects;

public final class EmojiCategoryBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private EmojiCategoryBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the inflated button is added to parent afterwards, so a null parent
   * then throws NullPointerException.
   */
  @NonNull
  public static EmojiCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCategoryBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check replaces the missing-id path; a null view
    // throws NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the given view is not an ImageButton.
    return new EmojiCategoryBinding((ImageButton) rootView);
  }
}
