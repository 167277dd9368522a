/*
 * Holds direct references to the views of the modal_bottom_sheet_select_new_my_line_type layout,
 * so callers reach them without repeated lookups. Both inflate overloads end in bind, which looks
 * up each required child id in a fixed order. It builds an instance only when all five views are
 * found, and otherwise throws naming the first absent id. The root is kept as the LinearLayout
 * that getRoot returns, and the child fields are final, so an instance always reflects the single
 * view tree it was bound to.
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

@SuppressWarnings("unused")
public final class ModalBottomSheetSelectNewMyLineTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout createCustomLine;

    @NonNull
    public final TextView itemPushFeedsTextView;

    @NonNull
    public final ImageView modalBottomSheetChangePushFeedsChangeToAllImageView;

    @NonNull
    public final ImageView modalBottomSheetChangePushFeedsChangeToBreakingImageView;

    @NonNull
    public final RelativeLayout selectFromTerminal;

    /**
     * Private, so instances come only from bind, after every view has been checked non-null.
     */
    private ModalBottomSheetSelectNewMyLineTypeBinding(@NonNull LinearLayout rootView,
                                                       @NonNull RelativeLayout createCustomLine,
                                                       @NonNull TextView itemPushFeedsTextView,
                                                       @NonNull ImageView modalBottomSheetChangePushFeedsChangeToAllImageView,
                                                       @NonNull ImageView modalBottomSheetChangePushFeedsChangeToBreakingImageView,
                                                       @NonNull RelativeLayout selectFromTerminal) {
        this.rootView = rootView;
        this.createCustomLine = createCustomLine;
        this.itemPushFeedsTextView = itemPushFeedsTextView;
        this.modalBottomSheetChangePushFeedsChangeToAllImageView = modalBottomSheetChangePushFeedsChangeToAllImageView;
        this.modalBottomSheetChangePushFeedsChangeToBreakingImageView = modalBottomSheetChangePushFeedsChangeToBreakingImageView;
        this.selectFromTerminal = selectFromTerminal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModalBottomSheetSelectNewMyLineTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToParent false yields a detached tree whose layout
        // params are not taken from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModalBottomSheetSelectNewMyLineTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater with attachToRoot false so the root gets layout
        // params suited to that parent, while attaching it is left to the explicit addView below;
        // this way bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.modal_bottom_sheet_select_new_my_line_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModalBottomSheetSelectNewMyLineTypeBinding bind(@NonNull View rootView) {

        int id;
        // Each step writes its id into id before searching, so a break out of this labeled block
        // leaves id naming the view that was not found; for example, a missing
        // item_push_feeds_text_view jumps out with id equal to R.id.item_push_feeds_text_view and
        // the three later lookups are skipped.
        missingId: {
            id = R.id.createCustomLine;
            RelativeLayout createCustomLine = ViewBindings.findChildViewById(rootView, id);
            if (createCustomLine == null) {
                break missingId;
            }

            id = R.id.item_push_feeds_text_view;
            TextView itemPushFeedsTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemPushFeedsTextView == null) {
                break missingId;
            }

            id = R.id.modal_bottom_sheet_change_push_feeds_change_to_all_image_view;
            ImageView modalBottomSheetChangePushFeedsChangeToAllImageView = ViewBindings.findChildViewById(rootView, id);
            if (modalBottomSheetChangePushFeedsChangeToAllImageView == null) {
                break missingId;
            }

            id = R.id.modal_bottom_sheet_change_push_feeds_change_to_breaking_image_view;
            ImageView modalBottomSheetChangePushFeedsChangeToBreakingImageView = ViewBindings.findChildViewById(rootView, id);
            if (modalBottomSheetChangePushFeedsChangeToBreakingImageView == null) {
                break missingId;
            }

            id = R.id.selectFromTerminal;
            RelativeLayout selectFromTerminal = ViewBindings.findChildViewById(rootView, id);
            if (selectFromTerminal == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ModalBottomSheetSelectNewMyLineTypeBinding((LinearLayout) rootView, createCustomLine,
                    itemPushFeedsTextView, modalBottomSheetChangePushFeedsChangeToAllImageView,
                    modalBottomSheetChangePushFeedsChangeToBreakingImageView, selectFromTerminal);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // shows the view's resource name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
