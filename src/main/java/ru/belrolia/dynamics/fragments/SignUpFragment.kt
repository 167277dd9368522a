/*
 * Shows a sign-up form of seven text fields and reveals the OK action only when all of them are
 * filled. initViews binds the fields and attaches the inherited textWatcher to each one, and
 * changeOkButtonVisibility toggles the OK item that onCreateOptionsMenu creates hidden. The done
 * key on the e-mail field and the OK action both call requestSignUp. A SIGN_UP_REQUEST_RESULT bus
 * event hides the progress bar again.
 */
package ru.belrolia.dynamics.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.MenuItemCompat

import org.droidparts.annotation.bus.ReceiveEvents

import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.events.EventBusWithParams
import ru.belrolia.dynamics.util.ScreenUtils

class SignUpFragment : BaseCredentialsFragment() {
    var name: EditText? = null
    var last_name: EditText? = null
    var phone: EditText? = null
    var position: EditText? = null
    var mail: EditText? = null
    var company: EditText? = null
    var profession: EditText? = null

    private var mProgressBar: ProgressBar? = null

    private fun initViews(aRootView: View) {
        mProgressBar = aRootView.findViewById(R.id.progress_bar)
        // Starts hidden, and requestSignUp acts only while it stays hidden.
        mProgressBar!!.isIndeterminate = true
        mProgressBar!!.visibility = View.GONE
        name = aRootView.findViewById(R.id.name_edit_text)
        last_name = aRootView.findViewById(R.id.last_name_edit_text)
        phone = aRootView.findViewById(R.id.phone_number_edit_text)
        position = aRootView.findViewById(R.id.position_edit_text)
        company = aRootView.findViewById(R.id.company_edit_text)
        profession = aRootView.findViewById(R.id.profession_edit_text)
        mail = aRootView.findViewById(R.id.e_mail_edit_text)
        name!!.addTextChangedListener(textWatcher)
        last_name!!.addTextChangedListener(textWatcher)
        phone!!.addTextChangedListener(textWatcher)
        position!!.addTextChangedListener(textWatcher)
        company!!.addTextChangedListener(textWatcher)
        profession!!.addTextChangedListener(textWatcher)
        mail!!.addTextChangedListener(textWatcher)
    }

    override fun changeOkButtonVisibility() {
        // Uses the non-short-circuit and, so every field is checked with its !! even after one is
        // empty. The result is true only if all seven pass IsFieldNotEmpty.
        val lIsNotEmpty = (IsFieldNotEmpty(name!!) and IsFieldNotEmpty(last_name!!)
                and IsFieldNotEmpty(phone!!) and IsFieldNotEmpty(position!!)
                and IsFieldNotEmpty(company!!) and IsFieldNotEmpty(profession!!)
                and IsFieldNotEmpty(mail!!))
        // The menu item is null until onCreateOptionsMenu runs, so text changes before then toggle
        // nothing.
        if (mActionOkMenuItem != null) mActionOkMenuItem!!.isVisible = lIsNotEmpty
    }

    private fun initListeners() {
        // 101 is the custom IME action id of the e-mail field
        mail!!.setOnEditorActionListener(TextView.OnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE || i == 101) {
                requestSignUp()
                return@OnEditorActionListener true
            }
            // Other editor actions are consumed too, because true is returned on both paths.
            true
        })

    }

    private fun requestSignUp() {
        // While the progress bar is visible, a repeated tap does nothing.
        if (mProgressBar!!.visibility != View.VISIBLE) {
            ScreenUtils.hideKeyboard(activity!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed so that onCreateOptionsMenu is called and the OK action exists.
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.fragment_sign_up, container, false)
        // initViews must run first, because initListeners dereferences mail with !!.
        initViews(rootView)
        initListeners()
        return rootView
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_sign_up, menu)
        mActionOkMenuItem = menu.findItem(R.id.action_ok)
        // Stays hidden until changeOkButtonVisibility finds every field filled. Taps go to the
        // item's action view, not to the menu item itself.
        mActionOkMenuItem!!.isVisible = false
        MenuItemCompat.getActionView(mActionOkMenuItem).setOnClickListener { requestSignUp() }
    }

    @ReceiveEvents(name = [EventBusWithParams.SIGN_UP_REQUEST_RESULT])
    private fun onMessageEvent(eventName: String, aIsOk: Boolean) {
        mProgressBar!!.visibility = View.GONE

    }
}
