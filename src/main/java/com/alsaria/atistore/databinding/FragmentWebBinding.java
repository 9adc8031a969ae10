/*
 * Holds typed references to the views of the fragment_web layout: a WebView, nested bindings for
 * the included error and header views, and the open-in-browser controls. Callers get an instance
 * from one of the two inflate overloads, which both end in bind, or by calling bind on a root that
 * is already inflated. bind finds every required view before it builds the object, so a built
 * instance never holds a null field. The first view it cannot find stops the lookup with an
 * exception that names that view's ID.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView aboutUsContext;

  @NonNull
  public final ChatErrorBinding error;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RelativeLayout moreOption;

  @NonNull
  public final RelativeLayout openInBrowser;

  @NonNull
  public final ImageView openInBrowserIcon;

  @NonNull
  public final TextView openInBrowserTitle;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null.
   */
  private FragmentWebBinding(@NonNull FrameLayout rootView, @NonNull WebView aboutUsContext,
      @NonNull ChatErrorBinding error, @NonNull HeaderBinding header,
      @NonNull RelativeLayout moreOption, @NonNull RelativeLayout openInBrowser,
      @NonNull ImageView openInBrowserIcon, @NonNull TextView openInBrowserTitle) {
    this.rootView = rootView;
    this.aboutUsContext = aboutUsContext;
    this.error = error;
    this.header = header;
    this.moreOption = moreOption;
    this.openInBrowser = openInBrowser;
    this.openInBrowserIcon = openInBrowserIcon;
    this.openInBrowserTitle = openInBrowserTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so when a check breaks out of the labelled block it names
    // the first view that was not found. For example, if about_us_context and error resolve but
    // header does not, id is still R.id.header at the exit.
    int id;
    missingId: {
      id = R.id.about_us_context;
      WebView aboutUsContext = (WebView) rootView.findViewById(id);
      if (aboutUsContext == null) {
        break missingId;
      }

      id = R.id.error;
      View error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }
      // The included error view is bound through its own binding class, which does its own lookups
      // inside that subtree.
      ChatErrorBinding binding_error = ChatErrorBinding.bind(error);

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // HeaderBinding.bind throws by itself if any header child is missing, so that failure shows
      // up here before the later lookups run.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.more_option;
      RelativeLayout moreOption = (RelativeLayout) rootView.findViewById(id);
      if (moreOption == null) {
        break missingId;
      }

      id = R.id.openInBrowser;
      RelativeLayout openInBrowser = (RelativeLayout) rootView.findViewById(id);
      if (openInBrowser == null) {
        break missingId;
      }

      id = R.id.openInBrowser_icon;
      ImageView openInBrowserIcon = (ImageView) rootView.findViewById(id);
      if (openInBrowserIcon == null) {
        break missingId;
      }

      id = R.id.openInBrowser_title;
      TextView openInBrowserTitle = (TextView) rootView.findViewById(id);
      if (openInBrowserTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentWebBinding((FrameLayout) rootView, aboutUsContext, binding_error,
          binding_header, moreOption, openInBrowser, openInBrowserIcon, openInBrowserTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
