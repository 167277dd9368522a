/*
 * Holds a divider row in the menu list and binds no data.
 */
package ru.belrolia.dynamics.holder.menu

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DelimiterItemHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
