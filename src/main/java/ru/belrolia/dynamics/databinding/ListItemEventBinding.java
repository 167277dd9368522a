/*
 * Binds the list_item_event layout. The inflate overloads turn the layout into a view tree and
 * hand its root to bind. bind resolves the event icon, date, open button, title and layout
 * containers by id and passes them to the private constructor. The resulting object exposes them
 * as final fields for a caller to fill in. bind either returns a complete binding or throws
 * NullPointerException naming the first child id it could not find, so no field is ever null.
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

public final class ListItemEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView eventBubbleIcon;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TextView eventOpenBtn;

  @NonNull
  public final AppCompatTextView eventTitle;

  @NonNull
  public final LinearLayout firstCol;

  /**
   * Same object as the root. bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final RelativeLayout itemViewContainer;

  @NonNull
  public final RelativeLayout rootLayoutLinear;

  @NonNull
  public final LinearLayout storyContainer;

  private ListItemEventBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView eventBubbleIcon, @NonNull TextView eventDate,
      @NonNull TextView eventOpenBtn, @NonNull AppCompatTextView eventTitle,
      @NonNull LinearLayout firstCol, @NonNull RelativeLayout itemViewContainer,
      @NonNull RelativeLayout rootLayoutLinear, @NonNull LinearLayout storyContainer) {
    this.rootView = rootView;
    this.eventBubbleIcon = eventBubbleIcon;
    this.eventDate = eventDate;
    this.eventOpenBtn = eventOpenBtn;
    this.eventTitle = eventTitle;
    this.firstCol = firstCol;
    this.itemViewContainer = itemViewContainer;
    this.rootLayoutLinear = rootLayoutLinear;
    this.storyContainer = storyContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is manual so bind sees this layout's
    // root, and an attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Lookups run in this order: event_bubble_icon, event_date, event_open_btn, event_title,
    // first_col, root_layout_linear, story_container. If event_date is the first absent one, the
    // break leaves id at R.id.event_date and the remaining ids are never checked.
    missingId: {
      id = R.id.event_bubble_icon;
      ImageView eventBubbleIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventBubbleIcon == null) {
        break missingId;
      }

      id = R.id.event_date;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_open_btn;
      TextView eventOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventOpenBtn == null) {
        break missingId;
      }

      id = R.id.event_title;
      AppCompatTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.first_col;
      LinearLayout firstCol = ViewBindings.findChildViewById(rootView, id);
      if (firstCol == null) {
        break missingId;
      }

      // The cast happens mid-sequence. A root that is not a RelativeLayout throws
      // ClassCastException after first_col is found but before root_layout_linear is looked up.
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

      return new ListItemEventBinding((RelativeLayout) rootView, eventBubbleIcon, eventDate,
          eventOpenBtn, eventTitle, firstCol, itemViewContainer, rootLayoutLinear, storyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
