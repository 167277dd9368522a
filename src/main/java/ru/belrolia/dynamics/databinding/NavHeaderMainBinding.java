/*
 * Binds the nav_header_main layout, exposing its background ImageView and login text view as final
 * fields over a RelativeLayout root. Each inflate overload builds the tree and delegates to bind,
 * which requires both ids and throws a NullPointerException naming whichever is missing first.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

@SuppressWarnings("unused")
public final class NavHeaderMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView navHeaderBgImageView;

    @NonNull
    public final AppCompatTextView navHeaderLoginTextView;

    /**
     * Only reached from bind, once both children have been found.
     */
    private NavHeaderMainBinding(@NonNull RelativeLayout rootView,
                                 @NonNull ImageView navHeaderBgImageView,
                                 @NonNull AppCompatTextView navHeaderLoginTextView) {
        this.rootView = rootView;
        this.navHeaderBgImageView = navHeaderBgImageView;
        this.navHeaderLoginTextView = navHeaderLoginTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, supplies layout params only; attaching happens through addView,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {

        int id;
        // The background image is checked before the login text, so if both are absent the error
        // names nav_header_bg_imageView.
        missingId: {
            id = R.id.nav_header_bg_imageView;
            ImageView navHeaderBgImageView = ViewBindings.findChildViewById(rootView, id);
            if (navHeaderBgImageView == null) {
                break missingId;
            }

            id = R.id.nav_header_login_text_view;
            AppCompatTextView navHeaderLoginTextView = ViewBindings.findChildViewById(rootView, id);
            if (navHeaderLoginTextView == null) {
                break missingId;
            }

            // The cast assumes the root of nav_header_main is a RelativeLayout, matching the type
            // getRoot returns; otherwise ClassCastException is thrown.
            return new NavHeaderMainBinding((RelativeLayout) rootView, navHeaderBgImageView,
                    navHeaderLoginTextView);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
