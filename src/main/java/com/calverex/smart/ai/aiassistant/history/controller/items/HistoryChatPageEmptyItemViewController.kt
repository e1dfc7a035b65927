/*
 * Supplies a page-sized empty-state row with view type 5. The row binds nothing, and it is sized
 * once at creation to the screen height left after the status and navigation bars.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatEmptyPageBinding
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatPageEmptyItemData
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils

internal class HistoryChatPageEmptyItemViewController : BaseItemViewController<HistoryChatPageEmptyItemViewHolder,HistoryChatPageEmptyItemData>() {

    private val viewType: Int = 5

    override fun bindData(holder: HistoryChatPageEmptyItemViewHolder, data: HistoryChatPageEmptyItemData) {}

    override fun getItemViewType(): Int {
        return this.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating against the parent with attachToRoot false still gives the root layout params,
        // which the block below edits.
        val binding = ItemHistoryChatEmptyPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = HistoryChatPageEmptyItemViewHolder(binding)
        // Stretch the item to the screen height minus the system bars
        holder.itemView.layoutParams.apply {
            // For example, a screen height of 2400 with a status bar of 80 and a navigation bar of
            // 120 gives 2200; the height is set once per holder and not on each bind.
            val screenHeight = ThingScreenUtils.getScreenHeight() - ThingBarUtils.getStatusBarHeight() - ThingBarUtils.getNavigationBarHeight()
            this.height = screenHeight
            holder.itemView.layoutParams = this
        }
        return holder
    }

}
