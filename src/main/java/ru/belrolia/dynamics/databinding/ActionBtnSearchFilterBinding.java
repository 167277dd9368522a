/*
 * Binding for a layout whose only bound view is its RelativeLayout root; no child lookups happen,
 * so bind only checks for null and casts.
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

public final class ActionBtnSearchFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActionBtnSearchFilterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBtnSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBtnSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not the parent. The parent still
    // shapes the layout params, and addView attaches the root when asked.
    View root = inflater.inflate(R.layout.action_btn_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBtnSearchFilterBinding bind(@NonNull View rootView) {
    // An explicit null check gives a named failure; a cast of null would succeed and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionBtnSearchFilterBinding((RelativeLayout) rootView);
  }
}
