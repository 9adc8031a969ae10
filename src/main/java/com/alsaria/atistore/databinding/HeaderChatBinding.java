/*
 * Holds typed references to the twenty public views of the _header_chat layout, which has a
 * RelativeLayout root. The views are a mix of ImageView icons, TextView labels, RelativeLayout
 * containers, one LinearLayout, a CircleImageView and an EditText. Both inflate overloads send the
 * inflated root to bind. bind finds every view before it builds the object, so a built instance
 * never holds a null field. The first view that cannot be found ends the lookup with a
 * NullPointerException carrying its resource name.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HeaderChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LinIcon;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final RelativeLayout chatHeader;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView connectingStatus;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView groupIcon;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library; the view with R.id.image
   * must be of that class for the cast in bind to succeed.
   */
  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final ImageView multipleDeleteClose;

  @NonNull
  public final RelativeLayout multipleDeleteLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView search;

  @NonNull
  public final ImageView searchClearIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchTerm;

  /**
   * Takes twenty-one arguments, root first, in the same order that bind looks them up; the
   * constructor only stores them.
   */
  private HeaderChatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LinIcon,
      @NonNull ImageView back, @NonNull ImageView channelIcon, @NonNull RelativeLayout chatHeader,
      @NonNull ImageView close, @NonNull TextView connectingStatus,
      @NonNull TextView defaultImageBasedOnName, @NonNull ImageView deleteIcon,
      @NonNull ImageView groupIcon, @NonNull CircleImageView image, @NonNull TextView itemCount,
      @NonNull RelativeLayout layout, @NonNull TextView memberCount,
      @NonNull ImageView multipleDeleteClose, @NonNull RelativeLayout multipleDeleteLayout,
      @NonNull TextView name, @NonNull ImageView search, @NonNull ImageView searchClearIcon,
      @NonNull RelativeLayout searchLayout, @NonNull EditText searchTerm) {
    this.rootView = rootView;
    this.LinIcon = LinIcon;
    this.back = back;
    this.channelIcon = channelIcon;
    this.chatHeader = chatHeader;
    this.close = close;
    this.connectingStatus = connectingStatus;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.deleteIcon = deleteIcon;
    this.groupIcon = groupIcon;
    this.image = image;
    this.itemCount = itemCount;
    this.layout = layout;
    this.memberCount = memberCount;
    this.multipleDeleteClose = multipleDeleteClose;
    this.multipleDeleteLayout = multipleDeleteLayout;
    this.name = name;
    this.search = search;
    this.searchClearIcon = searchClearIcon;
    this.searchLayout = searchLayout;
    this.searchTerm = searchTerm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, even though attaching is
    // left to addView. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout._header_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderChatBinding bind(@NonNull View rootView) {
    // Always set just before a lookup, so when a null check breaks out, id is the ID that failed.
    // Example: if LinIcon, back and channel_icon are found but chat_header is not, the exception
    // names chat_header and no later lookup runs.
    int id;
    missingId: {
      // Lookups run in a fixed order, so only the first missing ID is reported even if several are
      // absent.
      id = R.id.LinIcon;
      LinearLayout LinIcon = (LinearLayout) rootView.findViewById(id);
      if (LinIcon == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = (ImageView) rootView.findViewById(id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.chat_header;
      RelativeLayout chatHeader = (RelativeLayout) rootView.findViewById(id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.connecting_status;
      TextView connectingStatus = (TextView) rootView.findViewById(id);
      if (connectingStatus == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = (TextView) rootView.findViewById(id);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.group_icon;
      ImageView groupIcon = (ImageView) rootView.findViewById(id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = (CircleImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = (TextView) rootView.findViewById(id);
      if (itemCount == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so nested views are found at any
      // depth.
      id = R.id.layout;
      RelativeLayout layout = (RelativeLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = (TextView) rootView.findViewById(id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.multiple_delete_close;
      ImageView multipleDeleteClose = (ImageView) rootView.findViewById(id);
      if (multipleDeleteClose == null) {
        break missingId;
      }

      id = R.id.multiple_delete_layout;
      RelativeLayout multipleDeleteLayout = (RelativeLayout) rootView.findViewById(id);
      if (multipleDeleteLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_clear_icon;
      ImageView searchClearIcon = (ImageView) rootView.findViewById(id);
      if (searchClearIcon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_term;
      // Must be an EditText or a subclass; any other type fails the cast with ClassCastException
      // before the null check.
      EditText searchTerm = (EditText) rootView.findViewById(id);
      if (searchTerm == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root must itself be a RelativeLayout.
      return new HeaderChatBinding((RelativeLayout) rootView, LinIcon, back, channelIcon,
          chatHeader, close, connectingStatus, defaultImageBasedOnName, deleteIcon, groupIcon, image,
          itemCount, layout, memberCount, multipleDeleteClose, multipleDeleteLayout, name, search,
          searchClearIcon, searchLayout, searchTerm);
    }
    // Turns the failing numeric ID into its package:type/entry resource name; the failure is
    // thrown as a NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
