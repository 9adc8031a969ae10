/*
 * Wraps the module_video_slider layout in a holder of six child views plus its LinearLayout root.
 * Either inflate overload creates the tree and then calls bind. bind checks each child in a fixed
 * order and either returns the filled holder or throws, naming the first child not found. The
 * fields are final, so a holder keeps pointing at the tree it was bound to; a new tree needs a new
 * bind call.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class ModuleVideoSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView WebViewvideo;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final TextView title;

  private ModuleVideoSliderBinding(@NonNull LinearLayout rootView,
      @NonNull WebView WebViewvideo, @NonNull RecyclerView list, @NonNull LinearLayout listLayout,
      @NonNull LinearLayout more, @NonNull RelativeLayout moreLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.WebViewvideo = WebViewvideo;
    this.list = list;
    this.listLayout = listLayout;
    this.more = more;
    this.moreLayout = moreLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleVideoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleVideoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent only supplies layout
    // params, and the explicit addView below does the attaching, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.module_video_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleVideoSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failed id. The
    // checks run in the order WebViewvideo, list, list_layout, more, more_layout, title, and only
    // the first missing one is reported.
    missingId: {
      id = R.id.WebViewvideo;
      WebView WebViewvideo = rootView.findViewById(id);
      if (WebViewvideo == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ModuleVideoSliderBinding((LinearLayout) rootView, WebViewvideo, list, listLayout,
          more, moreLayout, title);
    }
    // getResourceName gives "package:type/entry" text, e.g. "com.alsaria.atistore:id/list_layout"
    // when list_layout is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
