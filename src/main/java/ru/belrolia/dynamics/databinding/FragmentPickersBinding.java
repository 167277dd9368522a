/*
 * Holds typed references to the fragment_pickers layout: a RelativeLayout root with three
 * RobotoButtons and one ImageView. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up archive, day, flash and show-new-articles views in that order. It throws on
 * the first one missing, so a built instance has every field set.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoButton;

import ru.belrolia.dynamics.R;

public final class FragmentPickersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoButton archiveBtn;

  @NonNull
  public final RobotoButton dayBtn;

  @NonNull
  public final ImageView flashBtn;

  @NonNull
  public final RobotoButton showNewArticles;

  /**
   * Private so that only bind creates instances, and only after every required view has been
   * found.
   */
  private FragmentPickersBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoButton archiveBtn, @NonNull RobotoButton dayBtn, @NonNull ImageView flashBtn,
      @NonNull RobotoButton showNewArticles) {
    this.rootView = rootView;
    this.archiveBtn = archiveBtn;
    this.dayBtn = dayBtn;
    this.flashBtn = flashBtn;
    this.showNewArticles = showNewArticles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent gives only layout params; attaching is done by the
    // addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_pickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id equal to the id being searched and breaks to the throw; for
    // example, with archive_btn and day_btn present but flash_btn absent, the message names
    // flash_btn.
    missingId: {
      id = R.id.archive_btn;
      RobotoButton archiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (archiveBtn == null) {
        break missingId;
      }

      id = R.id.day_btn;
      RobotoButton dayBtn = ViewBindings.findChildViewById(rootView, id);
      if (dayBtn == null) {
        break missingId;
      }

      id = R.id.flash_btn;
      ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashBtn == null) {
        break missingId;
      }

      // FragmentListBinding also uses R.id.show_new_articles; each lookup searches only under the
      // root it is given, so the shared id does not clash between the two layouts.
      id = R.id.show_new_articles;
      RobotoButton showNewArticles = ViewBindings.findChildViewById(rootView, id);
      if (showNewArticles == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentPickersBinding((RelativeLayout) rootView, archiveBtn, dayBtn, flashBtn,
          showNewArticles);
    }
    // getResourceName turns the failed id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
