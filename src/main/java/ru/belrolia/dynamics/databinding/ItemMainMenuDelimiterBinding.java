/*
 * Wraps item_main_menu_delimiter, whose root is kept as a plain View and has no child fields.
 * Binding therefore only checks that the root is non-null and stores it.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.dynamics.R;

public final class ItemMainMenuDelimiterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemMainMenuDelimiterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMenuDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainMenuDelimiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails on the addView call below.
    View root = inflater.inflate(R.layout.item_main_menu_delimiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMenuDelimiterBinding bind(@NonNull View rootView) {
    // The non-null annotation is not enforced at run time, so null is checked here and reported by
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any View type is accepted as the root.
    return new ItemMainMenuDelimiterBinding(rootView);
  }
}
