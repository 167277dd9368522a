package ru.belrolia.dynamics

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import ru.belrolia.dynamics.fragments.BaseTabFragment
import ru.belrolia.dynamics.util.LocaleHelper

/**
 * Base for the tabs screen: fills the R.id.tabs strip with the news, news lines and settings
 * tabs and shows the fragment of the chosen tab in R.id.container_main.
 */
abstract class TabsRiaBaseActivity : BaseFilterRiaActivity() {

    /**
     * True between onResume and onPause/onSaveInstanceState, so fragment transactions are
     * committed only while the state can still change.
     */
    var isResumedState: Boolean = false

    /**
     * Maps a tab position (0 to 2, in TAB_TITLES order) to the id given to
     * BaseTabFragment.newInstance.
     */
    abstract fun getIdByTabIndex(tabIndex: Int): Int

    /**
     * Each tab needs its own tag. showTab uses the tag to decide whether the tab's fragment is
     * already shown.
     */
    abstract fun getTagByTabIndex(tabIndex: Int): String

    /**
     * Runs after the subclass's onCreate, so its layout is already set.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Without a tabs strip no listener is installed, and showTab never runs.
        val tabs = findViewById<TabLayout>(R.id.tabs) ?: return
        // This clears whatever tabs the layout declared, so the strip holds exactly the three
        // titles.
        tabs.removeAllTabs()
        // The first tab added is selected, which matches the news list shown by onCreate. The
        // listener is added afterwards, so this does not open anything.
        for (title in TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(LocaleHelper.getString(title)))
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting brings the tab back after a drawer item replaced its fragment.
            override fun onTabReselected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }
        })
    }

    private fun showTab(tabIndex: Int) {
        val tag = getTagByTabIndex(tabIndex)
        // Same rule as TabsActivity.showFragment: a fragment already there under this tag is kept.
        if (!isResumedState || supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        // commitNow, not commit, so the new fragment can already be found by tag when the menu is
        // rebuilt below.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_main, BaseTabFragment.newInstance(getIdByTabIndex(tabIndex)), tag)
            .commitNow()
        // TabsActivity builds its toolbar menu from the fragments it finds by tag.
        invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        isResumedState = true
    }

    override fun onPause() {
        // The flag is cleared before super.onPause, so no transaction starts while the activity is
        // pausing.
        isResumedState = false
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A commit after the state is saved throws IllegalStateException, so showTab must stop
        // here even if onPause has not come yet.
        isResumedState = false
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * The order fixes the positions: 0 news, 1 news lines, 2 settings.
         */
        private val TAB_TITLES = intArrayOf(
            R.string.news_tab_title,
            R.string.news_lines_tab_title,
            R.string.settings_tab_title
        )
    }
}
