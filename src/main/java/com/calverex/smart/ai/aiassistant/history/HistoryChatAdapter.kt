/*
 * Displays chat history items in a RecyclerView by handing each per-type step to a controller
 * keyed by view type. Each IItemData supplies its own viewType, which picks the controller for
 * creating, binding, attaching and detaching its row. HistoryChatDiffCallback decides which rows
 * change when a new list is submitted. Types with no controller get a hidden DefaultViewHolder and
 * are not bound.
 */
package com.calverex.smart.ai.aiassistant.history

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatEmptyItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatLoadingItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatMoreItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatPageEmptyItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryChatPageLoadingItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.HistoryGroupItemViewController
import com.calverex.smart.ai.aiassistant.history.controller.items.OnChatItemClickListener
import com.calverex.smart.ai.aiassistant.history.controller.items.OnIdleClickListener
import com.calverex.smart.ai.aiassistant.history.controller.items.OnMoreItemClickListener
import com.calverex.smart.ai.aiassistant.history.datas.IItemData

/**
 * RecyclerView.Adapter for displaying AI assistant chat history
 *
 * @property onIdleClickListener Callback passed to the loading item controller.
 * @property onChatItemClickListener Callback for chat item click events.
 * @property onMoreItemClickListener Callback for "more" item click events.
 */
class HistoryChatAdapter(
    private val onIdleClickListener: OnIdleClickListener? = null,
    private val onChatItemClickListener: OnChatItemClickListener? = null,
    private val onMoreItemClickListener: OnMoreItemClickListener? = null,
) : ListAdapter<IItemData, RecyclerView.ViewHolder>(HistoryChatDiffCallback()) {

    /**
     * Built at construction, so the listeners passed in are captured once. If two controllers
     * report the same view type, only the later one is kept.
     */
    private val handler: ItemViewControllerHandler = ItemViewControllerHandler().apply {
        // Manual registration is used;
        registerController(HistoryChatItemViewController(onChatItemClickListener))
        registerController(HistoryGroupItemViewController())
        registerController(HistoryChatMoreItemViewController(onMoreItemClickListener))
        registerController(HistoryChatLoadingItemViewController(onIdleClickListener))
        registerController(HistoryChatPageEmptyItemViewController())
        registerController(HistoryChatEmptyItemViewController())
        registerController(HistoryChatPageLoadingItemViewController())
    }

    override fun getItemViewType(position: Int): Int {
        val itemData = getItem(position)
        return itemData.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Binding is skipped when no controller is registered for this view type.
        handler.getController(item.viewType)?.bindData(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // When no controller is registered for viewType, a hidden DefaultViewHolder is created
        // instead of failing.
        return handler.getController(viewType)?.onCreateViewHolder(parent)
            ?: DefaultViewHolder(parent.context)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Looks up the controller by the holder's itemViewType, the type it was created with, so
        // attach and detach notifications reach the same controller that created the row.
        handler.getController(holder.itemViewType)?.onViewAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        handler.getController(holder.itemViewType)?.onViewDetached(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // If the payload is empty, it indicates a full update with no specific changes.
            // Ensure default binding logic is executed.
            onBindViewHolder(holder, position)
        } else {
            // If payload is not empty, handle partial updates
            val item = getItem(position)
            // The payload list is copied before it is handed on, so the controller gets its own
            // mutable list, along with the position and the item.
            handler.getController(item.viewType)
                ?.bindWithPayloads(holder, position, item, payloads.toMutableList())
        }
    }
}
