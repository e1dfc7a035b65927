/*
 * Builds a RecyclerView adapter for home UI items that diffs list updates through AsyncListDiffer
 * and hands each item to an adapter delegate. Delegates from createDelegates and a list listener
 * are registered on the first setItems call rather than in the constructor, and later calls skip
 * that setup. The bind overrides only log the holder position before deferring to the base class.
 */
package com.calverex.smart.device.list.adapter.base

import android.content.Context
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.ext.logInfo

/**
 * BaseDeviceAdapter
 * 设备列表适配器基类
 */
abstract class BaseDeviceAdapter(
    private val context: Context,
    diffCallback: DiffUtil.ItemCallback<IHomeUIItem>
) : AsyncListDifferDelegationAdapter<IHomeUIItem>(
    diffCallback,
    CustomDelegateManager<IHomeUIItem>()
) {

    /**
     * Guards the one-time setup in setItems and is never reset, so delegates a subclass would
     * return later are not added.
     */
    private var isInitialized = false
    /**
     * Built lazily so one listener instance is handed to the differ; it forwards both lists to
     * onCurrentListChanged.
     */
    private val listener by lazy { AsyncListDiffer.ListListener<IHomeUIItem> { previous, current ->
        onCurrentListChanged(previous, current)
    } }

    // 便捷构造函数，使用默认DiffCallback
    constructor(context: Context) : this(context, HomeUiDifferCallback())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        logInfo("onBindViewHolder:${holder.layoutPosition}")
        super.onBindViewHolder(holder, position)
    }

    /**
     * Runs after each committed diff; the default only logs, so subclasses override it to react to
     * the old and new lists.
     */
    open fun onCurrentListChanged(
        previousList: MutableList<out IHomeUIItem?>,
        currentList: MutableList<out IHomeUIItem?>
    ) {
        logInfo("BaseDeviceAdapter => onCurrentListChanged.")
    }

    override fun setItems(items: MutableList<IHomeUIItem?>?) {
        if (!isInitialized) {
            // Each delegate is cast and passed to delegatesManager.b, then the listener goes to
            // differ.a. A null result from createDelegates registers no delegates but still marks
            // setup done.
            @Suppress("UNCHECKED_CAST")
            createDelegates(context)?.forEach { delegatesManager.b(it as AdapterDelegate<List<IHomeUIItem>>) }

            // Listen for data updates.
            differ.a(listener)
            isInitialized = true
        }
        // Runs after setup, so the delegates and listener exist before the first list reaches the
        // base adapter.
        super.setItems(items)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        logInfo("onBindViewHolder payloads :${holder.layoutPosition}")
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * 创建委托列表
     * 子类必须实现此方法以提供UI委托
     */
    abstract fun createDelegates(context: Context): List<BaseDelegate>?
}
