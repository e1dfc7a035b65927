/*
 * Splits a room card's sub-items into pages and shows one page per row, each drawn by
 * RoomPagerDeviceViewHolder. update assigns items to pages by how many of four slots they fill,
 * wraps each page in a RoomCardSubDeviceBean and hands the result to an AsyncSimpleList, which
 * diffs it against the current pages and notifies this adapter. Binding reads pages back from that
 * list, so update must run before any rows appear.
 */
package com.calverex.smart.home.adv.card

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.api.bean.RoomCardBean
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.home.adv.api.bean.RoomCardSubDeviceBean
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.same

class RoomPagerDeviceAdapter(
    private val inflater: LayoutInflater,
    private val editMode: Boolean,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
) : RecyclerView.Adapter<RoomPagerDeviceViewHolder>() {

    /**
     * Created on first use and bound to this adapter, so submitted lists drive the adapter's
     * change notifications; rows match by id (sameId) and are redrawn only when same reports
     * changed content.
     */
    private val list by lazy {
        AsyncSimpleList<RoomCardSubDeviceBean>(object : DiffUtil.ItemCallback<RoomCardSubDeviceBean>() {
            override fun areItemsTheSame(
                oldItem: RoomCardSubDeviceBean,
                newItem: RoomCardSubDeviceBean
            ): Boolean = oldItem.sameId(newItem)

            override fun areContentsTheSame(
                oldItem: RoomCardSubDeviceBean,
                newItem: RoomCardSubDeviceBean
            ): Boolean = oldItem.same(newItem)
        }).apply {
            bindAdapter(this@RoomPagerDeviceAdapter)
        }
    }

    override fun getItemCount(): Int {
        return list.itemCount
    }

    /**
     * Rebuilds all pages from data and replaces the whole list. If roomCardSubBeans is null or
     * empty, an empty list is submitted.
     */
    fun update(data: RoomCardBean, editMode: Boolean) {
        val groupedList: MutableMap<Int, ArrayList<RoomCardSubBean>> = ArrayMap()
        var i = 0
        // Items are grouped into pages of four slots; type 0 takes one slot, others take two
        data.roomCardSubBeans?.forEach { item ->
            val key = i / 4

            // Worked case: types [1, 1, 0] give i = 0, 2, 4, so keys 0, 0, 1: two items on page 0
            // and one on page 1.
            if (groupedList[key] == null) {
                groupedList[key] = arrayListOf()
            }
            groupedList[key]?.add(item)

            if (item.type == 0) {
                i += 1
            } else {
                i += 2
            }
        }
        val list = arrayListOf<RoomCardSubDeviceBean>()
        groupedList.takeIf { it.isNotEmpty() }?.run {
            entries.forEach {
                // Only a page of exactly two items where a close-scene entry comes before an
                // open-scene entry is reordered, so the open scene is shown first.
                if (it.value.size == 2) {
                    val sceneCloseType = it.value[0].type
                    val sceneOpenType = it.value[1].type
                    if (sceneCloseType == RoomCardSubBean.TYPE_LIGHT_SCENE_CLOSE && sceneOpenType == RoomCardSubBean.TYPE_LIGHT_SCENE_OPEN) {
                        val sceneClose = it.value[0]
                        it.value[0] = it.value[1]
                        it.value[1] = sceneClose
                    }
                }
                // Each page carries its items, the card id and its page index.
                list.add(RoomCardSubDeviceBean(it.value, data.id, it.key))
            }
        }
        this.list.submitList(list)
    }

    override fun onBindViewHolder(holder: RoomPagerDeviceViewHolder, position: Int) {
        // Uses the editMode fixed when the adapter was built.
        holder.bind(list.getItem(position), editMode)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomPagerDeviceViewHolder {
        return RoomPagerDeviceViewHolder(
            inflater.inflate(
                R.layout.home_adv_card_room_devices, parent, false
            ),
            editMode,
            normalClickListener,
            normalLongClickListener
        )
    }
}
