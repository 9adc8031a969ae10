/*
 * Binds the item_contact_us layout, a LinearLayout root holding an image, a call container and two
 * text views for a phone name and number, to typed final fields. Either inflate overload builds
 * the view tree and hands it to bind. bind looks up the four children by id in a fixed order and
 * returns an instance only when all are found; otherwise it throws a NullPointerException naming
 * the first absent id. A binding stays tied to the one view tree it was built from.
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
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;

public final class ItemContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout lytCall;

  @NonNull
  public final TextView txtPhoneName;

  @NonNull
  public final TextView txtPhoneNo;

  private ItemContactUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout lytCall, @NonNull TextView txtPhoneName,
      @NonNull TextView txtPhoneNo) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lytCall = lytCall;
    this.txtPhoneName = txtPhoneName;
    this.txtPhoneNo = txtPhoneNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes, so whoever later adds
    // this view must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the returned view, with the parent only lending
    // layout params; attaching happens below, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactUsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.imageView;
      // findChildViewById is generic, so a view that exists with this id but a different class
      // fails the assignment with ClassCastException, not the missing-view path.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lyt_call;
      RelativeLayout lytCall = ViewBindings.findChildViewById(rootView, id);
      if (lytCall == null) {
        break missingId;
      }

      id = R.id.txt_phone_name;
      TextView txtPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneName == null) {
        break missingId;
      }

      id = R.id.txt_phone_no;
      TextView txtPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNo == null) {
        break missingId;
      }

      return new ItemContactUsBinding((LinearLayout) rootView, imageView, lytCall, txtPhoneName,
          txtPhoneNo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a layout
    // lacking txt_phone_name yields a message naming that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
