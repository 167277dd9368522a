/*
 * Wraps the item_add_user_feed_header layout so callers reach its root RelativeLayout and its
 * single TextView through fields instead of repeated ID lookups. Both inflate overloads end in
 * bind, which resolves the child by ID once and then either builds the binding or throws. The
 * fields are final, so an instance stays tied to the views found at bind time.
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

public final class ItemAddUserFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemAddUserFeedHeaderTextView;

  private ItemAddUserFeedHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemAddUserFeedHeaderTextView) {
    this.rootView = rootView;
    this.itemAddUserFeedHeaderTextView = itemAddUserFeedHeaderTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddUserFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddUserFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent without adding the view. Attaching is done separately below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_user_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddUserFeedHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.item_add_user_feed_header_text_view;
      TextView itemAddUserFeedHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddUserFeedHeaderTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new ItemAddUserFeedHeaderBinding((RelativeLayout) rootView,
          itemAddUserFeedHeaderTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
