/*
 * Shows a room card's sub-items in a RecyclerView, picking one of five view holders from each
 * item's type value. Items are kept in an AsyncSimpleList built with RoomSubDiffCallback and tied
 * to this adapter through bindAdapter. Item count, view type and bound data are all read from that
 * list. Every holder receives the parent width, edit mode and both listeners given to this
 * adapter. The last row is flagged to its holder.
 */
package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean

class RoomSubCardAdapter(
    private val inflater: LayoutInflater,
    private val editMode: Boolean,
    private val parentViewWidth: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Built on first access, which is the first getItemCount or update call, so bindAdapter runs
     * only once per adapter.
     */
    private val list by lazy {
        AsyncSimpleList(RoomSubDiffCallback()).apply {
            bindAdapter(this@RoomSubCardAdapter)
        }
    }

    override fun getItemCount(): Int {
        return list.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return list.getItem(position).type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // True only for the final row, e.g. with 4 items only position 3 gets true.
        val last = position == itemCount - 1
        // There is no else branch, so a holder of any other class would be left unbound; every
        // holder made by onCreateViewHolder is one of these five.
        when (holder) {
            is RoomDeviceViewHolder -> holder.bind(list.getItem(position), editMode, last)
            is RoomSceneViewHolder -> holder.bind(list.getItem(position), editMode, last)
            is RoomLightSceneViewHolder -> holder.bind(list.getItem(position), editMode, last)
            is RoomLightSceneSwitchOnViewHolder -> holder.bind(list.getItem(position), editMode, last)
            is RoomLightSceneSwitchOffViewHolder -> holder.bind(list.getItem(position), editMode, last)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the item's type value from getItemViewType. Any value other than the four
        // checked constants falls through to the device holder.
        if(viewType == RoomCardSubBean.TYPE_SCENE) {
            return RoomSceneViewHolder(
                inflater.inflate(R.layout.home_adv_card_room_scene, parent, false),
                parentViewWidth,
                editMode,
                normalClickListener,
                normalLongClickListener
            )
        }else if(viewType == RoomCardSubBean.TYPE_LIGHT_SCENE_OPEN) {
            return RoomLightSceneSwitchOnViewHolder(
                inflater.inflate(R.layout.home_adv_card_room_lightswitch, parent, false),
                parentViewWidth,
                editMode,
                normalClickListener,
                normalLongClickListener
            )
        }else if(viewType == RoomCardSubBean.TYPE_LIGHT_SCENE_CLOSE) {
            return RoomLightSceneSwitchOffViewHolder(
                inflater.inflate(R.layout.home_adv_card_room_lightswitch_off, parent, false),
                parentViewWidth,
                editMode,
                normalClickListener,
                normalLongClickListener
            )
        }else if(viewType == RoomCardSubBean.TYPE_LIGHT_SCENE) {
            return RoomLightSceneViewHolder(
                inflater.inflate(R.layout.home_adv_card_room_lightscene, parent, false),
                parentViewWidth,
                editMode,
                normalClickListener,
                normalLongClickListener
            )
        }else{
            return RoomDeviceViewHolder(
                inflater.inflate(R.layout.home_adv_card_room_device, parent, false),
                parentViewWidth,
                editMode,
                normalClickListener,
                normalLongClickListener
            )
        }
    }

    fun update(roomlists: ArrayList<RoomCardSubBean>, editMode: Boolean) {
        // An empty list returns early, so the rows already shown stay as they are instead of being
        // cleared.
        if (roomlists.isEmpty()) {
            return
        }
        list.submitList(roomlists)
    }
}
