/*
 * Binds the dialog_contact_us layout: a LinearLayout root plus a recycler, image views, layouts
 * and text views, each kept as a public final field. inflate builds R.layout.dialog_contact_us and
 * passes its root to bind. bind finds thirteen children by id in a fixed order and stops at the
 * first one it cannot find, throwing with that id. An instance exists only when every one of those
 * children was found, so no field is null after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsaria.atistore.R;

public final class DialogContactUsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers can use LinearLayout methods on it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ContactUsRecyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout lytRouter;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout social;

  @NonNull
  public final ImageView social1;

  @NonNull
  public final ImageView social2;

  @NonNull
  public final ImageView social3;

  @NonNull
  public final ImageView social4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtLocationName;

  @NonNull
  public final TextView txtSocialName;

  /**
   * Only bind calls this, after every lookup has succeeded. It stores the references as given and
   * checks nothing itself.
   */
  private DialogContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ContactUsRecyclerView, @NonNull ImageView imageView,
      @NonNull RelativeLayout lytRouter, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout social, @NonNull ImageView social1, @NonNull ImageView social2,
      @NonNull ImageView social3, @NonNull ImageView social4, @NonNull TextView textView1,
      @NonNull TextView txtDescription, @NonNull TextView txtLocationName,
      @NonNull TextView txtSocialName) {
    this.rootView = rootView;
    this.ContactUsRecyclerView = ContactUsRecyclerView;
    this.imageView = imageView;
    this.lytRouter = lytRouter;
    this.rootLayout = rootLayout;
    this.social = social;
    this.social1 = social1;
    this.social2 = social2;
    this.social3 = social3;
    this.social4 = social4;
    this.textView1 = textView1;
    this.txtDescription = txtDescription;
    this.txtLocationName = txtLocationName;
    this.txtSocialName = txtSocialName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Attaching is a separate addView step, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first failure wins. If both social2 and txtDescription
    // are absent, the error names social2, because social2 is checked first and txtDescription is
    // never reached.
    missingId: {
      id = R.id.ContactUs_RecyclerView;
      // The lookup's result is taken as the declared type. If a view with this id exists but is
      // not a RecyclerView, a ClassCastException results instead of the missing-view error.
      RecyclerView ContactUsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ContactUsRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lyt_router;
      RelativeLayout lytRouter = ViewBindings.findChildViewById(rootView, id);
      if (lytRouter == null) {
        break missingId;
      }

      // rootLayout is found by id like any other child. It is kept apart from rootView, which is
      // the view passed in and the one returned by getRoot.
      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.social;
      LinearLayout social = ViewBindings.findChildViewById(rootView, id);
      if (social == null) {
        break missingId;
      }

      id = R.id.social1;
      ImageView social1 = ViewBindings.findChildViewById(rootView, id);
      if (social1 == null) {
        break missingId;
      }

      id = R.id.social2;
      ImageView social2 = ViewBindings.findChildViewById(rootView, id);
      if (social2 == null) {
        break missingId;
      }

      id = R.id.social3;
      ImageView social3 = ViewBindings.findChildViewById(rootView, id);
      if (social3 == null) {
        break missingId;
      }

      id = R.id.social4;
      ImageView social4 = ViewBindings.findChildViewById(rootView, id);
      if (social4 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_location_name;
      TextView txtLocationName = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationName == null) {
        break missingId;
      }

      id = R.id.txt_social_name;
      TextView txtSocialName = ViewBindings.findChildViewById(rootView, id);
      if (txtSocialName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all thirteen children were found. A root
      // of another type therefore fails with a ClassCastException, not a NullPointerException.
      return new DialogContactUsBinding((LinearLayout) rootView, ContactUsRecyclerView, imageView,
          lytRouter, rootLayout, social, social1, social2, social3, social4, textView1,
          txtDescription, txtLocationName, txtSocialName);
    }
    // getResourceName gives "package:type/entry", e.g. "com.alsaria.atistore:id/social3" when
    // social3 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
