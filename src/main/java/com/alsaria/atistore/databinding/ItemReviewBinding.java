/*
 * Gives callers typed references to the views of the review item layout, so they do not need their
 * own lookups. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * each required child by id in a fixed order and builds the instance only when every child is
 * present. If a child is missing, the lookup stops and bind throws a NullPointerException naming
 * that resource. The root is held privately and returned by getRoot, while the children are public
 * final fields set once in the private constructor.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ItemReviewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView rate;

  @NonNull
  public final ImageView rateIcon;

  @NonNull
  public final TextView reply;

  @NonNull
  public final ImageView replyIcon;

  @NonNull
  public final ImageView replyIcon1;

  @NonNull
  public final RelativeLayout replyLayout;

  @NonNull
  public final TextView review;

  /**
   * Looked up by its own id inside rootView, so it can be a separate view, or rootView itself if
   * the root carries that id.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView personName, @NonNull TextView rate, @NonNull ImageView rateIcon,
      @NonNull TextView reply, @NonNull ImageView replyIcon, @NonNull ImageView replyIcon1,
      @NonNull RelativeLayout replyLayout, @NonNull TextView review, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.date = date;
    this.personName = personName;
    this.rate = rate;
    this.rateIcon = rateIcon;
    this.reply = reply;
    this.replyIcon = replyIcon;
    this.replyIcon1 = replyIcon1;
    this.replyLayout = replyLayout;
    this.review = review;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true. The parent is still used to build layout
    // params, and the view is added by hand below.
    View root = inflater.inflate(R.layout.item_review, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // id is set before each lookup so that the code after the block can report which view was
      // missing. For example, if date and person_name are found but rate is not, id still holds
      // R.id.rate when the break runs.
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_icon;
      ImageView rateIcon = rootView.findViewById(id);
      if (rateIcon == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      ImageView replyIcon = rootView.findViewById(id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      ImageView replyIcon1 = rootView.findViewById(id);
      if (replyIcon1 == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      RelativeLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = rootView.findViewById(id);
      if (review == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemReviewBinding((LinearLayout) rootView, date, personName, rate, rateIcon, reply,
          replyIcon, replyIcon1, replyLayout, review, root);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
