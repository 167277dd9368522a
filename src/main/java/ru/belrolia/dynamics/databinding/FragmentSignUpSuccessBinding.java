/*
 * Wraps the sign-up success layout, which exposes no child views, so the binding carries only its
 * RelativeLayout root. The inflate overloads build the layout and pass the root to bind, which
 * checks for null and casts.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.dynamics.R;

public final class FragmentSignUpSuccessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private FragmentSignUpSuccessBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignUpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignUpSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the inflated root, so bind always receives the
        // RelativeLayout itself rather than a parent.
        View root = inflater.inflate(R.layout.fragment_sign_up_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignUpSuccessBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at run time, so this explicit test makes a null
        // root fail with the message rootView instead of storing a null field.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        return new FragmentSignUpSuccessBinding((RelativeLayout) rootView);
    }
}
