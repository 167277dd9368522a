/*
 * Builds one pager page per entry in tabTitles, titled by that string; getCount follows the list's
 * size, so titles must be filled in before the pager asks.
 */
package ru.belrolia.dynamics.privacy

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentPagerAdapter(fm: FragmentManager?, private val context: Context) :
    androidx.fragment.app.FragmentPagerAdapter(fm!!) {

    var tabTitles: MutableList<String> = mutableListOf()

    override fun getCount(): Int {
        return tabTitles.size
    }

    /**
     * The position becomes the PageFragment's page number, and the title comes from the same
     * index.
     */
    override fun getItem(position: Int): Fragment {
        return PageFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }
}
