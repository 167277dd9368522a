/*
 * Same shape as the other single-root bindings: the RelativeLayout root is the only field, and
 * getRoot hands it back unchanged.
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

public final class ActionBtnSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionBtnSendBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBtnSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBtnSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the result is the layout root. The optional addView
    // follows, so bind always receives that root.
    View root = inflater.inflate(R.layout.action_btn_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBtnSendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a RelativeLayout; any other view type fails the cast.
    return new ActionBtnSendBinding((RelativeLayout) rootView);
  }
}
