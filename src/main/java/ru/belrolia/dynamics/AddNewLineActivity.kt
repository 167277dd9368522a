/*
 * A screen for creating a user news line from a keyword typed into the action bar. The options
 * menu holds an EditText action view and an add-button action view. A text watcher enables the add
 * button only once the text has at least 3 characters. Both the add button and the keyboard's Done
 * action call addNewLine, which passes the keyword and this activity to LoadDataManager. When the
 * request finishes, the Observer callbacks show a toast and navigate up. The text watcher reads
 * addNewsLineMenuItem, so onCreateOptionsMenu must assign that field before the first edit.
 */
package ru.belrolia.dynamics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NavUtils
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.DialogFragment
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.util.LocaleHelper
import ru.belrolia.dynamics.util.ScreenUtils
import rx.Observer

class AddNewLineActivity : BaseRiaActivity(), Observer<Any> {

    /**
     * Assigned in onCreateOptionsMenu and read with !! by the text watcher and the add-button
     * click setup.
     */
    var addNewsLineMenuItem: MenuItem? = null
    var filterMenuItem: MenuItem? = null
    var searchFilterDialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_line)
        // Applies the stored language before the hint string is set, so the hint follows that
        // locale.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        val hintText = findViewById<View>(R.id.tapes_creation_hint) as TextView
        hintText.setText(R.string.tapes_creation_hint)
    }

    /**
     * OVERRIDE: FUNCTION onOptionsItemSelected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Closes this screen and returns to its parent; returning true marks the Home
                // press as handled.
                finish()
                NavUtils.navigateUpFromSameTask(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * OVERRIDE: FUNCTION onResume
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * OVERRIDE: FUNCTION onPause
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * OVERRIDE: FUNCTION onBackPressed
     */
    override fun onBackPressed() {
        // Does not call super, so Back always goes to the parent screen, not the previous entry in
        // the stack.
        NavUtils.navigateUpFromSameTask(this)
    }

    /**
     * OVERRIDE: FUNCTION onCreateOptionsMenu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_add_new_line, menu)

        /**
         * SET MENU ITEMS
         */
        addNewsLineMenuItem = menu.findItem(R.id.action_add_news_line)

        val addNewLineEditMenuItem = menu.findItem(R.id.add_new_line_edit)

        val addNewLineEditView = addNewLineEditMenuItem.actionView as EditText
        // Leaves room for three action buttons, e.g. a 1080 px screen with 144 px buttons gives
        // 1080 - 432 = 648 px.
        addNewLineEditView.minWidth = resources.displayMetrics.widthPixels -
                (resources.getDimensionPixelSize(R.dimen.action_btn_width) * 3)

        addNewLineEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The add button is enabled only for keywords of at least 3 characters
                val addNewsLineIconTextView: View? =
                    addNewsLineMenuItem!!.actionView?.findViewById(R.id.add_news_line_icon_text_view)

                // Reads the field's full current text, so "ab" disables the button and "abc"
                // enables it. The safe call skips this when the view has no such child.
                addNewsLineIconTextView?.isEnabled = addNewLineEditView.text.length >= 3
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Runs on the whole action view of the add item, so a tap hides the keyboard even when the
        // keyword is too short.
        MenuItemCompat.getActionView(addNewsLineMenuItem).setOnClickListener {
            ScreenUtils.hideKeyboard(this@AddNewLineActivity)

            // Repeats the length check because a tap can arrive before the watcher has disabled
            // the button.
            if (addNewLineEditView.text.length >= 3) {
                addNewLine(addNewLineEditView.text.toString())
            }
        }

        // Like the add button, the Done action sends only keywords of at least 3 characters.
        // Returning true consumes every editor action.
        addNewLineEditView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE && addNewLineEditView.text.length >= 3) {
                ScreenUtils.hideKeyboard(this@AddNewLineActivity)
                addNewLine(addNewLineEditView.text.toString())
            }
            true
        }

        return true
    }

    fun addNewLine(keyword: String) {
        // Passes the activity for both leading arguments; the activity implements the Observer
        // callbacks below.
        LoadDataManager.INSTANCE.createUserNewsLine(this, this, keyword)
    }

    /**OVERRIDE FUNCTION OnNext**/
    override fun onNext(t: Any?) {

    }

    /**OVERRIDE FUNCTION onError**/
    override fun onError(e: Throwable) {
        // Failure: shows a long connection-error toast, then leaves the screen through the
        // overridden onBackPressed.
        Toast.makeText(
            this,
            LocaleHelper.getString(R.string.connection_error_info),
            Toast.LENGTH_LONG
        ).show()
        onBackPressed()
    }

    /**OVERRIDE FUNCTION OnCompleted**/
    override fun onCompleted() {
        // Success: confirms the new news line, then returns to the parent screen.
        Toast.makeText(this, LocaleHelper.getString(R.string.tapes_created), Toast.LENGTH_SHORT).show()
        onBackPressed()
    }
}
