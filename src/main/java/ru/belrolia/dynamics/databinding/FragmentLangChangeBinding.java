/*
 * Binds the fragment_lang_change layout, exposing five AppCompatRadioButtons, a RadioGroup and the
 * FrameLayout root. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up the six children by id in a fixed order and constructs the binding only when all are present.
 * A missing child raises a NullPointerException naming the absent id.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class FragmentLangChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatRadioButton ar;

  @NonNull
  public final AppCompatRadioButton en;

  @NonNull
  public final AppCompatRadioButton es;

  @NonNull
  public final AppCompatRadioButton fa;

  @NonNull
  public final RadioGroup langChangeRadioGroup;

  @NonNull
  public final AppCompatRadioButton zh;

  private FragmentLangChangeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatRadioButton ar,
      @NonNull AppCompatRadioButton en, @NonNull AppCompatRadioButton es,
      @NonNull AppCompatRadioButton fa, @NonNull RadioGroup langChangeRadioGroup,
      @NonNull AppCompatRadioButton zh) {
    this.rootView = rootView;
    this.ar = ar;
    this.en = en;
    this.es = es;
    this.fa = fa;
    this.langChangeRadioGroup = langChangeRadioGroup;
    this.zh = zh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLangChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLangChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachToParent only controls the manual addView. That
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lang_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLangChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run ar, en, es, fa, lang_change_radio_group, zh. Each overwrites id first, so a
    // break leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.ar;
      AppCompatRadioButton ar = ViewBindings.findChildViewById(rootView, id);
      if (ar == null) {
        break missingId;
      }

      id = R.id.en;
      AppCompatRadioButton en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = R.id.es;
      AppCompatRadioButton es = ViewBindings.findChildViewById(rootView, id);
      if (es == null) {
        break missingId;
      }

      id = R.id.fa;
      AppCompatRadioButton fa = ViewBindings.findChildViewById(rootView, id);
      if (fa == null) {
        break missingId;
      }

      id = R.id.lang_change_radio_group;
      RadioGroup langChangeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (langChangeRadioGroup == null) {
        break missingId;
      }

      id = R.id.zh;
      AppCompatRadioButton zh = ViewBindings.findChildViewById(rootView, id);
      if (zh == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views. The root must be a FrameLayout
      // or this cast throws ClassCastException.
      return new FragmentLangChangeBinding((FrameLayout) rootView, ar, en, es, fa,
          langChangeRadioGroup, zh);
    }
    // Example: if zh is missing, the first five lookups succeed and id is R.id.zh. The message
    // then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
