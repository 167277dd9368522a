/*
 * Binds the fragment_auth_terminal layout, exposing two AppCompatEditTexts, a ProgressView and the
 * root RelativeLayout. inflate builds the view tree and hands it to bind, which finds the three
 * children by id. Any lookup that comes back null ends in a NullPointerException naming that id.
 * fragmentUserFeedsRootLayout is the root view itself, so it and getRoot() return the same
 * instance.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;
import ru.belrolia.dynamics.views.ProgressView;

public final class FragmentAuthTerminalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText fragmentAuthTerminalLoginEditText;

  @NonNull
  public final AppCompatEditText fragmentAuthTerminalPasswordEditText;

  @NonNull
  public final ProgressView fragmentAuthTerminalProgressView;

  @NonNull
  public final RelativeLayout fragmentUserFeedsRootLayout;

  private FragmentAuthTerminalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText fragmentAuthTerminalLoginEditText,
      @NonNull AppCompatEditText fragmentAuthTerminalPasswordEditText,
      @NonNull ProgressView fragmentAuthTerminalProgressView,
      @NonNull RelativeLayout fragmentUserFeedsRootLayout) {
    this.rootView = rootView;
    this.fragmentAuthTerminalLoginEditText = fragmentAuthTerminalLoginEditText;
    this.fragmentAuthTerminalPasswordEditText = fragmentAuthTerminalPasswordEditText;
    this.fragmentAuthTerminalProgressView = fragmentAuthTerminalProgressView;
    this.fragmentUserFeedsRootLayout = fragmentUserFeedsRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater, only by the explicit addView. A caller passing
    // attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthTerminalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run login text, password text, then progress view. id is overwritten before each
    // lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.fragment_auth_terminal_login_edit_text;
      AppCompatEditText fragmentAuthTerminalLoginEditText =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthTerminalLoginEditText == null) {
        break missingId;
      }

      id = R.id.fragment_auth_terminal_password_edit_text;
      AppCompatEditText fragmentAuthTerminalPasswordEditText =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthTerminalPasswordEditText == null) {
        break missingId;
      }

      id = R.id.fragment_auth_terminal_progress_view;
      ProgressView fragmentAuthTerminalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthTerminalProgressView == null) {
        break missingId;
      }

      // This field comes from a cast of rootView, not a lookup, so it is never reported missing. A
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout fragmentUserFeedsRootLayout = (RelativeLayout) rootView;

      return new FragmentAuthTerminalBinding((RelativeLayout) rootView,
          fragmentAuthTerminalLoginEditText, fragmentAuthTerminalPasswordEditText,
          fragmentAuthTerminalProgressView, fragmentUserFeedsRootLayout);
    }
    // Example: a layout lacking the password field leaves id at
    // fragment_auth_terminal_password_edit_text. The exception message is then that resource's
    // full name prefixed by the fixed text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
