/*
 * Binds the item_add_user_feed_switchable layout: a root RelativeLayout holding an
 * AppCompatTextView and a SwitchCompat. inflate builds the view tree and hands it to bind, while
 * bind alone can wrap a tree that already exists. In bind the text view is resolved before the
 * switch, and the first missing one decides the error message.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ItemAddUserFeedSwitchableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView itemAddUserFeedTextView;

  @NonNull
  public final SwitchCompat itemAddUserFeedToggleButton;

  private ItemAddUserFeedSwitchableBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView itemAddUserFeedTextView,
      @NonNull SwitchCompat itemAddUserFeedToggleButton) {
    this.rootView = rootView;
    this.itemAddUserFeedTextView = itemAddUserFeedTextView;
    this.itemAddUserFeedToggleButton = itemAddUserFeedToggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddUserFeedSwitchableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddUserFeedSwitchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here and done by hand below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_user_feed_switchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddUserFeedSwitchableBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookup order matters only for the error. For example, if the text view exists but the
      // toggle is missing, id ends as R.id.item_add_user_feed_toggle_button.
      id = R.id.item_add_user_feed_text_view;
      AppCompatTextView itemAddUserFeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddUserFeedTextView == null) {
        break missingId;
      }

      id = R.id.item_add_user_feed_toggle_button;
      // The result is assigned straight to SwitchCompat, so a different widget class under this ID
      // raises ClassCastException rather than returning null.
      SwitchCompat itemAddUserFeedToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAddUserFeedToggleButton == null) {
        break missingId;
      }

      return new ItemAddUserFeedSwitchableBinding((RelativeLayout) rootView, itemAddUserFeedTextView,
          itemAddUserFeedToggleButton);
    }
    // Reached only through break, so a NullPointerException carrying the resource name replaces a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
