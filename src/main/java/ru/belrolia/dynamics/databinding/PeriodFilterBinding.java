/*
 * Caches the five views of the period_filter layout: a flash ImageView and four text views
 * (dash_label, period, period_start, period_stop) under a RelativeLayout root. Callers obtain an
 * instance through inflate or, for an existing tree, through bind. Both paths end in the same
 * ordered lookup, which either returns a fully populated binding or throws a NullPointerException
 * naming the first id that could not be found. The fields are final and public, so callers read
 * them directly but cannot swap views after binding.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.belrolia.dynamics.R;

@SuppressWarnings("unused")
public final class PeriodFilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView dashLabel;

    @NonNull
    public final ImageView flashBtn;

    @NonNull
    public final AppCompatTextView period;

    @NonNull
    public final AppCompatTextView periodStart;

    @NonNull
    public final AppCompatTextView periodStop;

    /**
     * Kept private so no instance can exist with a null child view.
     */
    private PeriodFilterBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView dashLabel,
            @NonNull ImageView flashBtn, @NonNull AppCompatTextView period,
            @NonNull AppCompatTextView periodStart, @NonNull AppCompatTextView periodStop) {
        this.rootView = rootView;
        this.dashLabel = dashLabel;
        this.flashBtn = flashBtn;
        this.period = period;
        this.periodStart = periodStart;
        this.periodStop = periodStop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeriodFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflation with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeriodFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which is what bind
        // expects; when attachToParent is true the root is added afterwards with addView.
        View root = inflater.inflate(R.layout.period_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeriodFilterBinding bind(@NonNull View rootView) {

        int id;
        // Lookups run in the order dash_label, flash_btn, period, period_start, period_stop; the
        // first null breaks out with id still set to that view's id, so a layout missing both
        // period_start and period_stop reports only period_start.
        missingId: {
            id = R.id.dash_label;
            AppCompatTextView dashLabel = ViewBindings.findChildViewById(rootView, id);
            if (dashLabel == null) {
                break missingId;
            }

            id = R.id.flash_btn;
            ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
            if (flashBtn == null) {
                break missingId;
            }

            id = R.id.period;
            AppCompatTextView period = ViewBindings.findChildViewById(rootView, id);
            if (period == null) {
                break missingId;
            }

            id = R.id.period_start;
            AppCompatTextView periodStart = ViewBindings.findChildViewById(rootView, id);
            if (periodStart == null) {
                break missingId;
            }

            id = R.id.period_stop;
            AppCompatTextView periodStop = ViewBindings.findChildViewById(rootView, id);
            if (periodStop == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new PeriodFilterBinding((RelativeLayout) rootView, dashLabel, flashBtn, period,
                    periodStart, periodStop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
