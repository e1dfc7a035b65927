/*
 * Backs a ViewPager2 with one page per DeviceDpDataPageBean. update submits a card's dataPageList
 * to an AsyncSimpleList, which diffs it against the previous pages and notifies this adapter. Each
 * page is inflated from one shared layout, bound with its bean and the editMode fixed at
 * construction, and wired to the click and long-click callbacks passed in.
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

class DpDashBoardPagerAdapter(
    val inflater: LayoutInflater,
    val editMode: Boolean,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.Adapter<DeviceDpDataPagerViewHolder>() {

    /**
     * Built on first access and handed to bindAdapter, so the list drives this adapter's change
     * notifications. Two beans are treated as the same page when their cardId matches, and as
     * unchanged when same() reports true.
     */
    private val list: AsyncSimpleList<DeviceDpDataPageBean> by lazy<AsyncSimpleList<DeviceDpDataPageBean>>(
        initializer = {
            AsyncSimpleList<DeviceDpDataPageBean>(object : DiffUtil.ItemCallback<DeviceDpDataPageBean>() {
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
                bindAdapter(this@DpDashBoardPagerAdapter)
            }
        }
    )

    override fun getItemCount(): Int {
        // The count comes from the diff list, so it reflects only what has been submitted.
        return list.itemCount
    }

    fun update(data: DpDashBoardCardBean, editMode: Boolean) {
        // Pages whose cardId matches an existing page are updated in place rather than removed and
        // re-inserted.
        list.submitList(data.dataPageList)
    }

    override fun onBindViewHolder(holder: DeviceDpDataPagerViewHolder, position: Int) {
        holder.bind(list.getItem(position), editMode)
    }

    /**
     * Every page uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceDpDataPagerViewHolder {
        return DeviceDpDataPagerViewHolder(
            inflater.inflate(
                R.layout.home_adv_card_dev_dashboard_dp,
                parent,
                false
            ), normalClickListener, normalLongClickListener
        )
    }
}
