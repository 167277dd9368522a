/*
 * Binds the item_main_menu layout, giving typed access to its root RelativeLayout, two ImageViews
 * and one TextView. Inflation always ends in bind, which looks up the three children in order,
 * stops at the first one missing and reports it by resource name. The constructor is private, so
 * every instance comes from bind with all fields non-null.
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

import ru.belrolia.dynamics.R;

public final class ItemMainMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemBubble;

  @NonNull
  public final ImageView itemMainMenuImageView;

  @NonNull
  public final TextView itemMainMenuTextView;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ItemMainMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemBubble,
      @NonNull ImageView itemMainMenuImageView, @NonNull TextView itemMainMenuTextView) {
    this.rootView = rootView;
    this.itemBubble = itemBubble;
    this.itemMainMenuImageView = itemMainMenuImageView;
    this.itemMainMenuTextView = itemMainMenuTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; adding the view to the parent happens in the next
    // step.
    View root = inflater.inflate(R.layout.item_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups run in the order bubble, image, text. If only the text view is missing, the first
      // two succeed and id is left as R.id.item_main_menu_text_view when the block breaks.
      id = R.id.item_bubble;
      ImageView itemBubble = ViewBindings.findChildViewById(rootView, id);
      if (itemBubble == null) {
        break missingId;
      }

      id = R.id.item_main_menu_image_view;
      // itemBubble and itemMainMenuImageView share the ImageView type and differ only by ID, so
      // swapping the IDs in the layout would swap the fields without any error.
      ImageView itemMainMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemMainMenuImageView == null) {
        break missingId;
      }

      id = R.id.item_main_menu_text_view;
      TextView itemMainMenuTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemMainMenuTextView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ItemMainMenuBinding((RelativeLayout) rootView, itemBubble, itemMainMenuImageView,
          itemMainMenuTextView);
    }
    // The label and the variable name are separate scopes, so reusing missingId here is legal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
