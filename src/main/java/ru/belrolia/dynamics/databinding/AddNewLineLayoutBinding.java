/*
 * Binds a layout whose root view is itself an AppCompatEditText, so the root and editQuery are the
 * same view. Both inflate overloads inflate R.layout.add_new_line_layout and hand the result to
 * bind. Callers can also call bind directly on a view they already have.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import ru.belrolia.dynamics.R;

public final class AddNewLineLayoutBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText editQuery;

  private AddNewLineLayoutBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText editQuery) {
    this.rootView = rootView;
    this.editQuery = editQuery;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for it. Attaching is left to
    // the next step, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.add_new_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewLineLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the field. A root that is not an
    // AppCompatEditText throws ClassCastException here.
    AppCompatEditText editQuery = (AppCompatEditText) rootView;

    return new AddNewLineLayoutBinding((AppCompatEditText) rootView, editQuery);
  }
}
