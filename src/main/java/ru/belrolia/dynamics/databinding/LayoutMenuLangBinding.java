/*
 * Wraps layout_menu_lang, which exposes only its root RelativeLayout and no child fields. bind
 * checks the root for null, casts it and stores it, so that root is the only thing the binding
 * gives access to.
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

public final class LayoutMenuLangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutMenuLangBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens below and fails if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLangBinding bind(@NonNull View rootView) {
    // The non-null annotation is not checked at run time, so this check fails early with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Unlike the delimiter binding, the root is cast, so a root other than RelativeLayout raises
    // ClassCastException.
    return new LayoutMenuLangBinding((RelativeLayout) rootView);
  }
}
