/*
 * Wraps a layout whose root is a RelativeLayout holding one required IconTextView. Both inflate
 * overloads end in bind, which finds the child by id. If the child is absent, bind fails with the
 * missing id's resource name.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.malinskiy.materialicons.widget.IconTextView;

import ru.belrolia.dynamics.R;

public final class ActionBtnAddNewsLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView addNewsLineIconTextView;

  private ActionBtnAddNewsLineBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView addNewsLineIconTextView) {
    this.rootView = rootView;
    this.addNewsLineIconTextView = addNewsLineIconTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBtnAddNewsLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBtnAddNewsLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent, while the
    // parent still supplies layout params. Attaching is done by hand afterward.
    View root = inflater.inflate(R.layout.action_btn_add_news_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBtnAddNewsLineBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still set to the id that failed, so the
    // message below names it.
    missingId: {
      id = R.id.add_news_line_icon_text_view;
      IconTextView addNewsLineIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (addNewsLineIconTextView == null) {
        break missingId;
      }

      return new ActionBtnAddNewsLineBinding((RelativeLayout) rootView, addNewsLineIconTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
