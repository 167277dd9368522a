package ru.belrolia.dynamics

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.belrolia.dynamics.prefs.KEY_POLICY_AGREED
import ru.belrolia.dynamics.prefs.KEY_POLICY_UPDATED
import ru.belrolia.dynamics.prefs.prefs
import ru.belrolia.dynamics.prefs.set
import ru.belrolia.dynamics.privacy.FragmentPagerAdapter
import ru.belrolia.dynamics.util.LocaleHelper

/**
 * Policy screen: shows the privacy and cookie pages of the handshake in two tabs; accepting
 * stores the agreement and opens the tabs screen.
 */
open class PrivacyActivityNoHistory : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        // The locale is applied before the tab titles and button text below are fetched.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))

        val adapter = FragmentPagerAdapter(supportFragmentManager, this)
        // The page count follows the titles, so they are set before the pager gets the adapter.
        // Page 0 is the privacy page, page 1 the cookie page.
        adapter.tabTitles = mutableListOf(
            LocaleHelper.getString(R.string.privacy_tab_privacy),
            LocaleHelper.getString(R.string.privacy_tab_cookie)
        )
        val pager = findViewById<View>(R.id.privacy_pager) as ViewPager
        pager.adapter = adapter
        (findViewById<View>(R.id.privacy_tabs) as TabLayout).setupWithViewPager(pager)

        val acceptButton = findViewById<View>(R.id.privacy_accept_button) as AppCompatButton
        acceptButton.text = LocaleHelper.getString(R.string.privacy_accept)
        acceptButton.setOnClickListener { accept() }
    }

    private fun accept() {
        // EnterActivity skips this screen while POLICY_AGREED is true and KEY_POLICY_UPDATED is
        // false. The handshake stores the policy version and raises KEY_POLICY_UPDATED when it
        // goes up.
        prefs().set(KEY_POLICY_AGREED, true)
        prefs().set(KEY_POLICY_UPDATED, false)

        val intent = Intent(this, TabsActivity::class.java)
        // An article key from a push is passed on to the tabs screen so it can still be opened
        // once the policy is accepted. A missing or empty key is dropped.
        val pushKey = getIntent().getStringExtra("article")
        if (!TextUtils.isEmpty(pushKey)) {
            intent.putExtra("article", pushKey)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they empty the task, so
        // Back from the tabs screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // This closes the policy screen too, in case the flags left it running.
        finish()
    }
}
