/*
 * Binds the time range picker layout, a LinearLayout holding a NumberPicker and two text views
 * used as buttons, into final public fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind finds the three children by id in a fixed order and throws at the first that
 * is missing, so every field of a built binding refers to a real view. Apart from those references
 * the binding holds no state.
 */
package ru.belrolia.dynamics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;

import ru.belrolia.dynamics.R;

public final class FragmentTimeRangeBinding implements ViewBinding {
    /**
     * Outermost view; bind casts the root to LinearLayout, so this layout's top element must be a
     * LinearLayout or binding fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker numberPicker;

    /**
     * Typed as RobotoTextView although it is named as a button; the layout must use that class for
     * ready_btn or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final RobotoTextView readyBtn;

    @NonNull
    public final RobotoTextView wholeDayBtn;

    private FragmentTimeRangeBinding(@NonNull LinearLayout rootView,
                                     @NonNull NumberPicker numberPicker,
                                     @NonNull RobotoTextView readyBtn,
                                     @NonNull RobotoTextView wholeDayBtn) {
        this.rootView = rootView;
        this.numberPicker = numberPicker;
        this.readyBtn = readyBtn;
        this.wholeDayBtn = wholeDayBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the picker layout's root instead of the
        // parent; parent, if given, only provides layout params.
        View root = inflater.inflate(R.layout.fragment_time_range, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimeRangeBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so after a break id still names the view that was
        // not found.
        missingId:
        {
            id = R.id.numberPicker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }

            id = R.id.ready_btn;
            RobotoTextView readyBtn = ViewBindings.findChildViewById(rootView, id);
            if (readyBtn == null) {
                break missingId;
            }

            id = R.id.whole_day_btn;
            RobotoTextView wholeDayBtn = ViewBindings.findChildViewById(rootView, id);
            if (wholeDayBtn == null) {
                break missingId;
            }

            // Reached only once the picker and both text buttons have been found.
            return new FragmentTimeRangeBinding((LinearLayout) rootView, numberPicker, readyBtn,
                    wholeDayBtn);
        }
        // Example: with numberPicker and ready_btn present but whole_day_btn missing, id is
        // R.id.whole_day_btn and the exception message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
