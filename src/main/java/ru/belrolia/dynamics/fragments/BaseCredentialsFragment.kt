/*
 * Base for credential forms: the shared TextWatcher calls the subclass's changeOkButtonVisibility
 * on every text change, and IsFieldNotEmpty gives a raw, untrimmed emptiness test for deciding
 * that visibility.
 */
package ru.belrolia.dynamics.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText

abstract class BaseCredentialsFragment : BaseRiaFragment() {

    /**
     * Being lateinit, reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mActionOkMenuItem: MenuItem

    @JvmField
    protected var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            changeOkButtonVisibility()
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    protected abstract fun changeOkButtonVisibility()

    protected fun IsFieldNotEmpty(aEditText: EditText): Boolean {
        return !(aEditText.text.toString().isEmpty())
    }
}
