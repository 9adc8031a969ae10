/*
 * Binds the fragment_document_select layout: inflate builds the tree and bind finds its ListView
 * and the searchEmptyView TextView, throwing a NullPointerException that names the first missing
 * id.
 */
package com.alsaria.atistore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsaria.atistore.R;

public final class FragmentDocumentSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Only referenced; nothing in this class sets it as listView's empty view.
   */
  @NonNull
  public final TextView searchEmptyView;

  private FragmentDocumentSelectBinding(@NonNull FrameLayout rootView, @NonNull ListView listView,
      @NonNull TextView searchEmptyView) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchEmptyView = searchEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand, so bind always receives the layout root; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_document_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchEmptyView;
      TextView searchEmptyView = rootView.findViewById(id);
      if (searchEmptyView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires rootView to be a FrameLayout.
      return new FragmentDocumentSelectBinding((FrameLayout) rootView, listView, searchEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
