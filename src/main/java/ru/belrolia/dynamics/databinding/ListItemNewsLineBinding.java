/*
 * Binds the list_item_news_line layout, whose RelativeLayout root holds a badge image, a bottom
 * line image and a name text view. Both inflate overloads funnel into bind. bind resolves the
 * three children by id, reuses the root as itemViewContainer, and throws NullPointerException
 * naming the first absent id instead of building a partial binding.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ListItemNewsLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeNewArticle;

  @NonNull
  public final ImageView bottomLine;

  /**
   * Refers to the root itself, the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemViewContainer;

  @NonNull
  public final AppCompatTextView newsLineName;

  private ListItemNewsLineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeNewArticle, @NonNull ImageView bottomLine,
      @NonNull RelativeLayout itemViewContainer, @NonNull AppCompatTextView newsLineName) {
    this.rootView = rootView;
    this.badgeNewArticle = badgeNewArticle;
    this.bottomLine = bottomLine;
    this.itemViewContainer = itemViewContainer;
    this.newsLineName = newsLineName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewsLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewsLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so bind receives this layout's root, with the parent
    // only providing layout params. An attachToParent of true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_news_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewsLineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Checks badge_new_article, then bottom_line, then news_line_name. If only news_line_name is
    // absent, id equals R.id.news_line_name at the break and that name appears in the message.
    missingId: {
      id = R.id.badge_new_article;
      ImageView badgeNewArticle = ViewBindings.findChildViewById(rootView, id);
      if (badgeNewArticle == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      ImageView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      RelativeLayout itemViewContainer = (RelativeLayout) rootView;

      id = R.id.news_line_name;
      AppCompatTextView newsLineName = ViewBindings.findChildViewById(rootView, id);
      if (newsLineName == null) {
        break missingId;
      }

      return new ListItemNewsLineBinding((RelativeLayout) rootView, badgeNewArticle, bottomLine,
          itemViewContainer, newsLineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
