/*
 * Holds typed references to the fragment_promo_pushes_dialog layout: a RelativeLayout root with
 * "no" and "yes" AppCompatButtons and a promoTitle text view. Both inflate overloads pass the
 * inflated root to bind. bind finds the children in the order no, promoTitle, yes and throws on
 * the first missing one. Unlike the other two promo dialogs, this layout uses promo_title rather
 * than promo_quest for its text view.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class FragmentPromoPushesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final AppCompatTextView promoTitle;

  @NonNull
  public final AppCompatButton yes;

  /**
   * Private so that bind is the only way to create an instance, after all three lookups have
   * succeeded.
   */
  private FragmentPromoPushesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton no, @NonNull AppCompatTextView promoTitle,
      @NonNull AppCompatButton yes) {
    this.rootView = rootView;
    this.no = no;
    this.promoTitle = promoTitle;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoPushesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoPushesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; the addView
    // below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_promo_pushes_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoPushesDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id set to the id being searched; for example, if "no" is found but
    // promo_title is not, the message names promo_title.
    missingId: {
      id = R.id.no;
      AppCompatButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.promo_title;
      AppCompatTextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.yes;
      AppCompatButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
      return new FragmentPromoPushesDialogBinding((RelativeLayout) rootView, no, promoTitle, yes);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
