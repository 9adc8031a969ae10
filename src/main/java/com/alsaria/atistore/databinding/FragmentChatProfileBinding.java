/*
 * Maps the fragment_chat_profile layout onto typed fields for its text fields, icons, switches,
 * row layouts and two included sub-layouts. inflate builds the view tree and hands the root to
 * bind. bind checks every required id in a fixed order and wraps the views under error and
 * header_layout in their own binding classes. It calls the private constructor only when all
 * lookups succeed; otherwise it throws an exception naming the first missing id. The only state is
 * the set of final references assigned once in that constructor, and the root must be a
 * FrameLayout.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentChatProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name is the id ActivityChatProfile_RelativeLayout_main with its underscores removed
   * and its capitals kept, unlike the lower-camel names of the other fields.
   */
  @NonNull
  public final RelativeLayout ActivityChatProfileRelativeLayoutMain;

  @NonNull
  public final LinearLayout chatImageInsert;

  @NonNull
  public final TextView defaultImageBasedOnName;

  @NonNull
  public final EditText description;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final LinearLayout descriptionLayout;

  /**
   * Unlike the plain view fields, error and headerLayout hold nested binding objects. bind builds
   * them from the views found under R.id.error and R.id.header_layout, so the child views of those
   * included layouts are reached through these objects rather than directly.
   */
  @NonNull
  public final ChatErrorBinding error;

  @NonNull
  public final HeaderBinding headerLayout;

  /**
   * image is typed as the CircleImageView from the de.hdodenhof circleimageview library, so the
   * view under R.id.image must be of that class or a subclass.
   */
  @NonNull
  public final CircleImageView image;

  @NonNull
  public final EditText link;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final ImageView membersIcon;

  @NonNull
  public final LinearLayout membersLayout;

  @NonNull
  public final TextView membersTitle;

  @NonNull
  public final EditText name;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final LinearLayout notificationMute;

  /**
   * notificationSwitch and userBlockSwitch are SwitchCompat widgets. Each sits beside its own row
   * layout, icon and title fields, so code that changes a row's appearance and code that reads its
   * toggle state use different fields.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageView reportIcon;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final LinearLayout userBlock;

  @NonNull
  public final ImageView userBlockIcon;

  @NonNull
  public final SwitchCompat userBlockSwitch;

  @NonNull
  public final TextView userBlockTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so none of
   * the arguments arrives as null. It performs no checks itself and just stores each reference in
   * the field of the same name.
   */
  private FragmentChatProfileBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout ActivityChatProfileRelativeLayoutMain,
      @NonNull LinearLayout chatImageInsert, @NonNull TextView defaultImageBasedOnName,
      @NonNull EditText description, @NonNull ImageView descriptionIcon,
      @NonNull LinearLayout descriptionLayout, @NonNull ChatErrorBinding error,
      @NonNull HeaderBinding headerLayout, @NonNull CircleImageView image, @NonNull EditText link,
      @NonNull ImageView linkIcon, @NonNull LinearLayout linkLayout, @NonNull TextView memberCount,
      @NonNull ImageView membersIcon, @NonNull LinearLayout membersLayout,
      @NonNull TextView membersTitle, @NonNull EditText name, @NonNull ImageView notificationIcon,
      @NonNull LinearLayout notificationMute, @NonNull SwitchCompat notificationSwitch,
      @NonNull TextView notificationTitle, @NonNull ImageView reportIcon,
      @NonNull LinearLayout reportLayout, @NonNull TextView reportTitle,
      @NonNull LinearLayout userBlock, @NonNull ImageView userBlockIcon,
      @NonNull SwitchCompat userBlockSwitch, @NonNull TextView userBlockTitle) {
    this.rootView = rootView;
    this.ActivityChatProfileRelativeLayoutMain = ActivityChatProfileRelativeLayoutMain;
    this.chatImageInsert = chatImageInsert;
    this.defaultImageBasedOnName = defaultImageBasedOnName;
    this.description = description;
    this.descriptionIcon = descriptionIcon;
    this.descriptionLayout = descriptionLayout;
    this.error = error;
    this.headerLayout = headerLayout;
    this.image = image;
    this.link = link;
    this.linkIcon = linkIcon;
    this.linkLayout = linkLayout;
    this.memberCount = memberCount;
    this.membersIcon = membersIcon;
    this.membersLayout = membersLayout;
    this.membersTitle = membersTitle;
    this.name = name;
    this.notificationIcon = notificationIcon;
    this.notificationMute = notificationMute;
    this.notificationSwitch = notificationSwitch;
    this.notificationTitle = notificationTitle;
    this.reportIcon = reportIcon;
    this.reportLayout = reportLayout;
    this.reportTitle = reportTitle;
    this.userBlock = userBlock;
    this.userBlockIcon = userBlockIcon;
    this.userBlockSwitch = userBlockSwitch;
    this.userBlockTitle = userBlockTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without adding
    // the view. The manual addView below therefore needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_chat_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatProfileBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the exception after it,
    // skipping the constructor call. The lookups run in the same order as the fields, so when two
    // ids are absent only the earlier one is reported. For example, with both link and name
    // missing, the message names link.
    missingId: {
      id = R.id.ActivityChatProfile_RelativeLayout_main;
      RelativeLayout ActivityChatProfileRelativeLayoutMain = rootView.findViewById(R.id.ActivityChatProfile_RelativeLayout_main);
      if (ActivityChatProfileRelativeLayoutMain == null) {
        break missingId;
      }

      id = R.id.chat_image_insert;
      LinearLayout chatImageInsert = rootView.findViewById(R.id.chat_image_insert);
      if (chatImageInsert == null) {
        break missingId;
      }

      id = R.id.default_image_based_on_name;
      TextView defaultImageBasedOnName = rootView.findViewById(R.id.default_image_based_on_name);
      if (defaultImageBasedOnName == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_icon;
      ImageView descriptionIcon = rootView.findViewById(R.id.description_icon);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = rootView.findViewById(R.id.description_layout);
      if (descriptionLayout == null) {
        break missingId;
      }

      // The view under R.id.error is fetched as a plain View because it serves as the root handed
      // to ChatErrorBinding.bind. Any exception thrown by that nested call leaves this method
      // before header_layout and the later ids are checked.
      id = R.id.error;
      View error = rootView.findViewById(R.id.error);
      if (error == null) {
        break missingId;
      }
      ChatErrorBinding binding_error = ChatErrorBinding.bind(error);

      // The same pattern applies here: the view is found as a plain View, checked for null, then
      // wrapped by HeaderBinding.bind before the lookups continue.
      id = R.id.header_layout;
      View headerLayout = rootView.findViewById(R.id.header_layout);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderBinding binding_headerLayout = HeaderBinding.bind(headerLayout);

      id = R.id.image;
      CircleImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.link;
      EditText link = rootView.findViewById(R.id.link);
      if (link == null) {
        break missingId;
      }

      id = R.id.link_icon;
      ImageView linkIcon = rootView.findViewById(R.id.link_icon);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.link_layout;
      LinearLayout linkLayout = rootView.findViewById(R.id.link_layout);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = rootView.findViewById(R.id.member_count);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.members_icon;
      ImageView membersIcon = rootView.findViewById(R.id.members_icon);
      if (membersIcon == null) {
        break missingId;
      }

      id = R.id.members_layout;
      LinearLayout membersLayout = rootView.findViewById(R.id.members_layout);
      if (membersLayout == null) {
        break missingId;
      }

      id = R.id.members_title;
      TextView membersTitle = rootView.findViewById(R.id.members_title);
      if (membersTitle == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = rootView.findViewById(R.id.notification_icon);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_mute;
      LinearLayout notificationMute = rootView.findViewById(R.id.notification_mute);
      if (notificationMute == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      SwitchCompat notificationSwitch = rootView.findViewById(R.id.notification_switch);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(R.id.notification_title);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = rootView.findViewById(R.id.report_icon);
      if (reportIcon == null) {
        break missingId;
      }

      id = R.id.report_layout;
      LinearLayout reportLayout = rootView.findViewById(R.id.report_layout);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.report_title;
      TextView reportTitle = rootView.findViewById(R.id.report_title);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.user_block;
      LinearLayout userBlock = rootView.findViewById(R.id.user_block);
      if (userBlock == null) {
        break missingId;
      }

      id = R.id.user_block_icon;
      ImageView userBlockIcon = rootView.findViewById(R.id.user_block_icon);
      if (userBlockIcon == null) {
        break missingId;
      }

      id = R.id.user_block_switch;
      SwitchCompat userBlockSwitch = rootView.findViewById(R.id.user_block_switch);
      if (userBlockSwitch == null) {
        break missingId;
      }

      id = R.id.user_block_title;
      TextView userBlockTitle = rootView.findViewById(R.id.user_block_title);
      if (userBlockTitle == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only at this point. A layout whose root is another type
      // would pass every lookup above and then fail here with ClassCastException rather than with
      // the missing-view message.
      return new FragmentChatProfileBinding((FrameLayout) rootView,
          ActivityChatProfileRelativeLayoutMain, chatImageInsert, defaultImageBasedOnName,
          description, descriptionIcon, descriptionLayout, binding_error, binding_headerLayout,
          image, link, linkIcon, linkLayout, memberCount, membersIcon, membersLayout, membersTitle,
          name, notificationIcon, notificationMute, notificationSwitch, notificationTitle,
          reportIcon, reportLayout, reportTitle, userBlock, userBlockIcon, userBlockSwitch,
          userBlockTitle);
    }
    // This is reached only through a break. At that point id holds the value assigned just before
    // the lookup that returned null. For example, a missing member_count view leaves id equal to
    // R.id.member_count, and getResourceName turns it into the readable resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
