/*
 * Wraps the search_layout layout, whose root is itself an androidx SearchView with no child views
 * recorded, so the binding exposes only getRoot.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.dynamics.R;

@SuppressWarnings("unused")
public final class SearchLayoutBinding implements ViewBinding {
    @NonNull
    private final SearchView rootView;

    private SearchLayoutBinding(@NonNull SearchView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SearchView getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchLayoutBinding bind(@NonNull View rootView) {
        // A null root is rejected here with a NullPointerException, since there are no child
        // lookups that would fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the view to be the androidx SearchView; the platform
        // android.widget.SearchView or any other view throws ClassCastException.
        return new SearchLayoutBinding((SearchView) rootView);
    }
}
