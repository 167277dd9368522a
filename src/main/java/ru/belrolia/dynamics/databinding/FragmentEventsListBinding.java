/*
 * Binds the fragment_events_list layout, exposing a RecyclerView, a ProgressView, an ImageView, a
 * TextView and the root RelativeLayout. inflate creates the layout and passes its root to bind.
 * bind resolves the four children by id and throws a NullPointerException naming the first id it
 * cannot find. fragmentEventsListRootLayout is not looked up; it is the root cast to
 * RelativeLayout, identical to what getRoot() returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;
import ru.belrolia.dynamics.views.ProgressView;

public final class FragmentEventsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView fragmentEventsListList;

  @NonNull
  public final ProgressView fragmentEventsListProgressView;

  @NonNull
  public final RelativeLayout fragmentEventsListRootLayout;

  @NonNull
  public final ImageView fragmentEventsListStubImageView;

  @NonNull
  public final TextView fragmentEventsListStubTextView;

  private FragmentEventsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView fragmentEventsListList,
      @NonNull ProgressView fragmentEventsListProgressView,
      @NonNull RelativeLayout fragmentEventsListRootLayout,
      @NonNull ImageView fragmentEventsListStubImageView,
      @NonNull TextView fragmentEventsListStubTextView) {
    this.rootView = rootView;
    this.fragmentEventsListList = fragmentEventsListList;
    this.fragmentEventsListProgressView = fragmentEventsListProgressView;
    this.fragmentEventsListRootLayout = fragmentEventsListRootLayout;
    this.fragmentEventsListStubImageView = fragmentEventsListStubImageView;
    this.fragmentEventsListStubTextView = fragmentEventsListStubTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the root is added to the parent at most once, through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_events_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is list, progress view, stub image, stub text. A null at any step breaks out
    // with id naming that step, so later views are never searched.
    missingId: {
      id = R.id.fragment_events_list_list;
      RecyclerView fragmentEventsListList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEventsListList == null) {
        break missingId;
      }

      id = R.id.fragment_events_list_progress_view;
      ProgressView fragmentEventsListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEventsListProgressView == null) {
        break missingId;
      }

      // The root layout is obtained by casting rather than searching, so it always resolves
      // whenever rootView is a RelativeLayout. Otherwise the cast throws ClassCastException.
      RelativeLayout fragmentEventsListRootLayout = (RelativeLayout) rootView;

      id = R.id.fragment_events_list_stub_image_view;
      ImageView fragmentEventsListStubImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEventsListStubImageView == null) {
        break missingId;
      }

      id = R.id.fragment_events_list_stub_text_view;
      TextView fragmentEventsListStubTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEventsListStubTextView == null) {
        break missingId;
      }

      return new FragmentEventsListBinding((RelativeLayout) rootView, fragmentEventsListList,
          fragmentEventsListProgressView, fragmentEventsListRootLayout,
          fragmentEventsListStubImageView, fragmentEventsListStubTextView);
    }
    // Example: a layout without the stub text view gets through three lookups, then breaks with id
    // equal to fragment_events_list_stub_text_view. getResourceName turns that into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
