/*
 * Holds typed references to the fragment_push_feeds layout: a LinearLayout root with a
 * RecyclerView, a ProgressView and a Switch from the com.rey.material library. Both inflate
 * overloads end in bind. bind looks up the three children in order and throws on the first one
 * missing. It exposes the root a second time as rootLayout, and builds the holder only after all
 * lookups succeed.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rey.material.widget.Switch;

import ru.belrolia.dynamics.R;
import ru.belrolia.dynamics.views.ProgressView;

public final class FragmentPushFeedsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentPushFeedsList;

  @NonNull
  public final ProgressView fragmentPushFeedsProgressView;

  /**
   * This is com.rey.material.widget.Switch, not the platform Switch, so the API used on it comes
   * from that library.
   */
  @NonNull
  public final Switch groupNotifications;

  /**
   * Set to the same LinearLayout as rootView, so this field and getRoot() return one and the same
   * view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Private so that bind is the only way to create an instance, and only once all required
   * children exist.
   */
  private FragmentPushFeedsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentPushFeedsList,
      @NonNull ProgressView fragmentPushFeedsProgressView, @NonNull Switch groupNotifications,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.fragmentPushFeedsList = fragmentPushFeedsList;
    this.fragmentPushFeedsProgressView = fragmentPushFeedsProgressView;
    this.groupNotifications = groupNotifications;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only gives layout params; the addView below attaches
    // the view and fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_push_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushFeedsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still holding the id being searched; for example, if the
    // list and progress view are found but the switch is not, the message names
    // group_notifications.
    missingId: {
      id = R.id.fragment_push_feeds_list;
      RecyclerView fragmentPushFeedsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPushFeedsList == null) {
        break missingId;
      }

      id = R.id.fragment_push_feeds_progress_view;
      ProgressView fragmentPushFeedsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPushFeedsProgressView == null) {
        break missingId;
      }

      id = R.id.group_notifications;
      Switch groupNotifications = ViewBindings.findChildViewById(rootView, id);
      if (groupNotifications == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup; a root that is not a LinearLayout
      // throws ClassCastException here, after the three children were already found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new FragmentPushFeedsBinding((LinearLayout) rootView, fragmentPushFeedsList,
          fragmentPushFeedsProgressView, groupNotifications, rootLayout);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
