/*
 * Binds the seven child views of the order result layout to final fields, with the same flow as
 * the other bindings. An inflate overload inflates R.layout.fragment_order_result and passes the
 * root to bind, which resolves each child by ID and fails on the first one that is absent. Unlike
 * the home binding it has no nested included bindings, so every field is a plain view.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentOrderResultBinding implements ViewBinding {
  /**
   * Root view of the layout, held apart from the seven public children and exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView myOrders;

  @NonNull
  public final TextView orderMessageCustom;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView transactionCode;

  @NonNull
  public final LinearLayout transactionSuccessful;

  @NonNull
  public final TextView transactionSuccessfulOrderResult;

  /**
   * Reachable only from bind, which has already rejected every null view.
   */
  private FragmentOrderResultBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView myOrders, @NonNull TextView orderMessageCustom,
      @NonNull RelativeLayout rootLayout, @NonNull TextView transactionCode,
      @NonNull LinearLayout transactionSuccessful,
      @NonNull TextView transactionSuccessfulOrderResult) {
    this.rootView = rootView;
    this.image = image;
    this.myOrders = myOrders;
    this.orderMessageCustom = orderMessageCustom;
    this.rootLayout = rootLayout;
    this.transactionCode = transactionCode;
    this.transactionSuccessful = transactionSuccessful;
    this.transactionSuccessfulOrderResult = transactionSuccessfulOrderResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while forcing attach to false lets the root take its layout params from parent
   * while still being the view that is returned; parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static FragmentOrderResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order. If transaction_code is absent after the first four views were
    // found, id holds R.id.transaction_code at the break and the views found earlier are
    // discarded.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.myOrders;
      TextView myOrders = rootView.findViewById(id);
      if (myOrders == null) {
        break missingId;
      }

      id = R.id.orderMessageCustom;
      TextView orderMessageCustom = rootView.findViewById(id);
      if (orderMessageCustom == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.transaction_code;
      TextView transactionCode = rootView.findViewById(id);
      if (transactionCode == null) {
        break missingId;
      }

      id = R.id.transaction_successful;
      LinearLayout transactionSuccessful = rootView.findViewById(id);
      if (transactionSuccessful == null) {
        break missingId;
      }

      id = R.id.transaction_successful_order_result;
      TextView transactionSuccessfulOrderResult = rootView.findViewById(id);
      if (transactionSuccessfulOrderResult == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout here, only after all seven lookups have succeeded.
      return new FragmentOrderResultBinding((FrameLayout) rootView, image, myOrders,
          orderMessageCustom, rootLayout, transactionCode, transactionSuccessful,
          transactionSuccessfulOrderResult);
    }
    // getResourceName puts the resource entry name into the error message instead of the bare
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
