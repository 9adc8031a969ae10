/*
 * Wraps an inflated item_module_audio layout: a CardView root, stored both privately and as the
 * audio field, with two children found by id. The inflate overloads create the view and pass it to
 * bind. bind returns a binding only when both lookups succeed and otherwise throws, naming the
 * missing id.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemModuleAudioBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView audio;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemModuleAudioBinding(@NonNull CardView rootView, @NonNull CardView audio,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.audio = audio;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the inflated CardView for bind rather than the
    // parent; when attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_module_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // audio is the root itself, so it is the same object getRoot returns. This cast runs before
      // any lookup, so a root that is not a CardView throws ClassCastException before image or
      // title is checked.
      CardView audio = (CardView) rootView;

      // image is checked before title; if both are missing, the message names image.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemModuleAudioBinding((CardView) rootView, audio, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
