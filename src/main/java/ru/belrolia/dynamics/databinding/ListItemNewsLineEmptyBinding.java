/*
 * Wraps the list_item_news_line_empty layout, exposing its emptyItem container and progressBar
 * beneath a RelativeLayout root. The inflate overloads inflate the layout and defer to bind. bind
 * is the sole path to the private constructor and builds a binding only when both children exist.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ListItemNewsLineEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyItem;

  @NonNull
  public final ProgressBar progressBar;

  private ListItemNewsLineEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyItem, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyItem = emptyItem;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewsLineEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsLineEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false lets a given parent set the root's layout params while bind still gets
    // this layout's root. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_news_line_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsLineEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // empty_item is checked before progress_bar, so when both are absent the exception names
      // only empty_item.
      id = R.id.empty_item;
      LinearLayout emptyItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ListItemNewsLineEmptyBinding((RelativeLayout) rootView, emptyItem, progressBar);
    }
    // Reached only by a break. id then holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
