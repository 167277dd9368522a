/*
 * Shows the terminal login form, with the login pre-filled from UserAppPreference and the soft
 * keyboard opened on it, and drives the login button and progress view in TabsActivity. Events
 * arrive only between onResume and onPause, because BaseRiaFragment registers the fragment on the
 * EventBus there. A field-change event shows the login button only while both fields hold text,
 * and a progress event starts or stops the spinner. doLogin trims both fields and passes them to
 * DoLogin.
 */
package ru.belrolia.dynamics.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.droidparts.annotation.bus.ReceiveEvents
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.TabsActivity
import ru.belrolia.dynamics.events.ChangedAuthTerminalEditText
import ru.belrolia.dynamics.events.ShowHideProgressAuthTerminal
import ru.belrolia.dynamics.events.UpdateTitleTabActivity
import ru.belrolia.dynamics.listener.AuthTerminalTextWatcher
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.runnable.DoLogin
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.views.ProgressView
import java.util.Locale

/**
 * Фрагмент - авторизации терминала
 */
class AuthTerminalFragment : BaseRiaFragment() {
    /**
     * Поле для ввода логина
     */
    private var mLogin: EditText? = null

    /**
     * Поле для ввода пароля
     */
    private var mPassword: EditText? = null

    /**
     * Вью показа прогресса загрузки данных
     */
    private var mProgress: ProgressView? = null

    /**
     * Кнопка входа, включена/выключена
     */
    private var isEnabledSaveButton = false

    /**
     * При создании фрагмента
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * При создании view
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val aView = inflater.inflate(R.layout.fragment_auth_terminal, container, false)

        mProgress = aView.findViewById(R.id.fragment_auth_terminal_progress_view)
        mLogin = aView.findViewById(R.id.fragment_auth_terminal_login_edit_text)
        // Reads the saved login through getInstance()!!, which throws if the preference singleton
        // is null.
        val login = UserAppPreference.getInstance()!!.loginStringKey
        mLogin!!.setText(login)
        // Queued on the view so focus and the implicit keyboard request run after onCreateView
        // returns and the view is attached, not during inflation.
        mLogin!!.post(Runnable {
            mLogin!!.requestFocus()
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(mLogin, InputMethodManager.SHOW_IMPLICIT)
        })
        mLogin!!.addTextChangedListener(AuthTerminalTextWatcher())

        mPassword = aView.findViewById(R.id.fragment_auth_terminal_password_edit_text)
        mPassword!!.addTextChangedListener(AuthTerminalTextWatcher())

        // Для арабского и фарси поля выравниваются по правому краю
        val locale = LocaleHelper.getLanguage(context)
        // Matching is by substring of the lowercased language string, so any value containing "ar"
        // or "fa" gets right alignment. A null language keeps left alignment.
        val isRtl = locale != null && (locale.lowercase(Locale.getDefault()).contains("ar") || locale.lowercase(Locale.getDefault()).contains("fa"))
        if (isRtl) {
            mPassword!!.gravity = Gravity.RIGHT
            mLogin!!.gravity = Gravity.RIGHT
        } else {
            mPassword!!.gravity = Gravity.LEFT
            mLogin!!.gravity = Gravity.LEFT
        }

        // After setting the tab title, the form starts idle: login button hidden and progress
        // gone, in line with isEnabledSaveButton being false.
        UpdateTitleTabActivity(LocaleHelper.getString(R.string.terminal_title)).post()
        (activity as TabsActivity).hideShowLoginButton(false)
        progressStop()

        return aView
    }

    /**
     * При уничтожении view
     */
    override fun onDestroyView() {
        (activity as TabsActivity).hideShowLoginButton(false)
        // Keeps the flag in step with the button hidden just above, so a recreated view starts
        // from the same state and the next change event can show the button again.
        isEnabledSaveButton = false
        super.onDestroyView()
    }

