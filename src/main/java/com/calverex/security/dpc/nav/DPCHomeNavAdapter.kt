/*
 * Shows one navigation row whose holder receives a HomeCameraNavBean config list.
 * updateConfigItems stores the list and pushes it to the latest holder, and onCreateViewHolder
 * gives the stored list to each new holder, so the list reaches the view whichever call comes
 * first.
 */
package com.calverex.security.dpc.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.security.dpc.R

class DPCHomeNavAdapter (diffCallback: DPCHomeNavAdapterDiff) :
    ListAdapter<String, DPCHomeNavAdapterViewHolder>(diffCallback) {

    /**
     * Only the most recently created holder is kept, so an earlier holder stops receiving updates.
     */
    private var currentViewHolder: DPCHomeNavAdapterViewHolder? = null

    private var configItems: ArrayList<HomeCameraNavBean>? = null

    override fun getItemCount(): Int {
        // 固定只有一个item
        return 1
    }

    override fun onBindViewHolder(holder: DPCHomeNavAdapterViewHolder, position: Int) {
        holder.bind()
    }

    override fun onBindViewHolder(
        holder: DPCHomeNavAdapterViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind through bind().
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // payload 目前不做任何处理
        for (payload in payloads) {
            // Payloads are matched by their toString() text.
            when (payload.toString()) {
                "onResume" -> {
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DPCHomeNavAdapterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.dpc_item_home_nav, parent, false)

        val viewHolder = DPCHomeNavAdapterViewHolder(itemView)
        currentViewHolder = viewHolder
        // A stored null is not passed on here, while updateConfigItems does forward null to the
        // current holder.
        configItems?.let { viewHolder.setConfigItems(it) }
        return viewHolder
    }

    fun updateConfigItems(items: ArrayList<HomeCameraNavBean>?) {
        // The items are kept and handed to any holder created later.
        configItems = items
        currentViewHolder?.setConfigItems(items)
    }
}
