/*
 * Base for tab fragments whose data comes from loaders. initOrRestartLoader puts the selected feed
 * into the loader arguments under "catId". It then starts the loader, or restarts it if one with
 * that id exists, and does so only while the fragment is added. fragmentFeedSelected reads the
 * feed from the fragment's arguments first and falls back to the one in UserAppPreference.
 * newInstance maps a tab index onto FragIds to build the matching subclass.
 */
package ru.belrolia.dynamics.fragments

import android.database.Cursor
import android.os.Bundle
import android.util.Log
import androidx.loader.app.LoaderManager
import ru.belrolia.dynamics.loaders.BaseWeLoader
import ru.belrolia.dynamics.model.feed.Feed
import ru.belrolia.dynamics.prefs.UserAppPreference

/**
 * Фрагмент, к которому подключены локеры, реагирующие на команду фрагмента активити
 */
abstract class BaseTabFragment : BaseFilterFragment() {
    protected var tabId: Int = 0


    /**
     * Each read builds a new empty Bundle, so callers get a fresh args object to fill.
     */
    protected val bundle: Bundle
        get() = Bundle()

    open val fragmentFeedSelected: Feed?
        get() {
            // Arguments take priority. The stored preference is used when there are no arguments
            // or they hold no "catId".
            var feed: Feed? = null
            if (arguments != null) {
                feed = arguments!!.getParcelable<Feed>("catId")
            }
            if (feed == null) {
                feed = UserAppPreference.getInstance()!!.feedSelected
            }

            return feed
        }

    /**
     * При создании Фрагмента
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * При создании Activity
     */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * При возобновлении Фрагмента
     */
    override fun onResume() {
        super.onResume()
    }


    /**
     * При паузе Фрагмента
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Synchronized on the fragment instance, so two calls cannot interleave the existence check
     * with init or restart.
     */
    @Synchronized
    protected fun initOrRestartLoader(loaderId: Int, args: Bundle?,
                                      callbacks: LoaderManager.LoaderCallbacks<BaseWeLoader.LoaderResult<Cursor>>?): Boolean {
        if (isAdded) {
            // With null args the feed is not added, and the loader runs with null arguments.
            if (fragmentFeedSelected != null && args != null) {
                args.putParcelable("catId", fragmentFeedSelected)
            }
            // initLoader on the first run and restartLoader afterwards, so an existing loader
            // reloads with the new args instead of keeping its last result. callbacks must be
            // non-null here or !! throws.
            if (LoaderManager.getInstance(this).getLoader<Any>(loaderId) == null) {
                LoaderManager.getInstance(this).initLoader(loaderId, args, callbacks!!)
            } else {
                LoaderManager.getInstance(this).restartLoader(loaderId, args, callbacks!!)
            }
            // The result tells the caller whether a loader was started. false means the fragment
            // was not added and nothing was touched.
            return true
        } else {
            Log.i("LoadDataManager", "TabFragment isAdded false ")
            return false
        }
    }

    /**
     * Идентификаторы фрагментов вкладок
     */
    enum class FragIds {

        NEWS_FRAGMENT, SUBSCRIPT_FRAGMENT, SETTINGS_FRAGMENT;

    }

    companion object {

        const val ARG_TAB_ID = "tabId"

        const val ARG_TITLE_FILTER = "title_filter"

        val NEWS_FRAGMENT_TAG = "NewsListFragment"
        val SUBSCRIPT_FRAGMENT_TAG = "SubscriptFragment"
        val SETTINGS_FRAGMENT_TAG = "SettingsFragment"

        fun newInstance(tabId: Int): BaseTabFragment {
            // tabId is an ordinal: 0 news, 1 subscriptions, 2 settings. Any other value throws
            // ArrayIndexOutOfBoundsException.
            val listId = FragIds.values()[tabId]
            val fragment: BaseTabFragment = when (listId) {
                BaseTabFragment.FragIds.NEWS_FRAGMENT -> NewsListFragment()
                BaseTabFragment.FragIds.SUBSCRIPT_FRAGMENT -> SubscriptFragment()
                BaseTabFragment.FragIds.SETTINGS_FRAGMENT -> SettingsFragment()
            }
            // The empty arguments hold no "catId", so fragmentFeedSelected falls back to the
            // stored feed until one is put there.
            fragment.arguments = Bundle()
            return fragment
        }
    }

}
