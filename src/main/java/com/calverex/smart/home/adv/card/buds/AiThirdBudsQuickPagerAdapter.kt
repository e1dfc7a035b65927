/*
 * Splits a flat widget list into pages of at most pagerChildCount widgets and shows each page as
 * one item of a RecyclerView, bound by AiThirdBudsQuickPagerVH. update builds
 * AiBudsQuickWidgetPageBean pages and submits them to an AsyncSimpleList bound to this adapter.
 * The item count and bound items come back from that list. The tag, edit mode, page size and click
 * callbacks are handed unchanged to every page holder.
 */
package com.calverex.smart.home.adv.card.buds

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.AiBudsQuickWidgetPageBean
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import java.util.ArrayList

class AiThirdBudsQuickPagerAdapter(
    private val tag: String,
    private val editMode: Boolean,
    private val pagerChildCount: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
    private val quickClickBlock: ((AiThirdBudsDataBean.QuickWidget) -> Unit),
) : RecyclerView.Adapter<AiThirdBudsQuickPagerVH>() {

    private val list by lazy {
        AsyncSimpleList(object :
            DiffUtil.ItemCallback<AiBudsQuickWidgetPageBean>() {
            override fun areItemsTheSame(
                oldItem: AiBudsQuickWidgetPageBean,
                newItem: AiBudsQuickWidgetPageBean
            ): Boolean {
                // Pages are matched by their index, so page 1 stays the same item across updates
                // even when its widgets change; same then decides whether it is rebound.
                return oldItem.pageIndex == newItem.pageIndex
            }

            override fun areContentsTheSame(
                oldItem: AiBudsQuickWidgetPageBean,
                newItem: AiBudsQuickWidgetPageBean
            ): Boolean {
                return oldItem.same(newItem)
            }
        }).apply { bindAdapter(this@AiThirdBudsQuickPagerAdapter) }
    }

    override fun getItemCount() = list.itemCount

    fun update(data: List<AiThirdBudsDataBean.QuickWidget>) {
        val widgetGroup = ArrayMap<Int, ArrayList<AiThirdBudsDataBean.QuickWidget>>()
        // The page number is index / pagerChildCount: with 4 per page, 10 widgets land as indices
        // 0-3 on page 0, 4-7 on page 1 and 8-9 on page 2. pagerChildCount must be above zero, or
        // the division throws.
        data.forEachIndexed { index, quickWidget ->
            (index / pagerChildCount).let { currentPage ->
                if (widgetGroup[currentPage] == null) {
                    widgetGroup[currentPage] = ArrayList()
                }
                widgetGroup[currentPage]?.add(quickWidget)
            }
        }
        val adapterData = ArrayList<AiBudsQuickWidgetPageBean>()
        if (widgetGroup.isNotEmpty()) {
            widgetGroup.entries.iterator().forEach {
                adapterData.add(AiBudsQuickWidgetPageBean().apply {
                    this.pageIndex = it.key
                    this.page = it.value
                })
            }
        }
        // An empty input gives an empty page list, which is still submitted in place of the
        // previous pages.
        list.submitList(adapterData)
    }

    override fun onBindViewHolder(holder: AiThirdBudsQuickPagerVH, position: Int) {
        holder.onBind(list.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AiThirdBudsQuickPagerVH(
        tag,
        LayoutInflater.from(parent.context)
            .inflate(R.layout.home_adv_card_buds_pager, parent, false),
        editMode, pagerChildCount, normalClickListener, normalLongClickListener, quickClickBlock
    )

}
