/*
 * Shows a bottom sheet with two ways to create a new line and reports which one was tapped to a
 * listener. The sheet does not dismiss itself, so closing it is up to the listener.
 */
package ru.belrolia.dynamics.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.belrolia.dynamics.R

class BottomSheetSelectNewLineType : BottomSheetDialogFragment() {

    /**
     * Receives the clicked view's resource id, either R.id.createCustomLine or
     * R.id.selectFromTerminal, as the mode value.
     */
    var onSelectionSelected: OnSelectionChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return View.inflate(context, R.layout.modal_bottom_sheet_select_new_my_line_type, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click listeners are bound in onViewCreated, after onCreateView has returned the inflated
        // layout.
        view.findViewById<View>(R.id.createCustomLine).setOnClickListener {
            onSelectionSelected?.onSelectionChanged(R.id.createCustomLine)
        }

        view.findViewById<View>(R.id.selectFromTerminal).setOnClickListener {
            onSelectionSelected?.onSelectionChanged(R.id.selectFromTerminal)
        }
    }

    interface OnSelectionChangeListener {
        fun onSelectionChanged(mode: Int)
    }
}
