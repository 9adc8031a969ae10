/*
 * Holds typed references to the views of the product image slider layout: a FrameLayout root, a
 * nested header binding, a circle indicator and a view pager. Both inflate methods inflate the
 * layout without attaching it and then hand the root to bind. bind looks up each child by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alsaria.atistore.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentProductImageSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager pager;

  private FragmentProductImageSliderBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderBinding header, @NonNull CircleIndicator indicator,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.header = header;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent used only for layout parameters, so
    // attaching happens just once below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductImageSliderBinding bind(@NonNull View rootView) {
    // On any missing view, id keeps the resource that was not found.
    int id;
    missingId: {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped in its own HeaderBinding, which the header field exposes
      // instead of the raw view.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentProductImageSliderBinding((FrameLayout) rootView, binding_header,
          indicator, pager);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/pager, so
    // the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
