/*
 * Wraps the list_item_article layout. It inflates the layout or takes an already inflated root,
 * looks up each child view by id once, and keeps the views in final fields so callers avoid
 * repeated lookups. Both inflate overloads end in bind, which is the only caller of the private
 * constructor. bind returns a binding only when every view is present and throws otherwise, so no
 * field is ever null. The root is a RelativeLayout and also serves as itemViewContainer, so those
 * two references point at the same view.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ListItemArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView articlePubDate;

  @NonNull
  public final AppCompatTextView articleTitle;

  @NonNull
  public final AppCompatTextView dayHeaderPubDate;

  @NonNull
  public final ImageView dayHeaderPubDateBottomImg;

  @NonNull
  public final ImageView descrIcon;

  @NonNull
  public final LinearLayout firstCol;

  @NonNull
  public final ImageView flashIcon;

  /**
   * Not looked up by id. bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout itemViewContainer;

  @NonNull
  public final RelativeLayout rootLayoutLinear;

  @NonNull
  public final LinearLayout storyContainer;

  @NonNull
  public final TextView storyTitle;

  @NonNull
  public final TextView strTitle;

  private ListItemArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView articlePubDate, @NonNull AppCompatTextView articleTitle,
      @NonNull AppCompatTextView dayHeaderPubDate, @NonNull ImageView dayHeaderPubDateBottomImg,
      @NonNull ImageView descrIcon, @NonNull LinearLayout firstCol, @NonNull ImageView flashIcon,
      @NonNull RelativeLayout itemViewContainer, @NonNull RelativeLayout rootLayoutLinear,
      @NonNull LinearLayout storyContainer, @NonNull TextView storyTitle,
      @NonNull TextView strTitle) {
    this.rootView = rootView;
    this.articlePubDate = articlePubDate;
    this.articleTitle = articleTitle;
    this.dayHeaderPubDate = dayHeaderPubDate;
    this.dayHeaderPubDateBottomImg = dayHeaderPubDateBottomImg;
    this.descrIcon = descrIcon;
    this.firstCol = firstCol;
    this.flashIcon = flashIcon;
    this.itemViewContainer = itemViewContainer;
    this.rootLayoutLinear = rootLayoutLinear;
    this.storyContainer = storyContainer;
    this.storyTitle = storyTitle;
    this.strTitle = strTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater but attach stays false, so the parent only supplies
    // layout params for the root and the call returns this layout's root rather than the parent.
    // That root is what bind needs. Attaching is done by hand below, so a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemArticleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Checks each required view in field order and stops at the first one that is absent. For
    // example, if article_pub_date is found but article_title is not, id still holds
    // R.id.article_title at the break, the exception names it, and the later views are never
    // looked up.
    missingId: {
      id = R.id.article_pub_date;
      AppCompatTextView articlePubDate = ViewBindings.findChildViewById(rootView, id);
      if (articlePubDate == null) {
        break missingId;
      }

      id = R.id.article_title;
      AppCompatTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.day_header_pub_date;
      AppCompatTextView dayHeaderPubDate = ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderPubDate == null) {
        break missingId;
      }

      id = R.id.day_header_pub_date_bottom_img;
      ImageView dayHeaderPubDateBottomImg = ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderPubDateBottomImg == null) {
        break missingId;
      }

      id = R.id.descr_icon;
      ImageView descrIcon = ViewBindings.findChildViewById(rootView, id);
      if (descrIcon == null) {
        break missingId;
      }

      id = R.id.first_col;
      LinearLayout firstCol = ViewBindings.findChildViewById(rootView, id);
      if (firstCol == null) {
        break missingId;
      }

      id = R.id.flash_icon;
      ImageView flashIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. A root that is not a RelativeLayout
      // therefore fails with ClassCastException rather than with the missing-view message.
      RelativeLayout itemViewContainer = (RelativeLayout) rootView;

      id = R.id.root_layout_linear;
      RelativeLayout rootLayoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutLinear == null) {
        break missingId;
      }

      id = R.id.story_container;
      LinearLayout storyContainer = ViewBindings.findChildViewById(rootView, id);
      if (storyContainer == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.str_title;
      TextView strTitle = ViewBindings.findChildViewById(rootView, id);
      if (strTitle == null) {
        break missingId;
      }

      return new ListItemArticleBinding((RelativeLayout) rootView, articlePubDate, articleTitle,
          dayHeaderPubDate, dayHeaderPubDateBottomImg, descrIcon, firstCol, flashIcon,
          itemViewContainer, rootLayoutLinear, storyContainer, storyTitle, strTitle);
    }
    // getResourceName yields the full name in the form package:id/entry, so the message points at
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
