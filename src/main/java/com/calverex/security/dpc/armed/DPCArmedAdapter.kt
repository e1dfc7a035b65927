/*
 * Lists ArmedHomeView rows whose number comes from setItemCount rather than from a submitted list,
 * starting at 0; binding sets nothing on the view, and detaching a row calls its onDetached.
 */
package com.calverex.security.dpc.armed

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class DPCArmedAdapter(diffCallback: DPCArmedAdapterDiff) :
    ListAdapter<String, DPCArmedAdapterViewHolder>(diffCallback) {

    override fun onViewDetachedFromWindow(holder: DPCArmedAdapterViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.itemView as ArmedHomeView).onDetached()
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Callers must notify the adapter after changing the count.
     */
    fun setItemCount(count: Int) {
        this.itemCount = count
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DPCArmedAdapterViewHolder {
        return DPCArmedAdapterViewHolder(ArmedHomeView(parent.context))
    }

    override fun onBindViewHolder(holder: DPCArmedAdapterViewHolder, position: Int) {

    }

    private var itemCount = 0
}
