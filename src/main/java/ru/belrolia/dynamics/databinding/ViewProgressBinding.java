/*
 * Binds the view_progress layout, a FrameLayout holding a background view, a logo image and a
 * progress view. bind looks up the three child ids in order and throws a NullPointerException
 * naming the first one missing. The root needs no lookup and is stored twice, once as rootView and
 * once as viewProgressRootGroupView.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

@SuppressWarnings("unused")
public final class ViewProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so callers need a cast to use any widget-specific methods.
     */
    @NonNull
    public final View loadingBgProgressBar;

    @NonNull
    public final ImageView loadingLogoProgressBar;

    @NonNull
    public final View loadingProgressBar;

    /**
     * Refers to the same object as rootView: the layout's root FrameLayout.
     */
    @NonNull
    public final FrameLayout viewProgressRootGroupView;

    private ViewProgressBinding(@NonNull FrameLayout rootView, @NonNull View loadingBgProgressBar,
            @NonNull ImageView loadingLogoProgressBar, @NonNull View loadingProgressBar,
            @NonNull FrameLayout viewProgressRootGroupView) {
        this.rootView = rootView;
        this.loadingBgProgressBar = loadingBgProgressBar;
        this.loadingLogoProgressBar = loadingLogoProgressBar;
        this.loadingProgressBar = loadingProgressBar;
        this.viewProgressRootGroupView = viewProgressRootGroupView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation does not attach, so the returned view is the FrameLayout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.view_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProgressBinding bind(@NonNull View rootView) {

        int id;
        // A break leaves id set to the failed lookup; for example, a missing
        // loading_logo_progress_bar ends the block with id equal to
        // R.id.loading_logo_progress_bar, and the loading_progress_bar search never runs.
        missingId: {
            id = R.id.loading_bg_progress_bar;
            View loadingBgProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBgProgressBar == null) {
                break missingId;
            }

            id = R.id.loading_logo_progress_bar;
            ImageView loadingLogoProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingLogoProgressBar == null) {
                break missingId;
            }

            id = R.id.loading_progress_bar;
            View loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            // No lookup is made here, because the root itself is reused; the cast throws
            // ClassCastException if the root is not a FrameLayout.
            FrameLayout viewProgressRootGroupView = (FrameLayout) rootView;

            return new ViewProgressBinding((FrameLayout) rootView, loadingBgProgressBar,
                    loadingLogoProgressBar, loadingProgressBar, viewProgressRootGroupView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
