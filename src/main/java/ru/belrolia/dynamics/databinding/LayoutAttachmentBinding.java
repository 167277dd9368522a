/*
 * Binds the layout_attachment layout: a root RelativeLayout with an AppCompatImageView icon, an
 * AppCompatTextView title, a LinearLayout and a Material Components LinearProgressIndicator. bind
 * resolves the four children in the order icon, title, linear, progress bar, and builds the
 * binding only when all are present. Otherwise it throws with the resource name of the first one
 * missing. Both inflate overloads create the tree detached, optionally add it to the parent, then
 * delegate to bind.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.belrolia.dynamics.R;

public final class LayoutAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView attachmentIcon;

  @NonNull
  public final AppCompatTextView attachmentTitle;

  /**
   * A LinearLayout child held as a container field; the code here places nothing in it.
   */
  @NonNull
  public final LinearLayout linear;

  /**
   * The Material Components LinearProgressIndicator, so the lookup below fails with
   * ClassCastException if the layout uses another progress widget under this ID.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  private LayoutAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView attachmentIcon, @NonNull AppCompatTextView attachmentTitle,
      @NonNull LinearLayout linear, @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.attachmentIcon = attachmentIcon;
    this.attachmentTitle = attachmentTitle;
    this.linear = linear;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off, leaving the optional addView below as the only step that adds the
    // view; that step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Order decides the reported ID. If both the title and the progress bar are missing, the
      // title is hit first and its name appears in the message.
      id = R.id.attachmentIcon;
      AppCompatImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.attachmentTitle;
      AppCompatTextView attachmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTitle == null) {
        break missingId;
      }

      // The IDs linear and progressBar are generic names and must match the layout exactly, or
      // this lookup returns null.
      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException.
      return new LayoutAttachmentBinding((RelativeLayout) rootView, attachmentIcon, attachmentTitle,
          linear, progressBar);
    }
    // id holds the last ID assigned before the break, which is the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