    /**
     * При паузе
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * При возобновлении
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * При остановке
     */
    override fun onStop() {
        super.onStop()
        // Closes the keyboard opened by the post in onCreateView once the fragment is no longer
        // visible.
        hideKeyboard()
    }

    /**
     * При получении события начала/окончания загрузки
     *
     * @param aEvent ShowHideProgressAuthTerminal
     */
    @ReceiveEvents(name = ["ShowHideProgressAuthTerminal"])
    fun onEventMainThread(aEvent: ShowHideProgressAuthTerminal) {
        // mProgress is bound in onCreateView, and events only arrive after onResume, so the view
        // exists by the time this runs.
        if (aEvent.isShow) {
            mProgress!!.visibility = View.VISIBLE
            mProgress!!.start()
        } else {
            progressStop()
        }
    }

    /**
     * Остановить анимацию  - закрутки).
     */
    private fun progressStop() {
        // Called both at view creation and on a hide event, so stopping an animation that never
        // started must be harmless for ProgressView.
        mProgress!!.stop()
        mProgress!!.visibility = View.GONE
    }

    /**
     * При событии изменения данных в полях для ввода
     *
     * @param aEvent ChangedAuthTerminalEditText
     */
    @ReceiveEvents(name = ["ChangedAuthTerminalEditText"])
    fun onEventMainThread(aEvent: ChangedAuthTerminalEditText?) {
        // The raw text is checked here, so a field holding only spaces counts as filled even
        // though doLogin trims it to an empty string.
        if (mLogin!!.text.isNotEmpty() && mPassword!!.text.isNotEmpty()) {
            // The flag remembers the button state, so hideShowLoginButton is called only on a
            // change between empty and filled, not on every keystroke.
            if (!isEnabledSaveButton) {
                isEnabledSaveButton = true
                (activity as TabsActivity?)!!.hideShowLoginButton(true)
            }
        } else {
            if (isEnabledSaveButton) {
                isEnabledSaveButton = false
                (activity as TabsActivity?)!!.hideShowLoginButton(false)
            }
        }
    }

    /**
     * Логинимся
     */
    fun doLogin() {
        hideKeyboard()

        //парсим логин

        val loginText = mLogin!!.text.toString()
        // This is a manual trim. start skips leading characters with code <= ' ' (spaces and
        // control characters), then end moves back over trailing ones. Example: "  bob\t" gives
        // start 2 and end 4, so login is "bob". Empty or all-space text leaves start past end and
        // yields "".
        var start = 0
        var end = loginText.length - 1
        var startedTrim = false

        while (start <= end) {
            val valueToCheck: Char = if (startedTrim) loginText[end] else loginText[start]

            val isSpace = valueToCheck.code <= ' '.code

            if (!startedTrim) {
                if (!isSpace) startedTrim = true else start++
            } else {
                if (isSpace) end--
                else break
            }
        }
        val login = loginText.subSequence(start, end + 1).toString()

        //парсим пароль
        val passwordText = mPassword!!.text.toString()
        // The same trim runs on the password, so leading and trailing spaces typed there are not
        // sent.
        var passwordStart = 0
        var passwordEnd = passwordText.length - 1
        var passwordStartedTrim = false

        while (passwordStart <= passwordEnd) {
            val valueToCheck: Char = if (passwordStartedTrim) passwordText[passwordEnd] else passwordText[passwordStart]

            val isSpace = valueToCheck.code <= ' '.code

            if (!passwordStartedTrim) {
                if (!isSpace) passwordStartedTrim = true else passwordStart++
            } else {
                if (isSpace) passwordEnd--
                else break
            }
        }
        val pass = passwordText.subSequence(passwordStart, passwordEnd + 1).toString()

        // Receives the trimmed pair after the keyboard was hidden at the top of this method.
        DoLogin(login, pass).exec()
    }

    /**
     * Спрятать клавиатуру
     */
    fun hideKeyboard() {
        // Check if a view has focus:
        val view = activity!!.currentFocus
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {

        private val TAG = "AuthTerminalFragment"
    }

}
