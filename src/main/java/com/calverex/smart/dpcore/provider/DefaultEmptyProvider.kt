/*
 * Provides a one-row placeholder for the empty state. createAdapter returns an adapter whose
 * single item inflates dpc_item_empty, and registerToContainer adds the provider to its container
 * only when getContainer returns one.
 */
package com.calverex.smart.dpcore.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/**
 * 缺省数据提供者
 */
class DefaultEmptyProvider: AbstractDPCProvider() {
    override fun createAdapter(): RecyclerView.Adapter<*> {
        return EmptyAdapter()
    }

    override fun registerToContainer() {
        getContainer()?.registerProvider(this)
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
    }

    /**
     * Always reports exactly one item, and onBindViewHolder does nothing, so the inflated view is
     * shown unchanged.
     */
    class EmptyAdapter : RecyclerView.Adapter<EmptyAdapter.AViewHolder>() {

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):AViewHolder  {
            return AViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.dpc_item_empty, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder:AViewHolder, position: Int) {}
    }
}
