/*
 * Holds typed references to the fragment_prof_available_dialog layout: a RelativeLayout root with
 * "no" and "yes" AppCompatButtons and a promoQuest text view. Both inflate overloads inflate the
 * layout and then call bind, and bind can also wrap an existing root. bind resolves the three
 * children in the order no, promoQuest, yes and throws on the first missing one, so a built
 * instance has all three views.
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

public final class FragmentProfAvailableDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final AppCompatTextView promoQuest;

  @NonNull
  public final AppCompatButton yes;

  /**
   * Private so that bind is the only way to create an instance, after all lookups pass.
   */
  private FragmentProfAvailableDialogBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentProfAvailableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfAvailableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params, because attachToRoot is false; the
    // addView below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_prof_available_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfAvailableDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a failed lookup, id still holds the id being searched when control breaks out; for
    // example, if "no" is found but promo_quest is not, the message names promo_quest.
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

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new FragmentProfAvailableDialogBinding((RelativeLayout) rootView, no, promoQuest, yes);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
