/*
 * Holds direct references to the views of an inflated item_members layout: the root LinearLayout
 * plus twelve children, so callers read fields instead of searching the tree each time. Both
 * inflate overloads end in bind. bind looks up each child by id in a fixed order and builds the
 * object only when all of them are found; otherwise it throws, naming the first id it could not
 * find. Every field is final and points into the same tree that getRoot returns.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMembersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; this is the view passed to bind, not the rootLayout field, which
   * is a RelativeLayout child found under R.id.root_layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final ImageView adminIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final LinearLayout memberDetailLayout;

  @NonNull
  public final ImageView membersIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View viewItemMembers;

  private ItemMembersBinding(@NonNull LinearLayout rootView, @NonNull TextView admin,
      @NonNull ImageView adminIcon, @NonNull ImageView checkIcon, @NonNull TextView contactName,
      @NonNull TextView defaultImageBasedOnName, @NonNull CircleImageView image,
      @NonNull FrameLayout imageLayout, @NonNull LinearLayout memberDetailLayout,
      @NonNull ImageView membersIcon, @NonNull TextView name, @NonNull RelativeLayout rootLayout,
      @NonNull View viewItemMembers) {
    this.rootView = rootView;
    this.admin = admin;
    this.adminIcon = adminIcon;
    this.checkIcon = checkIcon;
    this.contactName = contactName;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.image = image;
    this.imageLayout = imageLayout;
    this.memberDetailLayout = memberDetailLayout;
    this.membersIcon = membersIcon;
    this.name = name;
    this.rootLayout = rootLayout;
    this.viewItemMembers = viewItemMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from any container until a caller
   * adds it somewhere.
   */
  @NonNull
  public static ItemMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false: the inflater can then build
   * layout params from the parent but still returns the inflated root rather than the parent,
   * which is the view bind needs. With attachToParent true the parent must be non-null, because
   * addView is called on it directly.
   */
  @NonNull
  public static ItemMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still holding the lookup that failed. Lookups run top
    // to bottom, so only the first missing view is reported; with both admin_icon and name absent,
    // the message names admin_icon.
    missingId: {
      id = R.id.admin;
      TextView admin = rootView.findViewById(id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.admin_icon;
      ImageView adminIcon = rootView.findViewById(id);
      if (adminIcon == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.member_detail_layout;
      LinearLayout memberDetailLayout = rootView.findViewById(id);
      if (memberDetailLayout == null) {
        break missingId;
      }

      id = R.id.members_icon;
      ImageView membersIcon = rootView.findViewById(id);
      if (membersIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.view_itemMembers;
      View viewItemMembers = rootView.findViewById(id);
      if (viewItemMembers == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all twelve lookups pass, so a missing child is
      // reported before a wrong root type would throw ClassCastException.
      return new ItemMembersBinding((LinearLayout) rootView, admin, adminIcon, checkIcon,
          contactName, defaultImageBasedOnName, image, imageLayout, memberDetailLayout, membersIcon,
          name, rootLayout, viewItemMembers);
    }
    // Turns the numeric id back into its resource name for the message; this line is reached only
    // through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
