/*
 * Feeds a horizontal list of data-point cards. The items live in an AsyncSimpleList that diffs
 * each submitted list and notifies this adapter of the changes. Each row is inflated from the
 * dashboard item layout and bound by DeviceDpDataItemViewHolder. The edit flag, parent width and
 * click handlers given at construction are passed to every holder it creates.
 */
package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import java.util.ArrayList

class DeviceDpDataItemAdapter(
    private val inflater: LayoutInflater,
    private val editMode: Boolean,
    private val parentViewWidth: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.Adapter<DeviceDpDataItemViewHolder>() {

    /**
     * Built on first access and bound to this adapter. Entries count as the same item when
     * isSameObject holds. Matching entries whose hasSameContent also holds produce no change
     * notification, so they are not rebound.
     */
    private val list: AsyncSimpleList<DeviceDpDataCardBean> by lazy {
        AsyncSimpleList(object : DiffUtil.ItemCallback<DeviceDpDataCardBean>() {
            override fun areContentsTheSame(
                oldItem: DeviceDpDataCardBean,
                newItem: DeviceDpDataCardBean
            ): Boolean {
                return oldItem.hasSameContent(newItem)
            }

            override fun areItemsTheSame(
                oldItem: DeviceDpDataCardBean,
                newItem: DeviceDpDataCardBean
            ): Boolean {
                return oldItem.isSameObject(newItem)
            }

        }).also {
            it.bindAdapter(this)
        }
    }

    override fun getItemCount(): Int {
        return list.itemCount
    }

    fun update(roomlists: ArrayList<DeviceDpDataCardBean>, editMode: Boolean) {
        // An empty list returns early, so the items already shown stay in place instead of being
        // cleared.
        if (roomlists.isEmpty()) return
        list.submitList(roomlists)
    }

    override fun onBindViewHolder(holder: DeviceDpDataItemViewHolder, position: Int) {
        holder.bind(list.getItem(position), editMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceDpDataItemViewHolder {
        return inflater.inflate(
            R.layout.home_adv_card_dp_dashboard_item,
            parent,
            false
        ).let { DeviceDpDataItemViewHolder(it, parentViewWidth,normalClickListener,normalLongClickListener) }
    }
}
