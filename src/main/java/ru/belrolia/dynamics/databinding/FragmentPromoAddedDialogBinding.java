/*
 * Holds typed references to the fragment_promo_added_dialog layout: a RelativeLayout root with
 * "no" and "yes" AppCompatButtons and a promoQuest text view. Both inflate overloads end in bind.
 * bind resolves the children in the order no, promoQuest, yes and throws on the first missing one.
 * It has the same view ids and types as FragmentProfAvailableDialogBinding but inflates a
 * different layout.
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

public final class FragmentPromoAddedDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final AppCompatTextView promoQuest;

  @NonNull
  public final AppCompatButton yes;

  /**
   * Private so that bind is the only way to build an instance, after every lookup has passed.
   */
  private FragmentPromoAddedDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton no, @NonNull AppCompatTextView promoQuest,
      @NonNull AppCompatButton yes) {
    this.rootView = rootView;
    this.no = no;
    this.promoQuest = promoQuest;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoAddedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoAddedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent only provides layout params; attaching is done by
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_promo_added_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoAddedDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still holding the id being searched; for example, with
    // "no" and promo_quest present but "yes" absent, the message names yes.
    missingId: {
      id = R.id.no;
      AppCompatButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.promo_quest;
      AppCompatTextView promoQuest = ViewBindings.findChildViewById(rootView, id);
      if (promoQuest == null) {
        break missingId;
      }

      id = R.id.yes;
      AppCompatButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
      return new FragmentPromoAddedDialogBinding((RelativeLayout) rootView, no, promoQuest, yes);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
