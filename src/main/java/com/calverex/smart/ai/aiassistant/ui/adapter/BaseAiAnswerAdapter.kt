/*
 * Base RecyclerView adapter that takes its item count from a fixed list and gives subclasses
 * positional access to its items.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAiAnswerAdapter<T, VH : RecyclerView.ViewHolder>(
    private var items: List<T>
) : RecyclerView.Adapter<VH>() {

    override fun getItemCount(): Int = items.size

    protected fun getItem(position: Int): T = items[position]
}
