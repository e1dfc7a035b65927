/*
 * Keeps a map from view type to the controller that handles it, so the adapter can find one
 * controller per type.
 */
package com.calverex.smart.ai.aiassistant.history

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.history.controller.ItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.IItemData

internal class ItemViewControllerHandler {
    private val controllers: HashMap<Int, ItemViewController<RecyclerView.ViewHolder, IItemData>> =
        hashMapOf()

    fun getController(viewType: Int): ItemViewController<RecyclerView.ViewHolder, IItemData>? {
        return controllers[viewType]
    }

    @Suppress("UNCHECKED_CAST")
    fun registerController(controller: ItemViewController<out RecyclerView.ViewHolder, out IItemData>) {
        // The unchecked cast widens the controller's holder and item types. The map key comes from
        // the controller itself, and a repeated type overwrites the earlier entry.
        controllers[controller.getItemViewType()] =
            controller as ItemViewController<RecyclerView.ViewHolder, IItemData>
    }
}
