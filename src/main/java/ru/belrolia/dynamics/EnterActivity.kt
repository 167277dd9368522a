/*
 * A start screen that prepares the app, requests a handshake, then sends the user to the privacy
 * screen or the main tabs. On every onStart it unsubscribes ParseUtils and, if no token is stored,
 * runs a two-week timer for the profile dialog flag. On first launch it opens LangActivity for a
 * result; otherwise it drops the article database and then requests the handshake. Handshake
 * results come back through the Observer callbacks. onCompleted routes the user onward and
 * forwards any "article" extra. onError reveals the enter button so the user can retry the
 * handshake.
 */
package ru.belrolia.dynamics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import java.util.Calendar
import ru.belrolia.dynamics.db.ArticleEntryManager
import ru.belrolia.dynamics.externalUtils.ParseUtils
import ru.belrolia.dynamics.http.LoadDataManager
import ru.belrolia.dynamics.prefs.KEY_POLICY_AGREED
import ru.belrolia.dynamics.prefs.KEY_POLICY_UPDATED
import ru.belrolia.dynamics.prefs.UserAppPreference
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.util.LocaleHelper
import rx.Observer

class EnterActivity : AppCompatActivity(), Observer<Any> {
  /**
   * Assigned in onCreate; onActivityResult and onError use both views with !!, so they rely on
   * onCreate having run.
   */
  var splashLogo: ImageView? = null
  var mEnterButton: AppCompatButton? = null
  

  override fun onStop() {
        super.onStop()
    }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed language choice leaves the screen as it is and requests no
        // handshake.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            LANG_CHANGE -> {
                LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
                // Reloads the logo and button text so they show the newly chosen language.
                splashLogo!!.setImageResource(R.drawable.splash_logo)
                mEnterButton!!.text = LocaleHelper.getString(R.string.continue_action)

                // Unlike the normal path, this handshake is requested without dropping the article
                // database first.
                LoadDataManager.INSTANCE.reqHandshake(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        ParseUtils.unSubscribe(applicationContext)

        // The profile-dialog timer runs only while the stored token is empty.
        if (UserAppPreference.instance!!.tokenStringKey!!.isEmpty()) {
            val instance = Calendar.getInstance()
            val showDialogTimeStamp: Long = UserAppPreference.instance!!.profDialogToShowStartDate
            // A zero timestamp means the timer is not started, so the current time becomes the
            // start.
            if (showDialogTimeStamp == 0L) {
                UserAppPreference.instance!!.profDialogToShowStartDate = instance.timeInMillis
            } else {
                /**
                 * 1209600000 ms = 2 weeks
                 */
                if (instance.timeInMillis >= showDialogTimeStamp + 1209600000L) {
                    // With a start at T, any onStart at or after T + 14 days sets the flag and
                    // resets the start to 0. The next onStart then restarts the cycle.
                    UserAppPreference.instance!!.profDialogToShowStartDate = 0L
                    UserAppPreference.instance!!.profDialogToShowFlag = true
                }
            }
        }


        if (UserAppPreference.instance!!.firstLaunchKey) {
            startActivityForResult(Intent(this, LangActivity::class.java), LANG_CHANGE)
        } else {
            dropDbAndHsReq()
        }
    }

    /**
     * The handshake is requested from the drop's completion callback, so it runs after the
     * database is cleared. If drop throws, the handshake is requested at once, so startup still
     * proceeds.
     */
    fun dropDbAndHsReq() {
        try {
            ArticleEntryManager.drop(
                this,
                object : ArticleEntryManager.TransactionComplete {
                    override fun onComplete() {
                        LoadDataManager.INSTANCE.reqHandshake(this@EnterActivity)
                    }
                })
        } catch (e: Exception) {
            LoadDataManager.INSTANCE.reqHandshake(this@EnterActivity)
        }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_enter)

        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this)!!)
        splashLogo = findViewById<View>(R.id.splash_logo) as ImageView
        mEnterButton = findViewById<AppCompatButton>(R.id.enter_button)

        splashLogo!!.setImageResource(R.drawable.splash_logo)
        mEnterButton!!.text = LocaleHelper.getString(R.string.continue_action)
        // Lets the user retry the handshake by hand, for example after onError shows the button.
        mEnterButton!!.setOnClickListener { LoadDataManager.INSTANCE.reqHandshake(this) }
    }

    /**
     * True only when a handshake is stored, it has a GDPR section, and that section has non-empty
     * privacy or cookie text.
     */
    private fun isGDPR(): Boolean {

        val handshake = UserAppPreference.instance!!.handshake
        return handshake != null && handshake.gdpr != null && (!TextUtils.isEmpty(handshake.gdpr!!.privacy) || !TextUtils.isEmpty(
                handshake.gdpr!!.cookie))
    }

    /**OVERRIDE FUNCTION OnCompleted**/
    override fun onCompleted() {

        // Shows the policy screen under GDPR unless the policy was agreed and not updated since.
        // Agreed with no update goes to the tabs; agreed then updated, or never agreed, goes to
        // the policy screen.
        if (isGDPR() && !(prefs().getBoolean(KEY_POLICY_AGREED,
                false) && !prefs().getBoolean(
                KEY_POLICY_UPDATED, false))) {
            startPolicyActivity()
        } else {
            startTabsActivity()
        }
    }

    private fun startPolicyActivity() {
        val intent = Intent(this, PrivacyActivity::class.java)
        passPushData(intent)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back cannot return to it.
        finish()
    }

    private fun startTabsActivity() {
        val intent = Intent(this, TabsActivity::class.java)
        passPushData(intent)
        // Together these flags clear the existing task, so TabsActivity becomes the root of a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    private fun passPushData(otherIntent: Intent) {
        // Copies the "article" extra onward only when it is non-empty.
        val pushKey = getIntent().getStringExtra("article")
        if (!TextUtils.isEmpty(pushKey)) {
            otherIntent.putExtra("article", getIntent().getStringExtra("article"))
        }
    }

    /**OVERRIDE FUNCTION onError**/
    override fun onError(e: Throwable) {
        Toast.makeText(
                this,
                LocaleHelper.getString(R.string.connection_error_info),
                Toast.LENGTH_LONG
        ).show()
        // Reveals the button so the user can retry the handshake.
        mEnterButton!!.visibility = View.VISIBLE
    }


    /**OVERRIDE FUNCTION OnNext**/
    override fun onNext(o: Any?) {

    }
    companion object {
        /**
         * Request code for LangActivity, matched again in onActivityResult.
         */
        const val LANG_CHANGE: Int = 1000
    }
}
