/*
 * Gives typed access to the views of the item_product_review layout, whose root is a CardView. The
 * inflate overloads build R.layout.item_product_review and pass the root to bind, which finds nine
 * child views by ID and hands them to the private constructor. A lookup that returns null aborts
 * with a NullPointerException that names the ID being resolved.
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

public final class ItemProductReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView reply;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView review;

  /**
   * Private, because bind is the only caller; each stored reference has already passed a null
   * check there.
   */
  private ItemProductReviewBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull ImageView icon1, @NonNull ImageView image, @NonNull LinearLayout item,
      @NonNull TextView personName, @NonNull TextView productName, @NonNull TextView reply,
      @NonNull LinearLayout replyLayout, @NonNull TextView review) {
    this.rootView = rootView;
    this.icon = icon;
    this.icon1 = icon1;
    this.image = image;
    this.item = item;
    this.personName = personName;
    this.productName = productName;
    this.reply = reply;
    this.replyLayout = replyLayout;
    this.review = review;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then called on it
   * directly. It is still passed to the inflater so the root gets layout params that match that
   * parent.
   */
  @NonNull
  public static ItemProductReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductReviewBinding bind(@NonNull View rootView) {
    // id stays in scope past the labeled block so the exception can name the ID of the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = rootView.findViewById(id);
      if (review == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the
      // layout's root is not a CardView.
      return new ItemProductReviewBinding((CardView) rootView, icon, icon1, image, item, personName,
          productName, reply, replyLayout, review);
    }
    // Reached only through a break. getResourceName expands the integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
