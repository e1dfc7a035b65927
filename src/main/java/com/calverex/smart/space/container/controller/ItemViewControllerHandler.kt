/*
 * Keeps a registry from item view type ids to the controllers that build and bind each kind of
 * list cell. addItemViewController stores a controller only when its type is not yet present, so
 * the first registration for a type wins and later ones are dropped. getItemViewController returns
 * the stored controller, or null for an unknown type. getItemViewControllerMap returns the backing
 * map itself, so changes made through it affect later lookups.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.controller.IItemViewController
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class ItemViewControllerHandler {

    init {
        SpaceLogUtil.log("ItemViewControllerHandler-init")
    }

    private val itemViewControllerMap =
        HashMap<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>>()

    /**
     * The unchecked cast lets every controller share one map type, so a controller stored under a
     * type must accept the holder and model used for that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun addItemViewController(
        itemType: Int,
        itemViewController: IItemViewController<out RecyclerView.ViewHolder, out ISpaceLayoutUIModel<*>>
    ) {
        SpaceLogUtil.log("ItemViewControllerHandler-add-itemType:$itemType")
        if (!itemViewControllerMap.keys.contains(itemType)) {
            itemViewControllerMap[itemType] =
                itemViewController as IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>
        }
    }

    /**
     * Only logs; the map keeps all its entries.
     */
    fun clear() {
        SpaceLogUtil.log("ItemViewControllerHandler-clear")
    }

    fun getItemViewController(itemType: Int): IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>? {
        val allKeys = itemViewControllerMap.keys
        SpaceLogUtil.log("ItemViewControllerHandler-get-itemType:$itemType  allKeys:${allKeys.joinToString()}")
        // An unregistered type yields null, which callers must handle.
        return if (itemViewControllerMap.containsKey(itemType)) {
            itemViewControllerMap[itemType]
        } else {
            null
        }
    }

    fun getItemViewControllerMap(): HashMap<Int, IItemViewController<RecyclerView.ViewHolder, ISpaceLayoutUIModel<*>>> {
        return itemViewControllerMap
    }

}
