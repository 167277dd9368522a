/*
 * Holds typed references to the views of the fragment_list layout: a CoordinatorLayout root
 * containing a floating action button, a ProgressView, a RecyclerView, an included period filter,
 * an AppCompatButton and a SwipeRefreshLayout. Both inflate overloads end in bind, and callers
 * that already have the root view can call bind directly. bind looks up each child by id in a
 * fixed order and throws on the first one it cannot find. The holder is built only after every
 * lookup succeeds, so an instance never has a null view field.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.belrolia.dynamics.R;
import ru.belrolia.dynamics.views.ProgressView;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton buttonFloat;

  @NonNull
  public final ProgressView fragmentArticleListProgressView;

  @NonNull
  public final RecyclerView listRecyclerView;

  /**
   * Nested binding for the included period filter, created from the view found under
   * R.id.period_filter, so callers reach the filter's own children through it instead of through a
   * raw View.
   */
  @NonNull
  public final PeriodFilterBinding periodFilter;

  /**
   * Set to the same CoordinatorLayout as rootView, so this field and getRoot() return one and the
   * same view.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppCompatButton showNewArticles;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private so that instances come only from bind, after all required views have been found.
   */
  private FragmentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton buttonFloat,
      @NonNull ProgressView fragmentArticleListProgressView,
      @NonNull RecyclerView listRecyclerView, @NonNull PeriodFilterBinding periodFilter,
      @NonNull CoordinatorLayout rootLayout, @NonNull AppCompatButton showNewArticles,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonFloat = buttonFloat;
    this.fragmentArticleListProgressView = fragmentArticleListProgressView;
    this.listRecyclerView = listRecyclerView;
    this.periodFilter = periodFilter;
    this.rootLayout = rootLayout;
    this.showNewArticles = showNewArticles;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the explicit addView below does the attaching; attachToParent true with a null
    // parent fails on that addView call.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id being searched, so
    // the code after the block reports the first missing view; for example, if buttonFloat is
    // found but the progress view is not, the message names fragment_article_list_progress_view.
    missingId: {
      id = R.id.buttonFloat;
      FloatingActionButton buttonFloat = ViewBindings.findChildViewById(rootView, id);
      if (buttonFloat == null) {
        break missingId;
      }

      id = R.id.fragment_article_list_progress_view;
      ProgressView fragmentArticleListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticleListProgressView == null) {
        break missingId;
      }

      id = R.id.list_recycler_view;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.period_filter;
      // Looked up as a plain View, because PeriodFilterBinding.bind takes the included layout's
      // root and resolves its children itself.
      View periodFilter = ViewBindings.findChildViewById(rootView, id);
      if (periodFilter == null) {
        break missingId;
      }
      PeriodFilterBinding binding_periodFilter = PeriodFilterBinding.bind(periodFilter);

      // Taken by casting the root, not by a lookup; a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the remaining lookups run.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.show_new_articles;
      AppCompatButton showNewArticles = ViewBindings.findChildViewById(rootView, id);
      if (showNewArticles == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentListBinding((CoordinatorLayout) rootView, buttonFloat,
          fragmentArticleListProgressView, listRecyclerView, binding_periodFilter, rootLayout,
          showNewArticles, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id left over from the failed step into its readable
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
