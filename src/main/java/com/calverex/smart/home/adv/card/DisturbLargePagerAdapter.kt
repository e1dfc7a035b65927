/*
 * Feeds the large no-disturb card's pager. update hands the schedules to an AsyncSimpleList that
 * is bound to this adapter, and the adapter reads items and the count back from that list. Each
 * schedule's page picks one of two view types, and each type gets its own layout and view holder;
 * both holders get the same tap and long-press listeners. Binding passes the page and the
 * constructor's edit mode to whichever holder was made.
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
 * The pages of the large no-disturb card, one schedule a page: a repeating schedule shows its
 * days and times, a one-time one only its end time.
 */
class DisturbLargePagerAdapter(
    private val inflater: LayoutInflater,
    private val editMode: Boolean,
    private val normalClickListener: (view: View) -> Unit,
    private val normalLongClickListener: (view: View) -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Made on first use, and bindAdapter ties the list to this adapter; update itself calls no
     * notify method.
     */
    private val list by lazy {
        AsyncSimpleList(object : DiffUtil.ItemCallback<DisturbCardSubDataBean>() {

            // Two entries count as one item when same says so; a matched item is redrawn only when
            // its page differs by the page's own same.
            override fun areItemsTheSame(oldItem: DisturbCardSubDataBean, newItem: DisturbCardSubDataBean): Boolean = oldItem.same(newItem)

            override fun areContentsTheSame(oldItem: DisturbCardSubDataBean, newItem: DisturbCardSubDataBean): Boolean = oldItem.page.same(newItem.page)

        }).apply { bindAdapter(this@DisturbLargePagerAdapter) }
    }

    override fun getItemCount(): Int = list.itemCount

    fun update(data: List<DisturbCardSubDataBean>, editMode: Boolean) {
        list.submitList(data)
    }

    /**
     * Only a loop of exactly false counts as one-time; a null loop, like true, gets TYPE_LOOP and
     * the schedule layout with its days and times.
     */
    override fun getItemViewType(position: Int): Int =
        if (list.getItem(position).page.loop == false) TYPE_ONCE else TYPE_LOOP

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = list.getItem(position).page
        // Each holder class is checked in turn, and a holder of any other class is left unbound.
        when (holder) {
            is DisturbPagerLargeSingleItemViewHolder -> holder.bind(page, editMode)
            is DisturbPagerLargeViewHolder -> holder.bind(page, editMode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ONCE) {
            DisturbPagerLargeSingleItemViewHolder(
                inflater.inflate(R.layout.home_adv_card_disturb_large_single_item, parent, false),
                normalClickListener, normalLongClickListener
            )
        } else {
            DisturbPagerLargeViewHolder(
                inflater.inflate(R.layout.home_adv_card_disturb_large_item, parent, false),
                normalClickListener, normalLongClickListener
            )
        }
    }

    private companion object {
        const val TYPE_LOOP = 0
        const val TYPE_ONCE = 1
    }
}
