/*
 * Binds the subscriptions screen, a floating action button over a RecyclerView inside a
 * RelativeLayout, into final public fields. The inflate overloads build the layout and hand the
 * root to bind. bind looks up both children by id in order and throws, naming the first one
 * missing, if either is absent. The binding stores nothing but these view references.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.belrolia.dynamics.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
    /**
     * Top-level view; bind casts the root to RelativeLayout, so a layout with another outermost
     * type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton buttonFloat;

    @NonNull
    public final RecyclerView listRecyclerView;

    private FragmentSubscriptionsBinding(@NonNull RelativeLayout rootView,
                                         @NonNull FloatingActionButton buttonFloat,
                                         @NonNull RecyclerView listRecyclerView) {
        this.rootView = rootView;
        this.buttonFloat = buttonFloat;
        this.listRecyclerView = listRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the new root, and a non-null parent only
        // supplies layout params; attaching happens below.
        View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that a break leaves it naming the view that was not
        // found.
        missingId:
        {
            id = R.id.buttonFloat;
            FloatingActionButton buttonFloat = ViewBindings.findChildViewById(rootView, id);
            if (buttonFloat == null) {
                break missingId;
            }

            id = R.id.list_recycler_view;
            RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (listRecyclerView == null) {
                break missingId;
            }

            // Reached only when both the button and the list were found.
            return new FragmentSubscriptionsBinding((RelativeLayout) rootView, buttonFloat,
                    listRecyclerView);
        }
        // Example: if buttonFloat is present but list_recycler_view is not, id is
        // R.id.list_recycler_view and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
