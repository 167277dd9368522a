/*
 * Binds the modal_bottom_sheet_change_push_feeds layout. Its LinearLayout root carries a text view
 * and three option groups named all, breaking and none, each a RelativeLayout paired with an
 * ImageView. The inflate overloads inflate that layout and pass its root to bind, which resolves
 * all seven children by id before calling the private constructor, so a binding never holds a null
 * view. Callers read the public final fields directly, and getRoot supplies the view to place on
 * screen. Any absent child aborts binding with a NullPointerException carrying that child's
 * resource name.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

public final class ModalBottomSheetChangePushFeedsBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the RelativeLayout roots of the list item bindings, so getRoot
   * returns a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPushFeedsTextView;

  /**
   * Each option is a group and image pair. The group and its image are separate lookups, so both
   * ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout modalBottomSheetChangePushFeedsChangeToAllGroup;

  @NonNull
  public final ImageView modalBottomSheetChangePushFeedsChangeToAllImageView;

  @NonNull
  public final RelativeLayout modalBottomSheetChangePushFeedsChangeToBreakingGroup;

  @NonNull
  public final ImageView modalBottomSheetChangePushFeedsChangeToBreakingImageView;

  @NonNull
  public final RelativeLayout modalBottomSheetChangePushFeedsChangeToNoneGroup;

  @NonNull
  public final ImageView modalBottomSheetChangePushFeedsChangeToNoneImageView;

  private ModalBottomSheetChangePushFeedsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPushFeedsTextView,
      @NonNull RelativeLayout modalBottomSheetChangePushFeedsChangeToAllGroup,
      @NonNull ImageView modalBottomSheetChangePushFeedsChangeToAllImageView,
      @NonNull RelativeLayout modalBottomSheetChangePushFeedsChangeToBreakingGroup,
      @NonNull ImageView modalBottomSheetChangePushFeedsChangeToBreakingImageView,
      @NonNull RelativeLayout modalBottomSheetChangePushFeedsChangeToNoneGroup,
      @NonNull ImageView modalBottomSheetChangePushFeedsChangeToNoneImageView) {
    this.rootView = rootView;
    this.itemPushFeedsTextView = itemPushFeedsTextView;
    this.modalBottomSheetChangePushFeedsChangeToAllGroup = modalBottomSheetChangePushFeedsChangeToAllGroup;
    this.modalBottomSheetChangePushFeedsChangeToAllImageView = modalBottomSheetChangePushFeedsChangeToAllImageView;
    this.modalBottomSheetChangePushFeedsChangeToBreakingGroup = modalBottomSheetChangePushFeedsChangeToBreakingGroup;
    this.modalBottomSheetChangePushFeedsChangeToBreakingImageView = modalBottomSheetChangePushFeedsChangeToBreakingImageView;
    this.modalBottomSheetChangePushFeedsChangeToNoneGroup = modalBottomSheetChangePushFeedsChangeToNoneGroup;
    this.modalBottomSheetChangePushFeedsChangeToNoneImageView = modalBottomSheetChangePushFeedsChangeToNoneImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetChangePushFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetChangePushFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the result is this layout's root rather than the parent. A
    // given parent provides layout params, and an attachToParent of true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.modal_bottom_sheet_change_push_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetChangePushFeedsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Seven lookups run in this order: the text view, then the all, breaking and none pairs, each
    // group before its image. For example, if the breaking group is found but its image is not, id
    // holds R.id.modal_bottom_sheet_change_push_feeds_change_to_breaking_image_view and the none
    // pair is never checked.
    missingId: {
      id = R.id.item_push_feeds_text_view;
      TextView itemPushFeedsTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemPushFeedsTextView == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_change_push_feeds_change_to_all_group;
      RelativeLayout modalBottomSheetChangePushFeedsChangeToAllGroup = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetChangePushFeedsChangeToAllGroup == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_change_push_feeds_change_to_all_image_view;
      ImageView modalBottomSheetChangePushFeedsChangeToAllImageView = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetChangePushFeedsChangeToAllImageView == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_change_push_feeds_change_to_breaking_group;
      RelativeLayout modalBottomSheetChangePushFeedsChangeToBreakingGroup = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetChangePushFeedsChangeToBreakingGroup == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_change_push_feeds_change_to_breaking_image_view;
      ImageView modalBottomSheetChangePushFeedsChangeToBreakingImageView = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetChangePushFeedsChangeToBreakingImageView == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_change_push_feeds_change_to_none_group;
      RelativeLayout modalBottomSheetChangePushFeedsChangeToNoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetChangePushFeedsChangeToNoneGroup == null) {
        break missingId;
      }

      id = R.id.modal_bottom_sheet_change_push_feeds_change_to_none_image_view;
      ImageView modalBottomSheetChangePushFeedsChangeToNoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (modalBottomSheetChangePushFeedsChangeToNoneImageView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Another root type throws
      // ClassCastException here, even after every lookup passed.
      return new ModalBottomSheetChangePushFeedsBinding((LinearLayout) rootView,
          itemPushFeedsTextView, modalBottomSheetChangePushFeedsChangeToAllGroup,
          modalBottomSheetChangePushFeedsChangeToAllImageView,
          modalBottomSheetChangePushFeedsChangeToBreakingGroup,
          modalBottomSheetChangePushFeedsChangeToBreakingImageView,
          modalBottomSheetChangePushFeedsChangeToNoneGroup,
          modalBottomSheetChangePushFeedsChangeToNoneImageView);
    }
    // getResourceName returns the full package:id/entry name for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
