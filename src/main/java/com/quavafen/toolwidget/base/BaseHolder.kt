package com.quavafen.toolwidget.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * No-op by default; subclasses override it and must accept null data.
     */
    open fun bindData(data: Any?) {}
}
