package com.calverex.smart.home.adv.api

import androidx.recyclerview.widget.RecyclerView

/**
 * A list that an adapter reads its items from and that tells the bound adapter of its changes.
 */
interface SimpleList<T> {

    fun bindAdapter(adapter: RecyclerView.Adapter<*>?)

    fun getItem(position: Int): T

    fun getItemCount(): Int

    fun getList(): MutableList<T>
}
