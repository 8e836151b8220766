/*
 * Adapter base class that forwards holder creation and binding to createVHolder and showItemView.
 * It takes the item count from data and the item ids from getAdapterItemId.
 */
package com.quavafen.toolwidget.base

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list: subclasses make the holders and bind each item.
 */
abstract class BaseRecycleViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<T> = emptyList()
        set(value) {
            // Assigning a new list replaces it whole and refreshes every row. No diff is computed.
            field = value
            notifyDataSetChanged()
        }

    abstract fun createVHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun showItemView(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * The default NO_ID gives no stable ids; override this together with setHasStableIds.
     */
    open fun getAdapterItemId(position: Int): Long = RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createVHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        showItemView(holder, position)
    }

    override fun getItemId(position: Int): Long = getAdapterItemId(position)

    override fun getItemCount(): Int = data.size
}
