/*
 * Binds the modal_bottom_sheet_delete_user_feed layout, a LinearLayout root with one delete group
 * and its image. Both inflate overloads inflate the layout and call bind. bind finds the two
 * children by id and either returns a binding holding both or throws NullPointerException naming
 * the first one not found.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ModalBottomSheetDeleteUserFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up separately from the image, so the layout must carry both ids for bind to succeed.
   */
  @NonNull
  public final RelativeLayout modalBottomSheetDeleteUserFeedDeleteGroup;

  @NonNull
  public final ImageView modalBottomSheetDeleteUserFeedDeleteImageView;

  private ModalBottomSheetDeleteUserFeedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout modalBottomSheetDeleteUserFeedDeleteGroup,
      @NonNull ImageView modalBottomSheetDeleteUserFeedDeleteImageView) {
    this.rootView = rootView;
    this.modalBottomSheetDeleteUserFeedDeleteGroup = modalBottomSheetDeleteUserFeedDeleteGroup;
    this.modalBottomSheetDeleteUserFeedDeleteImageView = modalBottomSheetDeleteUserFeedDeleteImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetDeleteUserFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetDeleteUserFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so bind gets this layout's root. A given parent only
    // sets layout params, and an attachToParent of true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.modal_bottom_sheet_delete_user_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetDeleteUserFeedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // The group is checked first, so if both views are absent the message names
    // modal_bottom_sheet_delete_user_feed_delete_group.
    missingId: {
      id = R.id.modal_bottom_sheet_delete_user_feed_delete_group;
      RelativeLayout modalBottomSheetDeleteUserFeedDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetDeleteUserFeedDeleteGroup == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_delete_user_feed_delete_image_view;
      ImageView modalBottomSheetDeleteUserFeedDeleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetDeleteUserFeedDeleteImageView == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root; any other root type throws
      // ClassCastException.
      return new ModalBottomSheetDeleteUserFeedBinding((LinearLayout) rootView,
          modalBottomSheetDeleteUserFeedDeleteGroup, modalBottomSheetDeleteUserFeedDeleteImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
