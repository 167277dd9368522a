/*
 * Shows the about screen. onCreate applies the stored language, then sets the action bar title and
 * Up arrow, and places AboutFragment in the content view on first creation. The Up arrow closes
 * the activity.
 */
package ru.belrolia.dynamics

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import ru.belrolia.dynamics.fragments.AboutFragment
import ru.belrolia.dynamics.util.LocaleHelper

/**
 * About screen: hosts AboutFragment, which fills the activity_about layout.
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before the title is read through LocaleHelper below.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.title = LocaleHelper.getString(R.string.settings_about_title)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AboutFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes this screen rather than starting a parent activity.
            finish()
            return true
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
