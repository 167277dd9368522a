/*
 * Holds typed references to the fragment_login layout: a RelativeLayout root with a LinearLayout
 * container, a login EditText and a password EditText. Both inflate overloads end in bind, and
 * bind can also be called on an existing root. bind finds the three children in a fixed order and
 * throws on the first one missing, so a constructed instance always has all three views set.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayoutContainer;

  @NonNull
  public final EditText loginEditText;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Private so that instances are created only by bind, after all three lookups have succeeded.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayoutContainer, @NonNull EditText loginEditText,
      @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.buttonsLayoutContainer = buttonsLayoutContainer;
    this.loginEditText = loginEditText;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies layout params, because attachToRoot is false; attaching
    // happens in the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing child breaks out with id still set to that child's id, and the throw below names
    // it; for example, if the container is found but the login field is not, the message names
    // login_edit_text.
    missingId: {
      id = R.id.buttons_layout_container;
      LinearLayout buttonsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.login_edit_text;
      EditText loginEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here, even when all children were found.
      return new FragmentLoginBinding((RelativeLayout) rootView, buttonsLayoutContainer,
          loginEditText, passwordEditText);
    }
    // Converts the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
