/*
 * Shows the static sign-up success layout, and enables the options menu without adding items of
 * its own.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.belrolia.dynamics.R

class SignUpSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_sign_up_success, container, false)
    }

}
