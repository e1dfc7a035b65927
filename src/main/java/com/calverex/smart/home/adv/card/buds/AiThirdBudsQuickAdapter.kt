/*
 * Shows quick widget tiles in a RecyclerView, one AiThirdBudsQuickVH per widget, each inflated
 * from the buds item layout. Data enters only through update, which passes it to an
 * AsyncSimpleList. The adapter then reads its item count and bound items back from that list, so
 * callers never touch the list directly.
 */
package com.calverex.smart.home.adv.card.buds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import java.util.ArrayList

class AiThirdBudsQuickAdapter(
    private val editMode: Boolean,
    private val normalLongClickListener: (View) -> Boolean,
    private val quickClickBlock: ((AiThirdBudsDataBean.QuickWidget) -> Unit),
) : RecyclerView.Adapter<AiThirdBudsQuickVH>() {

    /**
     * Created on first access and bound to this adapter; sameId decides whether two entries are
     * the same widget, and same decides whether that widget's content changed.
     */
    private val list by lazy {
        AsyncSimpleList(object :
            DiffUtil.ItemCallback<AiThirdBudsDataBean.QuickWidget>() {
            override fun areItemsTheSame(
                oldItem: AiThirdBudsDataBean.QuickWidget, newItem: AiThirdBudsDataBean.QuickWidget
            ): Boolean {
                return oldItem.sameId(newItem)
            }

            override fun areContentsTheSame(
                oldItem: AiThirdBudsDataBean.QuickWidget, newItem: AiThirdBudsDataBean.QuickWidget
            ): Boolean {
                return oldItem.same(newItem)
            }
        }).apply { bindAdapter(this@AiThirdBudsQuickAdapter) }
    }

    override fun getItemCount() = list.itemCount

    fun update(data: ArrayList<AiThirdBudsDataBean.QuickWidget>) {
        list.submitList(data)
    }

    override fun onBindViewHolder(holder: AiThirdBudsQuickVH, position: Int) {
        holder.onBind(list.getItem(position))
    }

    /**
     * Every holder gets the same edit mode and callbacks, which are fixed when the adapter is
     * built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AiThirdBudsQuickVH(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.home_adv_card_buds_item, parent, false),
        editMode,
        normalLongClickListener,
        quickClickBlock
    )

}
