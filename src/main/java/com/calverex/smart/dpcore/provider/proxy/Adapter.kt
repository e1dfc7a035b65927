/*
 * Supplies a RecyclerView adapter with zero items. The constructor is private, so create, static
 * for Java callers, is the only way to get one.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter of a plugin, which shows no rows.
 */
class Adapter private constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    /**
     * A count of zero means RecyclerView never creates or binds holders.
     */
    override fun getItemCount(): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    companion object {
        @JvmStatic
        fun create(): Adapter = Adapter()
    }
}
