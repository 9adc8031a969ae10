package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class CopyRightBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alsariaSign;

  @NonNull
  public final TextView powerBy;

  @NonNull
  public final LinearLayout powerByLayout;

  private CopyRightBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout alsariaSign,
      @NonNull TextView powerBy, @NonNull LinearLayout powerByLayout) {
    this.rootView = rootView;
    this.alsariaSign = alsariaSign;
    this.powerBy = powerBy;
    this.powerByLayout = powerByLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root; a true attachToParent
    // then adds it to the parent, which must not be null.
    View root = inflater.inflate(R.layout._copy_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyRightBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run alsaria_sign, power_by, power_by_layout and stop at the first null, so for
    // example a missing power_by hides whether power_by_layout exists.
    missingId: {
      id = R.id.alsaria_sign;
      LinearLayout alsariaSign = rootView.findViewById(id);
      if (alsariaSign == null) {
        break missingId;
      }

      id = R.id.power_by;
      TextView powerBy = rootView.findViewById(id);
      if (powerBy == null) {
        break missingId;
      }

      id = R.id.power_by_layout;
      LinearLayout powerByLayout = rootView.findViewById(id);
      if (powerByLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CopyRightBinding((RelativeLayout) rootView, alsariaSign, powerBy,
          powerByLayout);
    }
    // Names the id of the lookup that failed, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
