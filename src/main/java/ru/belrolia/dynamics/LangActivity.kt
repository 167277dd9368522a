/*
 * Lets the user pick the app language and then either finishes setup or resets cached content. The
 * SHOW_BACK_PARAM extra picks one of two modes. Without it, the screen shows no up arrow, back
 * sends the task to the background, and the enter button ends first launch. With it, the
 * description and enter button are hidden, and back checks the shared LangChangeFragment.changed
 * flag. If that flag is set, stored feeds, news lines and articles are dropped, and the app
 * restarts at EnterActivity.
 */
package ru.belrolia.dynamics

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import ru.belrolia.dynamics.db.ArticleEntryManager
import ru.belrolia.dynamics.db.NewsLineEntryManager
import ru.belrolia.dynamics.fragments.LangChangeFragment
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.util.LocaleHelper

class LangActivity : AppCompatActivity() {

    /**
     * Visible only while the article table is being dropped after a language change.
     */
    var progressBar: ProgressBar? = null
    var enterBtn: Button? = null

    companion object {
        const val SHOW_BACK_PARAM = "SHOW_BACK_PARAM"
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lang)
        // Each visit of this screen starts with no language change made.
        if (savedInstanceState == null) LangChangeFragment.changed = false
        // Applies the saved language first, so the strings read below come out in that language.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        progressBar = findViewById(R.id.progress_bar)
        progressBar!!.isIndeterminate = true
        progressBar!!.visibility = View.GONE
        enterBtn = findViewById<View>(R.id.enter_button) as Button
        supportActionBar!!.title = LocaleHelper.getString(R.string.choose_lang_title)
        // The extra defaults to false, so a launch without it gets the first-launch layout.
        if (!intent.getBooleanExtra(
                SHOW_BACK_PARAM,
                false
            )
        ) {
            supportActionBar!!.setDisplayShowHomeEnabled(false)
            supportActionBar!!.setHomeButtonEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        } else {
            val textView = findViewById<View>(R.id.sett_lang_descr) as TextView
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            textView.visibility = View.GONE
            enterBtn!!.visibility = View.GONE
        }
        // This button is visible only in first-launch mode; clearing the key and returning
        // RESULT_OK hands control back to the caller.
        enterBtn!!.setOnClickListener {
            UserAppPreference.getInstance()!!.setFirstLaunchKey(false)
            val data = Intent()
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Routes the up arrow through onBackPressed, so it runs the same reset logic.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!intent.getBooleanExtra(
                SHOW_BACK_PARAM,
                false
            )
        ) {
            // In first-launch mode, back hides the whole task instead of returning to the previous
            // screen.
            moveTaskToBack(true)
            finish()
        } else {
            if (LangChangeFragment.changed) {
                // The flag is cleared before the reset, so a later back press takes the plain
                // super path.
                LangChangeFragment.changed = false
                UserAppPreference.getInstance()!!.cleanSelectedFeed()
                UserAppPreference.getInstance()!!.putNewFeeds(null)
                UserAppPreference.getInstance()!!.clearFeeds()
                NewsLineEntryManager.drop(this, object : NewsLineEntryManager.TransactionComplete {
                    override fun onComplete() {
                    }
                })
                progressBar!!.visibility = View.VISIBLE
                // The restart runs inside the article drop's callback; CLEAR_TASK with NEW_TASK
                // removes the existing activities so EnterActivity starts in a fresh task.
                ArticleEntryManager.drop(this, object : ArticleEntryManager.TransactionComplete {
                    override fun onComplete() {
                        progressBar!!.visibility = View.GONE
                        val intent = Intent(this@LangActivity, EnterActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent);
                        finish()
                    }
                })
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Rewrites both texts in place through LocaleHelper, so they follow a newly chosen language
     * without recreating the activity.
     */
    fun applyLangChange() {
        enterBtn!!.text = LocaleHelper.getString(R.string.continue_action)
        (findViewById<View>(R.id.sett_lang_descr) as TextView).text = LocaleHelper.getString(R.string.choose_lang_info)
    }
}
