/*
 * Binds the fragment_date_picker layout, exposing a DatePicker and two RobotoTextViews under a
 * LinearLayout root. Both inflate overloads route through bind, which resolves the three children
 * by id in order. It builds the binding only if none is null. The root must be a LinearLayout for
 * the final cast to succeed.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;

import ru.belrolia.dynamics.R;

public final class FragmentDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final RobotoTextView readyBtn;

  @NonNull
  public final RobotoTextView resetToArchiveBtn;

  private FragmentDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePicker, @NonNull RobotoTextView readyBtn,
      @NonNull RobotoTextView resetToArchiveBtn) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.readyBtn = readyBtn;
    this.resetToArchiveBtn = resetToArchiveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. Attaching happens afterwards through addView when
    // requested.
    View root = inflater.inflate(R.layout.fragment_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checked in the order datePicker, ready_btn, reset_to_archive_btn. The first missing one ends
    // the block with id still set to it.
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.ready_btn;
      RobotoTextView readyBtn = ViewBindings.findChildViewById(rootView, id);
      if (readyBtn == null) {
        break missingId;
      }

      id = R.id.reset_to_archive_btn;
      RobotoTextView resetToArchiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetToArchiveBtn == null) {
        break missingId;
      }

      return new FragmentDatePickerBinding((LinearLayout) rootView, datePicker, readyBtn,
          resetToArchiveBtn);
    }
    // Example: if reset_to_archive_btn is absent, the first two lookups succeed and id holds
    // reset_to_archive_btn, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
