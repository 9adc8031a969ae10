/*
 * Binds the fragment_contact layout: inflate creates the tree and bind looks up eight ids,
 * wrapping the included error and header views in ErrorBinding and HeaderBinding before calling a
 * private constructor. The outer FrameLayout is kept in rootView_ and returned by getRoot, while
 * the public rootView field holds the inner ConstraintLayout with id root_view, so the two must
 * not be confused.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentContactBinding implements ViewBinding {
  /**
   * The trailing underscore keeps it apart from the public rootView field below, which is an inner
   * ConstraintLayout, not the root.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RecyclerView ActivityContactRecyclerView;

  @NonNull
  public final TextView TextViewNotFound;

  @NonNull
  public final ErrorBinding error;

  @NonNull
  public final HeaderBinding headerLayout;

  @NonNull
  public final LinearLayout notFound;

  @NonNull
  public final LinearLayout notPermissions;

  /**
   * Inner view with id root_view; getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button setting;

  private FragmentContactBinding(@NonNull FrameLayout rootView_,
      @NonNull RecyclerView ActivityContactRecyclerView, @NonNull TextView TextViewNotFound,
      @NonNull ErrorBinding error, @NonNull HeaderBinding headerLayout,
      @NonNull LinearLayout notFound, @NonNull LinearLayout notPermissions,
      @NonNull ConstraintLayout rootView, @NonNull Button setting) {
    this.rootView_ = rootView_;
    this.ActivityContactRecyclerView = ActivityContactRecyclerView;
    this.TextViewNotFound = TextViewNotFound;
    this.error = error;
    this.headerLayout = headerLayout;
    this.notFound = notFound;
    this.notPermissions = notPermissions;
    this.rootView = rootView;
    this.setting = setting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind, not the ConstraintLayout in rootView.
    return rootView_;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ActivityContact_RecyclerView;
      RecyclerView ActivityContactRecyclerView = rootView.findViewById(id);
      if (ActivityContactRecyclerView == null) {
        break missingId;
      }

      id = R.id.TextView_not_found;
      TextView TextViewNotFound = rootView.findViewById(id);
      if (TextViewNotFound == null) {
        break missingId;
      }

      id = R.id.error;
      View error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }
      // Called right after the lookup, so an exception from ErrorBinding.bind propagates before
      // header_layout is checked.
      ErrorBinding binding_error = ErrorBinding.bind(error);

      id = R.id.header_layout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderBinding binding_headerLayout = HeaderBinding.bind(headerLayout);

      id = R.id.not_found;
      LinearLayout notFound = rootView.findViewById(id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.not_Permissions;
      LinearLayout notPermissions = rootView.findViewById(id);
      if (notPermissions == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootViewLayout because the parameter already uses rootView; the constructor stores
      // it in the rootView field.
      ConstraintLayout rootViewLayout = rootView.findViewById(id);
      if (rootViewLayout == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // The first argument is the parameter, cast to FrameLayout and stored as rootView_;
      // rootViewLayout goes into the rootView field.
      return new FragmentContactBinding((FrameLayout) rootView, ActivityContactRecyclerView,
          TextViewNotFound, binding_error, binding_headerLayout, notFound, notPermissions,
          rootViewLayout, setting);
    }
    // id holds the first failing lookup, so with both not_found and setting missing, the message
    // names not_found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
