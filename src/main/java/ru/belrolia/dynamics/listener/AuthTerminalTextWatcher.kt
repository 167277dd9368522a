/*
 * Text watcher that ignores the before and during callbacks and posts a new
 * ChangedAuthTerminalEditText event once each edit has been applied, whatever the new text is.
 */
package ru.belrolia.dynamics.listener

import android.text.Editable
import android.text.TextWatcher

import ru.belrolia.dynamics.events.ChangedAuthTerminalEditText

class AuthTerminalTextWatcher : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        ChangedAuthTerminalEditText().post()
    }
}
