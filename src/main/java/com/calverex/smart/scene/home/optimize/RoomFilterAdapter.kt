/*
 * Shows room filter chips in a RecyclerView, with ListAdapter diffing each submitted list through
 * RoomFilterDiff. Each new row's root view is themed by the home theme service under KEY_THEME
 * when that service is present. Binding passes sceneType and the item to RoomFilterViewHolder, and
 * clicks go to the listener given here. Setting selectedItem to a different value rebinds every
 * row.
 */
package com.calverex.smart.scene.home.optimize

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.scene.home.databinding.RoomChooseItemBinding

class RoomFilterAdapter(private val sceneType: Int, private val listener: OnRoomClickListener) :
    ListAdapter<RoomFilterData, RoomFilterViewHolder>(RoomFilterDiff) {

    companion object {
        /**
         * Theme key that the home theme service uses to style each room row when it is created.
         */
        const val KEY_THEME = "home_scene_room_filter"
    }

    /** The chosen room (null: none); the rows are bound again when it changes. */
    @SuppressLint("NotifyDataSetChanged")
    var selectedItem: RoomFilterData? = null
        set(value) {
            // RoomFilterData is a plain class, so this compares references: a new object with the
            // same roomId still counts as a change and rebinds every row.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: RoomFilterViewHolder, position: Int) {
        getItem(position).let {
            L.i(
                "RoomFilterAdapter",
                "onBindViewHolder, holder.itemView: ${holder.itemView}, position: $position, bindData filterBean: $it"
            )
            holder.bind(sceneType, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomFilterViewHolder {
        val binding =
            RoomChooseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // When serviceOf returns null, no theme is applied and the row keeps its inflated look.
        serviceOf(AbsHomeThemeService::class)?.applyTheme(binding.root, KEY_THEME)
        return RoomFilterViewHolder(binding, listener)
    }
}
