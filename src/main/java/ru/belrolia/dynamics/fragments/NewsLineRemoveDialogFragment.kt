/*
 * Dialog with a single remove button whose click goes to onRemoveClickListener. The root consumes
 * every touch. The listener must be assigned before the view is created.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.belrolia.dynamics.R

class NewsLineRemoveDialogFragment : DialogFragment() {


    var onRemoveClickListener: View.OnClickListener? = null

    companion object {

        val TAG = "BaseTabFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_remove_chat, container, false)
        rootView.setOnTouchListener { v, event -> true }
        // The listener is read only once, here. Assigning it later has no effect, and null leaves
        // the button without a handler.
        rootView.findViewById<View>(R.id.chat_remove_buttton).setOnClickListener(onRemoveClickListener)
        return rootView
    }
}
