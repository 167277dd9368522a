/*
 * Holds typed references to the fragment_push_open_dialog layout: a RelativeLayout root with three
 * AppCompatTextViews for an article's publication date, publication time and title, plus two
 * ImageViews named flashIcon and share. Both inflate overloads pass the inflated root to bind.
 * bind looks up the five children in a fixed order and throws on the first missing one. The holder
 * is built only when all five views are present.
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

public final class FragmentPushOpenDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView articlePubDate;

  @NonNull
  public final AppCompatTextView articlePubTime;

  @NonNull
  public final AppCompatTextView articleTitle;

  @NonNull
  public final ImageView flashIcon;

  @NonNull
  public final ImageView share;

  /**
   * Private so that bind is the only way to create an instance, after all five lookups have
   * passed.
   */
  private FragmentPushOpenDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView articlePubDate, @NonNull AppCompatTextView articlePubTime,
      @NonNull AppCompatTextView articleTitle, @NonNull ImageView flashIcon,
      @NonNull ImageView share) {
    this.rootView = rootView;
    this.articlePubDate = articlePubDate;
    this.articlePubTime = articlePubTime;
    this.articleTitle = articleTitle;
    this.flashIcon = flashIcon;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushOpenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushOpenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false; the addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_push_open_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushOpenDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order date, time, title, flash icon, share. A failed lookup breaks
    // out with id still holding the id being searched; for example, if the three text views are
    // found but flash_icon is not, the message names flash_icon and share is never searched.
    missingId: {
      id = R.id.article_pub_date;
      AppCompatTextView articlePubDate = ViewBindings.findChildViewById(rootView, id);
      if (articlePubDate == null) {
        break missingId;
      }

      id = R.id.article_pub_time;
      AppCompatTextView articlePubTime = ViewBindings.findChildViewById(rootView, id);
      if (articlePubTime == null) {
        break missingId;
      }

      id = R.id.article_title;
      AppCompatTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.flash_icon;
      ImageView flashIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashIcon == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
      return new FragmentPushOpenDialogBinding((RelativeLayout) rootView, articlePubDate,
          articlePubTime, articleTitle, flashIcon, share);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
