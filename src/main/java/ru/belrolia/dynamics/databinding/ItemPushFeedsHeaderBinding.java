/*
 * Binds the item_push_feeds_header layout, exposing its root RelativeLayout and one title
 * TextView. inflate creates the tree detached, optionally attaches it, then calls bind, which
 * resolves the title by ID or throws with the ID's resource name.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ItemPushFeedsHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemPushFeedsHeaderTitleTextView;

  private ItemPushFeedsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemPushFeedsHeaderTitleTextView) {
    this.rootView = rootView;
    this.itemPushFeedsHeaderTitleTextView = itemPushFeedsHeaderTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushFeedsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so no container layout params are applied during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushFeedsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent is used only for layout params; the manual
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_push_feeds_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushFeedsHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // This is the only lookup, so any failure message names this ID.
      id = R.id.item_push_feeds_header_title_text_view;
      TextView itemPushFeedsHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemPushFeedsHeaderTitleTextView == null) {
        break missingId;
      }

      // The root is assumed to be a RelativeLayout; another type throws ClassCastException.
      return new ItemPushFeedsHeaderBinding((RelativeLayout) rootView,
          itemPushFeedsHeaderTitleTextView);
    }
    // Converts the failed ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
