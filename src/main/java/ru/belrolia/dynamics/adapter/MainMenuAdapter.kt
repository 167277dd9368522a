/*
 * Renders the main menu from IMenuItem entries, where each item's getType() picks its row kind.
 * Normal and additional entries share one layout bound through MenuItemHolder. Delimiters use
 * their own layout with DelimiterItemHolder. setData swaps the whole list and triggers a full
 * redraw.
 */
package ru.belrolia.dynamics.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.belrolia.dynamics.R
import ru.belrolia.dynamics.RiaConst
import ru.belrolia.dynamics.holder.menu.DelimiterItemHolder
import ru.belrolia.dynamics.holder.menu.MenuItemHolder
import ru.belrolia.dynamics.model.menu.IMenuItem
import ru.belrolia.dynamics.model.menu.MenuItem

class MainMenuAdapter(protected val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mFullData = ArrayList<IMenuItem>()
    /**
     * Passed to every menu row at bind time; changing it does not notify the adapter, so rows
     * already bound keep the old value until they are rebound.
     */
    var dontShowBubble = false

    fun setData(pDataList: ArrayList<IMenuItem>) {
        mFullData.clear()
        mFullData.addAll(pDataList)
        notifyDataSetChanged()
    }

    /**
     * The view type is the item's own type code, which both onCreateViewHolder and
     * onBindViewHolder branch on.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getType()
    }

    fun getItem(position: Int): IMenuItem {
        return mFullData[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // Any unknown type code gets a bare empty View wrapped in DelimiterItemHolder, so such an
        // item shows as a blank row.
        when (viewType) {
            RiaConst.TYPE_MENU_ITEM_NORMAL, RiaConst.TYPE_MENU_ITEM_ADDITIONAL -> {
                view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_main_menu, parent, false)
                return MenuItemHolder(view)
            }
            RiaConst.TYPE_MENU_ITEM_DELIMITER -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_main_menu_delimiter, parent, false)
                return DelimiterItemHolder(view)
            }
            else -> return DelimiterItemHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(pHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mFullData[position]
        val type = getItemViewType(position)
        when (type) {
            // Only menu rows are bound, since delimiter rows have nothing to fill. The cast
            // assumes any item reporting a normal or additional type is a MenuItem.
            RiaConst.TYPE_MENU_ITEM_NORMAL, RiaConst.TYPE_MENU_ITEM_ADDITIONAL -> if (pHolder is MenuItemHolder) {
                pHolder.onBind(item as MenuItem, dontShowBubble)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        val event = mFullData[position]
        return event.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return mFullData.size
    }

    fun dontShowBubble() {
        dontShowBubble = true
    }
}
