/*
 * Lets the diff match RoomCardSubBean entries by sameId and treat matched entries as unchanged
 * when the imported same extension returns true.
 */
package com.calverex.smart.home.adv.card

import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.home.adv.same

class RoomSubDiffCallback : DiffUtil.ItemCallback<RoomCardSubBean>() {
    override fun areItemsTheSame(oldItem: RoomCardSubBean, newItem: RoomCardSubBean): Boolean {
        return oldItem.sameId(newItem)
    }

    override fun areContentsTheSame(oldItem: RoomCardSubBean, newItem: RoomCardSubBean): Boolean {
        return oldItem.same(newItem)
    }
}
