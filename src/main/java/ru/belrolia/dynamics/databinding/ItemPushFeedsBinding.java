/*
 * Gives typed access to the item_push_feeds layout: a root RelativeLayout with a nested
 * RelativeLayout, a third-party Switch, three ImageViews and a TextView. Both inflate overloads
 * end in bind, which resolves the six children by ID in field order and builds the binding only
 * after all of them are found. On the first lookup that returns null, control leaves the labelled
 * block with that child's ID still in id, and the exception names it.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.Switch;

import ru.belrolia.dynamics.R;

public final class ItemPushFeedsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout inside the root, found by ID like the leaf views, so it can be used as a
   * container in its own right.
   */
  @NonNull
  public final RelativeLayout endControl;

  /**
   * This is com.rey.material.widget.Switch rather than the platform Switch, and the lookup below
   * is typed to it.
   */
  @NonNull
  public final Switch itemAddToFavoriteSwitch;

  @NonNull
  public final ImageView itemPushFeedsBubbleImageView;

  @NonNull
  public final ImageView itemPushFeedsSelectedImageView;

  @NonNull
  public final ImageView itemPushFeedsStateImageView;

  @NonNull
  public final TextView itemPushFeedsTextView;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes only views it has
   * already checked.
   */
  private ItemPushFeedsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout endControl, @NonNull Switch itemAddToFavoriteSwitch,
      @NonNull ImageView itemPushFeedsBubbleImageView,
      @NonNull ImageView itemPushFeedsSelectedImageView,
      @NonNull ImageView itemPushFeedsStateImageView, @NonNull TextView itemPushFeedsTextView) {
    this.rootView = rootView;
    this.endControl = endControl;
    this.itemAddToFavoriteSwitch = itemAddToFavoriteSwitch;
    this.itemPushFeedsBubbleImageView = itemPushFeedsBubbleImageView;
    this.itemPushFeedsSelectedImageView = itemPushFeedsSelectedImageView;
    this.itemPushFeedsStateImageView = itemPushFeedsStateImageView;
    this.itemPushFeedsTextView = itemPushFeedsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.item_push_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushFeedsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The IDs mix naming styles: endControl and itemAddToFavoriteSwitch are camelCase while the
      // rest are snake_case. Each must match the layout exactly.
      id = R.id.endControl;
      RelativeLayout endControl = ViewBindings.findChildViewById(rootView, id);
      if (endControl == null) {
        break missingId;
      }

      id = R.id.itemAddToFavoriteSwitch;
      // A view of a different class under this ID fails the assignment with ClassCastException
      // instead of taking the null path.
      Switch itemAddToFavoriteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemAddToFavoriteSwitch == null) {
        break missingId;
      }

      // The three ImageViews are told apart only by ID. Renaming or swapping one in the layout
      // either throws here or silently rebinds a field.
      id = R.id.item_push_feeds_bubble_image_view;
      ImageView itemPushFeedsBubbleImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemPushFeedsBubbleImageView == null) {
        break missingId;
      }

      id = R.id.item_push_feeds_selected_image_view;
      ImageView itemPushFeedsSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemPushFeedsSelectedImageView == null) {
        break missingId;
      }

      id = R.id.item_push_feeds_state_image_view;
      ImageView itemPushFeedsStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemPushFeedsStateImageView == null) {
        break missingId;
      }

      id = R.id.item_push_feeds_text_view;
      TextView itemPushFeedsTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemPushFeedsTextView == null) {
        break missingId;
      }

      // Cast of the root to RelativeLayout; a different root type in the layout throws
      // ClassCastException.
      return new ItemPushFeedsBinding((RelativeLayout) rootView, endControl, itemAddToFavoriteSwitch,
          itemPushFeedsBubbleImageView, itemPushFeedsSelectedImageView, itemPushFeedsStateImageView,
          itemPushFeedsTextView);
    }
    // For example, if the state image is absent, the first four lookups pass and the message ends
    // with the item_push_feeds_state_image_view entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
