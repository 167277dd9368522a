/*
 * Wraps the item_user_feeds layout so its root RelativeLayout and single TextView are reached
 * through fields. All construction passes through bind, which finds the text view by ID and throws
 * a NullPointerException naming the ID if it is absent.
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

public final class ItemUserFeedsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemUserFeedsTextView;

  private ItemUserFeedsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemUserFeedsTextView) {
    this.rootView = rootView;
    this.itemUserFeedsTextView = itemUserFeedsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; if attachToParent is true, it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_user_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFeedsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // findChildViewById returns null when the ID is absent, which sends control to the exception
      // after the block.
      id = R.id.item_user_feeds_text_view;
      TextView itemUserFeedsTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemUserFeedsTextView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout fails with ClassCastException for any other root type.
      return new ItemUserFeedsBinding((RelativeLayout) rootView, itemUserFeedsTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
