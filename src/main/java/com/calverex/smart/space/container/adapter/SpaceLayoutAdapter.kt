package com.calverex.smart.space.container.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.BaseItemViewController
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.controller.ItemViewControllerHandler

/**
 * Binds each item through the controller registered for its layout type; a type with no controller
 * gets a blank DefaultViewHolder and its binds are skipped.
 */
class SpaceLayoutAdapter(
    diffCallback: DiffUtil.ItemCallback<ISpaceLayoutUIModel<*>>?,
    private val itemViewControllerHandler: ItemViewControllerHandler,
    private val lifecycleOwner: LifecycleOwner?,
    private val longClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : ListAdapter<ISpaceLayoutUIModel<*>, RecyclerView.ViewHolder>(
    diffCallback ?: SpaceLayoutDiffCallback()
), DefaultLifecycleObserver {
    
    init {
        // Register this adapter as an observer of the owner's lifecycle
        lifecycleOwner?.lifecycle?.addObserver(this)
    }
    
    /**
     * The layout type doubles as the view type, so it must be the key used in the controller map.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getLayoutType()
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        
        // An empty payload list means a full rebind; otherwise only the payloads from the diff are
        // applied.
        if (payloads.isEmpty()) {
            // No Payloads, full bind
            onBindViewHolder(holder, position)
        } else {
            // With Payloads, partial binding
            itemViewControllerHandler.getItemViewControllerMap()[item.getLayoutType()]?.let {
                it.bindItemWithPayloads(holder, position, item, payloads)
            }
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        itemViewControllerHandler.getItemViewControllerMap()[item.getLayoutType()]?.let {
            it.bindItem(holder, item)
        }
    }
    
    /**
     * Callback when ViewHolder is recycled
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // No cleanup is needed here
    }
    
    
    /**
     * The long-click listener and edit mode are pushed into the shared controller before each
     * holder is created, so holders made earlier keep whatever the controller did with the older
     * values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewController = itemViewControllerHandler.getItemViewControllerMap()[viewType]
        (itemViewController as? BaseItemViewController<*, *>)?.let {
            // Pass the long-click listener
            it.clickListener = longClickListener
            
            // Pass the edit mode
            it.isChecked = isEditMode
        }
        
        // RecyclerView needs a non-null holder, so unknown types fall back to an empty holder
        // built on a new blank view.
        return itemViewController?.onCreateViewHolder(parent) ?: DefaultViewHolder(View(parent.context))
    }
    
    /**
     * Removing the observer on destroy keeps the lifecycle from holding this adapter after the
     * owner is gone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Unregister this adapter from the lifecycle during destruction
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.onDestroy(owner)
    }
}
