/*
 * Login form whose fields are prefilled from the stored login and password in UserAppPreference.
 * The Done key or the OK menu item calls requestLogin, which saves both texts, shows the spinner
 * and hides the keyboard. The outcome comes back as one of four bus events in onMessageEvent,
 * which hides the spinner and opens TabsActivity only after a successful authorisation. The OK
 * item is visible only while both fields are non-empty. The base class's textWatcher and
 * IsFieldNotEmpty support this check.
 */
package ru.belrolia.dynamics.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.view.MenuItemCompat
import org.droidparts.annotation.bus.ReceiveEvents
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.TabsActivity
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.ScreenUtils

class LoginFragment : BaseCredentialsFragment() {
    private lateinit var mLoginEditText: EditText
    private lateinit var mPasswordEditText: EditText
    private lateinit var mProgressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this flag the fragment's onCreateOptionsMenu is not called, and the OK item
        // would never exist.
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.fragment_login, container, false)
        mProgressBar = rootView.findViewById(R.id.progress_bar)
        mProgressBar.setIndeterminate(true)
        mProgressBar.setVisibility(View.GONE)

        // initViews must run first, because the listeners are attached to the lateinit fields it
        // assigns.
        initViews(rootView)
        initListeners()

        return rootView
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
    }

    private fun initViews(aRootView: View) {
        mLoginEditText = aRootView.findViewById<View>(R.id.login_edit_text) as EditText
        mPasswordEditText = aRootView.findViewById<View>(R.id.password_edit_text) as EditText

        val login = UserAppPreference.instance!!.loginStringKey
        val pass = UserAppPreference.instance!!.passStringKey

        mLoginEditText.setText(login)
        mPasswordEditText.setText(pass)
        mPasswordEditText.setImeActionLabel(LocaleHelper.getString(R.string.continue_action), EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Any of the four events stops the spinner. Only USER_AUTHORISED navigates; the other three
     * leave the form as it is for another attempt.
     */
    @ReceiveEvents(name = [EventBusWithParams.USER_AUTHORISED, EventBusWithParams.WRONG_PASSWORD, EventBusWithParams.NO_INTERNET_ACCESS, EventBusWithParams.ACCESS_DENIED])
    private fun onMessageEvent(eventName: String) {
        mProgressBar.setVisibility(View.GONE)
        if (eventName == EventBusWithParams.USER_AUTHORISED) {
            startActivity(Intent(activity, TabsActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        val stringToken = UserAppPreference.instance!!.tokenStringKey
        val login = UserAppPreference.instance!!.loginStringKey
        val pass = UserAppPreference.instance!!.passStringKey
        // Focus goes to the login field if any one of token, login or password is stored empty.
        // For example, a saved token with a blank password still focuses login.
        if (TextUtils.isEmpty(stringToken) || TextUtils.isEmpty(login) || TextUtils.isEmpty(pass)) {
            mLoginEditText.requestFocus()
        }
    }

    private fun initListeners() {
        mLoginEditText.addTextChangedListener(textWatcher)
        mPasswordEditText.addTextChangedListener(textWatcher)

        mPasswordEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 101) {
                requestLogin()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Saves the login and password texts, then shows progress and hides the keyboard; the result
     * arrives through onMessageEvent.
     */
    private fun requestLogin() {
        UserAppPreference.instance!!.loginStringKey = mLoginEditText.text.toString()
        UserAppPreference.instance!!.passStringKey = mPasswordEditText.text.toString()

        mProgressBar.setVisibility(View.VISIBLE)
        ScreenUtils.hideKeyboard(activity!!)
    }

    override fun changeOkButtonVisibility() {
        // The Kotlin `and` here is non-short-circuit, so both fields are always checked. The
        // button shows only when both are true.
        val okButtonVisible = IsFieldNotEmpty(mLoginEditText) and IsFieldNotEmpty(mPasswordEditText)
        // The item stays null until onCreateOptionsMenu runs, so text changes before then only
        // compute the value.
        if (mActionOkMenuItem != null) {
            mActionOkMenuItem!!.isVisible = okButtonVisible
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_login, menu)
        mActionOkMenuItem = menu.findItem(R.id.action_ok)
        // The item starts hidden and is shown only by changeOkButtonVisibility.
        mActionOkMenuItem!!.isVisible = false

        // The item shows an action view, so the click is bound on that view rather than handled
        // through onOptionsItemSelected.
        MenuItemCompat.getActionView(mActionOkMenuItem).setOnClickListener { v -> requestLogin() }
    }
}
