/*
 * Binds the fragment_articles_list layout, exposing a floating action button, a RecyclerView, a
 * ProgressView, a SwipeRefreshLayout and the root RelativeLayout. The inflate overloads inflate
 * the layout and pass it to bind, which resolves the four children by id in declaration order. It
 * fails with a NullPointerException that names the first absent id. The root is exposed twice: as
 * getRoot() and as fragmentArticleListRootLayout, both the same instance.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.belrolia.dynamics.R;
import ru.belrolia.dynamics.views.ProgressView;

public final class FragmentArticlesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentArticleListChangeSubscriptionFab;

  @NonNull
  public final RecyclerView fragmentArticleListList;

  @NonNull
  public final ProgressView fragmentArticleListProgressView;

  @NonNull
  public final RelativeLayout fragmentArticleListRootLayout;

  @NonNull
  public final SwipeRefreshLayout fragmentArticleListSwipeContainer;

  private FragmentArticlesListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fragmentArticleListChangeSubscriptionFab,
      @NonNull RecyclerView fragmentArticleListList,
      @NonNull ProgressView fragmentArticleListProgressView,
      @NonNull RelativeLayout fragmentArticleListRootLayout,
      @NonNull SwipeRefreshLayout fragmentArticleListSwipeContainer) {
    this.rootView = rootView;
    this.fragmentArticleListChangeSubscriptionFab = fragmentArticleListChangeSubscriptionFab;
    this.fragmentArticleListList = fragmentArticleListList;
    this.fragmentArticleListProgressView = fragmentArticleListProgressView;
    this.fragmentArticleListRootLayout = fragmentArticleListRootLayout;
    this.fragmentArticleListSwipeContainer = fragmentArticleListSwipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticlesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticlesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually means bind always receives the
    // inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_articles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticlesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run fab, list, progress view, then swipe container. The first that returns null
    // stops the sequence, and later views are not searched.
    missingId: {
      id = R.id.fragment_article_list_change_subscription_fab;
      FloatingActionButton fragmentArticleListChangeSubscriptionFab =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticleListChangeSubscriptionFab == null) {
        break missingId;
      }

      id = R.id.fragment_article_list_list;
      RecyclerView fragmentArticleListList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticleListList == null) {
        break missingId;
      }

      id = R.id.fragment_article_list_progress_view;
      ProgressView fragmentArticleListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticleListProgressView == null) {
        break missingId;
      }

      // The root layout field is taken by casting rootView rather than by a lookup, so it cannot
      // be missing. It is the same object passed as the first constructor argument.
      RelativeLayout fragmentArticleListRootLayout = (RelativeLayout) rootView;

      id = R.id.fragment_article_list_swipe_container;
      SwipeRefreshLayout fragmentArticleListSwipeContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentArticleListSwipeContainer == null) {
        break missingId;
      }

      // By this point every lookup has succeeded, so each @NonNull field receives a non-null view.
      return new FragmentArticlesListBinding((RelativeLayout) rootView,
          fragmentArticleListChangeSubscriptionFab, fragmentArticleListList,
          fragmentArticleListProgressView, fragmentArticleListRootLayout,
          fragmentArticleListSwipeContainer);
    }
    // Example: if the swipe container is absent, id still holds
    // fragment_article_list_swipe_container, and the message ends with that resource's full name.
    // The fab, list and progress view found earlier are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
