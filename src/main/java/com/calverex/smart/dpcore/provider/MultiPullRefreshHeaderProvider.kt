/*
 * Provides a single multi-pull refresh-header row. createAdapter returns an adapter whose one item
 * inflates uispecs_base_multi_pull_header, and registerToContainer adds the provider to its
 * container only when getContainer returns one.
 */
package com.calverex.smart.dpcore.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

class MultiPullRefreshHeaderProvider :AbstractDPCProvider() {
    override fun createAdapter(): RecyclerView.Adapter<*> {
        return RefreshHeaderAdapter()
    }

    override fun registerToContainer() {
        getContainer()?.registerProvider(this)
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
    }

    /**
     * Holds one fixed item with nothing to bind, so the header view is shown exactly as inflated.
     */
    class RefreshHeaderAdapter : RecyclerView.Adapter<RefreshHeaderAdapter.AViewHolder>() {

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            return AViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.uispecs_base_multi_pull_header, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {}
    }
}
