/*
 * Supplies a page-sized loading row with view type 7. Its holder is sized once to the screen
 * height minus the status and navigation bars, and each bind starts or stops the progress bar from
 * the data's isLoading flag.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemHistoryChatLoadingPageBinding
import com.calverex.smart.ai.aiassistant.history.controller.BaseItemViewController
import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatPageLoadingItemData
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils

internal class HistoryChatPageLoadingItemViewController : BaseItemViewController<HistoryChatPageLoadingItemViewHolder,HistoryChatPageLoadingItemData>() {

    private val viewType: Int = 7

    override fun getItemViewType(): Int {
        return this.viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemHistoryChatLoadingPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = HistoryChatPageLoadingItemViewHolder(binding)
        // Stretch the item to the screen height minus the system bars
        holder.itemView.layoutParams.apply {
            // Worked out once when the holder is created and not in bindData; for example, 2400
            // minus 80 and 120 gives 2200.
            val screenHeight = ThingScreenUtils.getScreenHeight() - ThingBarUtils.getStatusBarHeight() - ThingBarUtils.getNavigationBarHeight()
            this.height = screenHeight
            holder.itemView.layoutParams = this
        }
        return holder
    }

    override fun bindData(holder: HistoryChatPageLoadingItemViewHolder, data: HistoryChatPageLoadingItemData) {
        // Runs on every bind, so a recycled holder's progress bar follows the current item's flag
        // and not the one it was last bound with.
        holder.setLoading(data.isLoading)
    }

}
