/*
 * Binds the user feeds screen, a list, a create button, a progress view and an image and text
 * shown as a stub, into final public fields. The inflate overloads build the layout and hand its
 * root to bind. bind looks up five children by id in order and throws at the first missing one.
 * The root is reachable twice, through getRoot and through fragmentUserFeedsRootLayout, and both
 * refer to the same RelativeLayout. Beyond those references the binding keeps no state.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.belrolia.dynamics.R;
import ru.belrolia.dynamics.views.ProgressView;

public final class FragmentUserFeedsBinding implements ViewBinding {
    /**
     * Top-level view; bind casts the root to RelativeLayout, so any other outermost type fails
     * with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton fragmentUserFeedsCreateNewFab;

    @NonNull
    public final RecyclerView fragmentUserFeedsList;

    /**
     * Typed as this app's ProgressView; the layout must use that class for this id or the lookup's
     * assignment throws ClassCastException.
     */
    @NonNull
    public final ProgressView fragmentUserFeedsProgressView;

    /**
     * Same object as rootView; changes made through either field affect the same view.
     */
    @NonNull
    public final RelativeLayout fragmentUserFeedsRootLayout;

    @NonNull
    public final ImageView fragmentUserFeedsStubImageView;

    @NonNull
    public final TextView fragmentUserFeedsStubTextView;

    private FragmentUserFeedsBinding(@NonNull RelativeLayout rootView,
                                     @NonNull FloatingActionButton fragmentUserFeedsCreateNewFab,
                                     @NonNull RecyclerView fragmentUserFeedsList,
                                     @NonNull ProgressView fragmentUserFeedsProgressView,
                                     @NonNull RelativeLayout fragmentUserFeedsRootLayout,
                                     @NonNull ImageView fragmentUserFeedsStubImageView,
                                     @NonNull TextView fragmentUserFeedsStubTextView) {
        this.rootView = rootView;
        this.fragmentUserFeedsCreateNewFab = fragmentUserFeedsCreateNewFab;
        this.fragmentUserFeedsList = fragmentUserFeedsList;
        this.fragmentUserFeedsProgressView = fragmentUserFeedsProgressView;
        this.fragmentUserFeedsRootLayout = fragmentUserFeedsRootLayout;
        this.fragmentUserFeedsStubImageView = fragmentUserFeedsStubImageView;
        this.fragmentUserFeedsStubTextView = fragmentUserFeedsStubTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserFeedsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserFeedsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the inflated root instead of the parent; a non-null parent
        // is used only to create layout params.
        View root = inflater.inflate(R.layout.fragment_user_feeds, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, else this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserFeedsBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup so that breaking out leaves it set to the view that
        // could not be found.
        missingId:
        {
            id = R.id.fragment_user_feeds_create_new_fab;
            FloatingActionButton fragmentUserFeedsCreateNewFab = ViewBindings.findChildViewById(rootView, id);
            if (fragmentUserFeedsCreateNewFab == null) {
                break missingId;
            }

            id = R.id.fragment_user_feeds_list;
            RecyclerView fragmentUserFeedsList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentUserFeedsList == null) {
                break missingId;
            }

            id = R.id.fragment_user_feeds_progress_view;
            ProgressView fragmentUserFeedsProgressView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentUserFeedsProgressView == null) {
                break missingId;
            }

            // The root layout itself is exposed as fragmentUserFeedsRootLayout
            RelativeLayout fragmentUserFeedsRootLayout = (RelativeLayout) rootView;

            id = R.id.fragment_user_feeds_stub_image_view;
            ImageView fragmentUserFeedsStubImageView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentUserFeedsStubImageView == null) {
                break missingId;
            }

            id = R.id.fragment_user_feeds_stub_text_view;
            TextView fragmentUserFeedsStubTextView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentUserFeedsStubTextView == null) {
                break missingId;
            }

            // Reached only after all five id lookups have succeeded.
            return new FragmentUserFeedsBinding((RelativeLayout) rootView,
                    fragmentUserFeedsCreateNewFab, fragmentUserFeedsList,
                    fragmentUserFeedsProgressView, fragmentUserFeedsRootLayout,
                    fragmentUserFeedsStubImageView, fragmentUserFeedsStubTextView);
        }
        // Example: if every view up to the progress view exists but
        // fragment_user_feeds_stub_image_view is missing, id holds that id and the message names
        // it; the stub text view is then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
