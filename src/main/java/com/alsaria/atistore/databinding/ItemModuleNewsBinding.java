/*
 * Wraps an inflated item_module_news layout whose root is a CardView, holding five children that
 * bind finds by id. One of them, news, is a LinearLayout found under R.id.news, so it is a child
 * and not the root that getRoot returns. bind builds the binding only when every lookup succeeds;
 * otherwise it throws with the first missing id's name.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemModuleNewsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout news;

  @NonNull
  public final TextView overview;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uploadTime;

  private ItemModuleNewsBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull LinearLayout news, @NonNull TextView overview, @NonNull TextView title,
      @NonNull TextView uploadTime) {
    this.rootView = rootView;
    this.image = image;
    this.news = news;
    this.overview = overview;
    this.title = title;
    this.uploadTime = uploadTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root the parent's layout params yet returns
    // the root itself; addView then attaches it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_module_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null ends the block; with both overview and
    // upload_time missing, the message names overview because it is checked earlier.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.news;
      LinearLayout news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = rootView.findViewById(id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upload_time;
      TextView uploadTime = rootView.findViewById(id);
      if (uploadTime == null) {
        break missingId;
      }

      // rootView is cast to CardView only here, after all five lookups pass, so a missing child is
      // always reported ahead of a wrong root type.
      return new ItemModuleNewsBinding((CardView) rootView, image, news, overview, title,
          uploadTime);
    }
    // Only the break path reaches this line; id holds the resource id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
