/*
 * Extends the adapter-delegates manager so that view holder creation, binding and the k call each
 * report the holder's item view to DeviceUiMonitor. Every override calls the superclass first, so
 * the monitor sees a view only after the base manager has finished with it. BaseDeviceAdapter
 * creates it with no delegates and adds them later.
 */
package com.calverex.smart.device.list.adapter.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.calverex.smart.device.list.DeviceUiMonitor

/**
 * CustomDelegateManager
 * 自定义的AdapterDelegatesManager实现
 * 在ViewHolder创建、绑定等时机通知DeviceUiMonitor
 */
class CustomDelegateManager<T>(vararg delegates: AdapterDelegate<T>) :
    AdapterDelegatesManager<T>(*delegates) {

    // 获取指定位置的视图类型
    override fun getItemViewType(items: T, position: Int): Int {
        // Pass-through, so view type selection is unchanged.
        return super.getItemViewType(items, position)
    }

    // 绑定ViewHolder后记录
    override fun onBindViewHolder(
        items: T, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>?
    ) {
        super.onBindViewHolder(items, position, holder, payloads)
        // The reported position is the one passed in, sent after binding completes.
        DeviceUiMonitor.onItemViewBound(holder.itemView, position)
    }

    // 创建ViewHolder时记录
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        DeviceUiMonitor.onItemViewCreated(viewHolder.itemView)
        return viewHolder
    }

    override fun k(holder: RecyclerView.ViewHolder) {
        super.k(holder)
        // Reported only after super.k has handled the holder.
        DeviceUiMonitor.onItemViewRecycled(holder.itemView)
    }
}
