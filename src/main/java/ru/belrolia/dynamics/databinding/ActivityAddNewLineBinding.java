/*
 * Binds a layout with a RelativeLayout root holding a LinearLayout and a TextView, both required.
 * inflate runs the layout and passes its root to bind. bind looks up each child by id and throws,
 * naming the first one it cannot find.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ActivityAddNewLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyItem;

  @NonNull
  public final TextView tapesCreationHint;

  private ActivityAddNewLineBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyItem, @NonNull TextView tapesCreationHint) {
    this.rootView = rootView;
    this.emptyItem = emptyItem;
    this.tapesCreationHint = tapesCreationHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root instead of the parent; adding to
    // the parent happens afterward, only when asked.
    View root = inflater.inflate(R.layout.activity_add_new_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both children are missing the error names empty_item, not
      // tapes_creation_hint.
      id = R.id.empty_item;
      LinearLayout emptyItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      id = R.id.tapes_creation_hint;
      TextView tapesCreationHint = ViewBindings.findChildViewById(rootView, id);
      if (tapesCreationHint == null) {
        break missingId;
      }

      // Built only after both lookups returned non-null views; a root that is not a RelativeLayout
      // fails this cast.
      return new ActivityAddNewLineBinding((RelativeLayout) rootView, emptyItem, tapesCreationHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
