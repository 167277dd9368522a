/*
 * Holds a typed reference to the single required child of the fragment_remove_chat layout: a
 * RelativeLayout found under R.id.chat_remove_buttton, which sits inside a RelativeLayout root.
 * Both inflate overloads inflate the layout and pass its root to bind. With only one lookup, bind
 * checks the result directly instead of using a labeled block, and throws if the child is missing.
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

import ru.belrolia.dynamics.R;

public final class FragmentRemoveChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatRemoveButtton;

  /**
   * Private so that bind is the only way to create an instance, after the lookup has succeeded.
   */
  private FragmentRemoveChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatRemoveButtton) {
    this.rootView = rootView;
    this.chatRemoveButtton = chatRemoveButtton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only gives layout params; attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remove_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveChatBinding bind(@NonNull View rootView) {
    RelativeLayout chatRemoveButtton = ViewBindings.findChildViewById(rootView, R.id.chat_remove_buttton);
    if (chatRemoveButtton == null) {
      // The id is named directly because only one lookup exists, so the message always names
      // chat_remove_buttton.
      String missingId = rootView.getResources().getResourceName(R.id.chat_remove_buttton);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
    return new FragmentRemoveChatBinding((RelativeLayout) rootView, chatRemoveButtton);
  }
}
