/*
 * Shows or hides the add-user-feed send button by posting ShowHideSendButtonAddUserFeed after
 * every edit: true while any text remains, false once the field is emptied.
 */
package ru.belrolia.dynamics.listener

import android.text.Editable
import android.text.TextWatcher

import ru.belrolia.dynamics.events.ShowHideSendButtonAddUserFeed

class QueryAddUserFeedTextWatcher : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {

        if (editable.isNotEmpty()) {
            ShowHideSendButtonAddUserFeed(true).post()
        } else {
            ShowHideSendButtonAddUserFeed(false).post()
        }

    }
}
