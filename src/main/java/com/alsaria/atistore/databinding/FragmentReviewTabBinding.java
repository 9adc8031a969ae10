/*
 * Turns the fragment_review_tab layout into a typed holder of its views. inflate builds the view
 * tree and passes its root to bind, which looks up four required children by id and only then
 * builds the binding. Callers read those four views through the public final fields, which are
 * never null because any failed lookup throws before the private constructor runs.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentReviewTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout nothingFoundMessage;

  @NonNull
  public final LinearLayout sendReview;

  @NonNull
  public final TextView sendReviewIcon;

  private FragmentReviewTabBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull LinearLayout nothingFoundMessage, @NonNull LinearLayout sendReview,
      @NonNull TextView sendReviewIcon) {
    this.rootView = rootView;
    this.list = list;
    this.nothingFoundMessage = nothingFoundMessage;
    this.sendReview = sendReview;
    this.sendReviewIcon = sendReviewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from one and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is left
    // false here and done below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_review_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.list;
      // findViewById is generic, so a view that has this id but is not a ListView throws
      // ClassCastException at this assignment instead of reaching the missing-view error.
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nothing_found_message;
      LinearLayout nothingFoundMessage = rootView.findViewById(id);
      if (nothingFoundMessage == null) {
        break missingId;
      }

      id = R.id.send_review;
      LinearLayout sendReview = rootView.findViewById(id);
      if (sendReview == null) {
        break missingId;
      }

      id = R.id.send_review_icon;
      TextView sendReviewIcon = rootView.findViewById(id);
      if (sendReviewIcon == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root class. For
      // example, a FrameLayout root with all four children present throws ClassCastException here.
      return new FragmentReviewTabBinding((RelativeLayout) rootView, list, nothingFoundMessage,
          sendReview, sendReviewIcon);
    }
    // If both list and send_review are absent, id still holds the list id, because the block was
    // left at the first failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
