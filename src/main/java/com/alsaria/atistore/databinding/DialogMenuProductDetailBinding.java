/*
 * Binds the product-detail menu dialog layout: a LinearLayoutShare row, two RelativeLayouts, two
 * SwitchCompat toggles (existing and offer) and two icons, under a RelativeLayout root. Both
 * inflate overloads create the tree and delegate to bind. bind resolves all seven children in
 * declaration order. It either returns a binding with every field set or throws naming the first
 * missing id. The public fields are final, so each binding stays tied to the one view tree it was
 * built from. getRoot returns that tree's root.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class DialogMenuProductDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutShare;

  @NonNull
  public final RelativeLayout RelativeLayoutExist;

  @NonNull
  public final RelativeLayout RelativeLayoutOffer;

  @NonNull
  public final SwitchCompat existing;

  @NonNull
  public final ImageView iconExist;

  @NonNull
  public final ImageView iconOffer;

  @NonNull
  public final SwitchCompat offer;

  private DialogMenuProductDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayoutShare, @NonNull RelativeLayout RelativeLayoutExist,
      @NonNull RelativeLayout RelativeLayoutOffer, @NonNull SwitchCompat existing,
      @NonNull ImageView iconExist, @NonNull ImageView iconOffer, @NonNull SwitchCompat offer) {
    this.rootView = rootView;
    this.LinearLayoutShare = LinearLayoutShare;
    this.RelativeLayoutExist = RelativeLayoutExist;
    this.RelativeLayoutOffer = RelativeLayoutOffer;
    this.existing = existing;
    this.iconExist = iconExist;
    this.iconOffer = iconOffer;
    this.offer = offer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the layout root, which bind casts and stores;
    // attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.dialog_menu_product_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise a NullPointerException
      // is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuProductDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.LinearLayout_share;
      // Field and id names keep their mixed case: this field is LinearLayoutShare, looked up by
      // R.id.LinearLayout_share.
      LinearLayout LinearLayoutShare = rootView.findViewById(id);
      if (LinearLayoutShare == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_exist;
      // The layout must declare a RelativeLayout under this id; another view class throws
      // ClassCastException at this assignment instead of returning null.
      RelativeLayout RelativeLayoutExist = rootView.findViewById(id);
      if (RelativeLayoutExist == null) {
        break missingId;
      }

      id = R.id.RelativeLayout_offer;
      RelativeLayout RelativeLayoutOffer = rootView.findViewById(id);
      if (RelativeLayoutOffer == null) {
        break missingId;
      }

      id = R.id.existing;
      // existing and offer are typed as SwitchCompat from AppCompat, so the views with these ids
      // must be SwitchCompat or subclasses of it.
      SwitchCompat existing = rootView.findViewById(id);
      if (existing == null) {
        break missingId;
      }

      id = R.id.icon_exist;
      // iconExist and iconOffer only need to be ImageView or a subclass, since the implicit cast
      // targets ImageView.
      ImageView iconExist = rootView.findViewById(id);
      if (iconExist == null) {
        break missingId;
      }

      id = R.id.icon_offer;
      ImageView iconOffer = rootView.findViewById(id);
      if (iconOffer == null) {
        break missingId;
      }

      id = R.id.offer;
      SwitchCompat offer = rootView.findViewById(id);
      if (offer == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout; the seven children are
      // passed in the constructor's parameter order.
      return new DialogMenuProductDetailBinding((RelativeLayout) rootView, LinearLayoutShare,
          RelativeLayoutExist, RelativeLayoutOffer, existing, iconExist, iconOffer, offer);
    }
    // Reached only by a break, so id is the first failed lookup: with the three layouts and
    // existing present but icon_exist absent, the message names icon_exist and the last two are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
