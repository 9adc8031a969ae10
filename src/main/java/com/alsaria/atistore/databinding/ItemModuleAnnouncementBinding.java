/*
 * Holds typed references into an inflated item_module_announcement layout whose root is a
 * CardView. bind looks up three children by id and also stores the root itself as the announcement
 * field. If a lookup fails it throws with the failed id's name; the inflate overloads only inflate
 * and then delegate to bind.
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

public final class ItemModuleAnnouncementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView Date;

  @NonNull
  public final CardView announcement;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemModuleAnnouncementBinding(@NonNull CardView rootView, @NonNull TextView Date,
      @NonNull CardView announcement, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.Date = Date;
    this.announcement = announcement;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so layout params come from it, but still gets back the CardView
    // rather than the parent. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_module_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.Date;
      TextView Date = rootView.findViewById(id);
      if (Date == null) {
        break missingId;
      }

      // No lookup here: announcement is the root itself, so it and getRoot return the same
      // CardView. This cast runs after the Date lookup and before the others, so a root of another
      // type throws ClassCastException at this point.
      CardView announcement = (CardView) rootView;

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

      return new ItemModuleAnnouncementBinding((CardView) rootView, Date, announcement, image,
          title);
    }
    // Reached only through a break, with id set to whichever of Date, image or title was not found
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
