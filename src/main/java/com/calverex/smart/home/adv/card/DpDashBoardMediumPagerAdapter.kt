/*
 * Feeds pages of DeviceDpDataPageBean into RecyclerView holders, for a pager. A new card bean goes
 * through update into an AsyncSimpleList, which diffs it against the current pages.
 * onCreateViewHolder inflates one page layout per holder and passes both click listeners to it.
 * onBindViewHolder then hands the item and the constructor's editMode to the holder.
 */
package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.DeviceDpDataPageBean
import com.calverex.smart.home.adv.api.bean.DpDashBoardCardBean
import com.calverex.smart.home.adv.same

internal class DpDashBoardMediumPagerAdapter(
    val inflater: LayoutInflater,
    val editMode: Boolean,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
    ) :
    RecyclerView.Adapter<DeviceDpDataMediumPagerViewHolder>() {

    /**
     * Built on first access and bound to this adapter. The callback matches pages by cardId and
     * compares their contents with same(). A page that keeps its cardId but changes is therefore
     * rebound in place, not removed and inserted again.
     */
    private val list: AsyncSimpleList<DeviceDpDataPageBean> by lazy {
        AsyncSimpleList<DeviceDpDataPageBean>(
            object : DiffUtil.ItemCallback<DeviceDpDataPageBean>() {
                override fun areItemsTheSame(
                    oldItem: DeviceDpDataPageBean,
                    newItem: DeviceDpDataPageBean
                ): Boolean {
                    return oldItem.cardId == newItem.cardId
                }

                override fun areContentsTheSame(
                    oldItem: DeviceDpDataPageBean,
                    newItem: DeviceDpDataPageBean
                ): Boolean {
                    return oldItem.same(newItem)
                }

            }).apply {
            bindAdapter(this@DpDashBoardMediumPagerAdapter)
        }
    }

    override fun getItemCount(): Int {
        return list.itemCount
    }

    /**
     * Only data.dataPageList is submitted, and the list works out the item changes from it.
     */
    fun update(data: DpDashBoardCardBean, editMode: Boolean) {
        list.submitList(data.dataPageList)
    }

    override fun onBindViewHolder(holder: DeviceDpDataMediumPagerViewHolder, position: Int) {
        // The editMode passed on here is the value given to the constructor.
        holder.bind(list.getItem(position), editMode)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DeviceDpDataMediumPagerViewHolder {
        // The root is not attached here because RecyclerView adds the holder's view itself.
        val view = inflater.inflate(
            R.layout.home_adv_card_dev_medium_dashboard_dp, parent, false
        )

        return DeviceDpDataMediumPagerViewHolder(view, normalClickListener, normalLongClickListener)
    }

}
