/*
 * Holds the root RelativeLayout of item_add_user_feed_selectable together with its ImageView and
 * AppCompatTextView, each found once by ID. Callers either inflate through one of the two
 * overloads, which both end in bind, or call bind on an existing view tree. bind checks the
 * children in a fixed order and stops at the first one that is absent.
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

public final class ItemAddUserFeedSelectableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemAddUserFeedSelectableImage;

  @NonNull
  public final AppCompatTextView itemAddUserFeedSelectableTextView;

  private ItemAddUserFeedSelectableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemAddUserFeedSelectableImage,
      @NonNull AppCompatTextView itemAddUserFeedSelectableTextView) {
    this.rootView = rootView;
    this.itemAddUserFeedSelectableImage = itemAddUserFeedSelectableImage;
    this.itemAddUserFeedSelectableTextView = itemAddUserFeedSelectableTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddUserFeedSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container until
    // something adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddUserFeedSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_add_user_feed_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddUserFeedSelectableBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The image is looked up first, so when both children are missing the error names the image
      // ID, not the text view.
      id = R.id.item_add_user_feed_selectable_image;
      ImageView itemAddUserFeedSelectableImage = ViewBindings.findChildViewById(rootView, id);
      if (itemAddUserFeedSelectableImage == null) {
        break missingId;
      }

      id = R.id.item_add_user_feed_selectable_text_view;
      // findChildViewById is generic, so the type comes from this variable; a view of another
      // class under this ID fails the assignment with ClassCastException.
      AppCompatTextView itemAddUserFeedSelectableTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddUserFeedSelectableTextView == null) {
        break missingId;
      }

      return new ItemAddUserFeedSelectableBinding((RelativeLayout) rootView,
          itemAddUserFeedSelectableImage, itemAddUserFeedSelectableTextView);
    }
    // id still holds the ID of the lookup that failed, because each assignment comes before its
    // lookup and the block is left right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
