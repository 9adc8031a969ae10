/*
 * Binds the module_layout tree to typed fields. The tree is a LinearLayout root holding a title,
 * four text views named days, hours, minutes and seconds, a timer layout, a RecyclerView list and
 * more containers. inflate builds the tree and passes its root to bind, which looks up each
 * required id in a fixed order and throws with the resource name of the first one absent. The root
 * is stored both as rootView and as the public module field, so both refer to one object. Every
 * field is set once in the private constructor.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ModuleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView days;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final TextView hours;

  /**
   * Only found and stored here; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView minutes;

  /**
   * Not looked up by id: bind casts the root itself, so module and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout module;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final TextView title;

  private ModuleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView days,
      @NonNull LinearLayout daysLayout, @NonNull TextView hours, @NonNull RecyclerView list,
      @NonNull LinearLayout listLayout, @NonNull TextView minutes, @NonNull LinearLayout module,
      @NonNull LinearLayout more, @NonNull RelativeLayout moreLayout, @NonNull TextView seconds,
      @NonNull LinearLayout timer, @NonNull TextView title) {
    this.rootView = rootView;
    this.days = days;
    this.daysLayout = daysLayout;
    this.hours = hours;
    this.list = list;
    this.listLayout = listLayout;
    this.minutes = minutes;
    this.module = module;
    this.more = more;
    this.moreLayout = moreLayout;
    this.seconds = seconds;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps bind working on the layout's own root rather than on
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.module_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      id = R.id.days;
      TextView days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.days_layout;
      LinearLayout daysLayout = rootView.findViewById(id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = rootView.findViewById(id);
      if (hours == null) {
        break missingId;
      }

      // list and title share their ids with other layouts in this package. Each lookup stays
      // inside rootView's subtree, so views with the same id elsewhere are not matched.
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.minutes;
      TextView minutes = rootView.findViewById(id);
      if (minutes == null) {
        break missingId;
      }

      // The cast sits between the minutes and more lookups, which sets the failure order. If any
      // view from days through minutes is missing, the missing-view error comes first. Otherwise a
      // root that is not a LinearLayout throws ClassCastException before more, more_layout,
      // seconds, timer or title are checked.
      LinearLayout module = (LinearLayout) rootView;

      id = R.id.more;
      LinearLayout more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_layout;
      RelativeLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = rootView.findViewById(id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.timer;
      LinearLayout timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, and module already holds the same cast result, so both fields
      // end up with one object.
      return new ModuleLayoutBinding((LinearLayout) rootView, days, daysLayout, hours, list,
          listLayout, minutes, module, more, moreLayout, seconds, timer, title);
    }
    // For example, if timer were the only absent view, every earlier lookup succeeds, id equals
    // R.id.timer at the break, and the message ends with id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
