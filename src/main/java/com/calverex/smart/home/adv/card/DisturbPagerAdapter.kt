/*
 * Feeds the medium no-disturb card's pager with a single view type. update submits the schedules
 * to an AsyncSimpleList tied to this adapter. Each position's page is bound with the constructor's
 * edit mode into a holder of the medium layout, which carries the card's tap and long-press
 * listeners.
 */
package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.DisturbCardSubDataBean
import com.calverex.smart.home.adv.same

/**
 * The pages of the medium no-disturb card, one schedule a page, in the form of the space card's
 * pager adapter.
 */
class DisturbPagerAdapter(
    private val inflater: LayoutInflater,
    private val editMode: Boolean,
    private val normalClickListener: (view: View) -> Unit,
    private val normalLongClickListener: (view: View) -> Boolean,
) : RecyclerView.Adapter<DisturbPagerViewHolder>() {

    /**
     * Made and bound to this adapter on first access, which the first call to getItemCount already
     * causes.
     */
    private val list by lazy {
        AsyncSimpleList(object : DiffUtil.ItemCallback<DisturbCardSubDataBean>() {

            // Entries match by same, and a matched entry is rebound only when its page differs by
            // the page's same.
            override fun areItemsTheSame(oldItem: DisturbCardSubDataBean, newItem: DisturbCardSubDataBean): Boolean = oldItem.same(newItem)

            override fun areContentsTheSame(oldItem: DisturbCardSubDataBean, newItem: DisturbCardSubDataBean): Boolean = oldItem.page.same(newItem.page)

        }).apply { bindAdapter(this@DisturbPagerAdapter) }
    }

    override fun getItemCount(): Int = list.itemCount

    fun update(data: List<DisturbCardSubDataBean>, editMode: Boolean) {
        list.submitList(data)
    }

    override fun onBindViewHolder(holder: DisturbPagerViewHolder, position: Int) {
        holder.bind(list.getItem(position).page, editMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisturbPagerViewHolder {
        return DisturbPagerViewHolder(
            inflater.inflate(R.layout.home_adv_card_disturb_medium_item, parent, false),
            normalClickListener, normalLongClickListener
        )
    }
}
