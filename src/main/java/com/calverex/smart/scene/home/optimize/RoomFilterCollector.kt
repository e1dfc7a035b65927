/*
 * Applies each emitted room filter list to the fragment's room filter area. A non-empty list goes
 * to the room filter adapter and shows the room filter container, list and device filter icon. An
 * empty list clears the adapter and shows only a selection row with a tinted down-arrow that opens
 * the manual-scene device filter dialog. A null list also clears the adapter but takes the
 * non-empty branch, so the room filter views stay visible.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import kotlinx.coroutines.flow.FlowCollector

class RoomFilterCollector(
    private val fragment: OptimizeManualListFragment
) : FlowCollector<List<RoomFilterData>?> {

    override suspend fun emit(value: List<RoomFilterData>?) {
        updateRoomFilterData(value)
    }

    suspend fun updateRoomFilterData(roomFilterData: List<RoomFilterData>?) {
        // takeIf maps an empty list to null, so the adapter receives null for both empty and null
        // input.
        getRoomFilterAdapter(fragment)?.submitList(
            roomFilterData?.takeIf { it.isNotEmpty() },
        )
        // Without rooms only the device filter selection row is shown
        if (roomFilterData?.isEmpty() == true) {
            // The arrow gets fixed 22 by 13 bounds and sits in the third of the four drawable
            // slots, tinted with the theme's n6 color; if the drawable fails to load, no shading
            // is applied.
            ContextCompat.getDrawable(
                fragment.requireContext(), R.drawable.ic_arrow_down
            ).also { it?.setBounds(0, 0, 22, 13) }?.let { arrowDownIcon ->
                TextViewDrawableShader.shadeDrawables(
                    getBinding(fragment).layoutRoomFilter.rlytSelections.tvSelection, arrayOf(
                        null,
                        null,
                        arrowDownIcon,
                        null,
                    ),
                    ColorStateList.valueOf(
                        ThingTheme.B1().n6
                    )
                )
            }
            getBinding(fragment).layoutRoomFilter.rlytSelections.root.apply {
                isVisible = true
                // Each empty emission sets a new click listener, replacing the previous one.
                setOnClickListener {
                    openFilterDialog(fragment, it)
                }
            }
            getBinding(fragment).layoutRoomFilter.clRoomFilter.isGone = true
            getBinding(fragment).layoutRoomFilter.rvRoomFilter.isGone = true
            getBinding(fragment).layoutRoomFilter.ivDeviceFilter.isGone = true
        } else {
            getBinding(fragment).layoutRoomFilter.rlytSelections.root.isGone = true
            getBinding(fragment).layoutRoomFilter.clRoomFilter.isVisible = true
            getBinding(fragment).layoutRoomFilter.rvRoomFilter.isVisible = true
            getBinding(fragment).layoutRoomFilter.ivDeviceFilter.isVisible = true
        }
    }

    private fun openFilterDialog(
        fragment: OptimizeManualListFragment,
        view: View,
    ) {
        // Seeds the dialog with the device ids currently checked in the view model's filter
        // condition, or null when there is no condition or no ids; the dialog class name serves as
        // its tag.
        DeviceFilterDialogFragment.newInstance(
            SceneType.SCENE_TYPE_MANUAL,
            fragment.getViewModelOf().filterCondition.value?.checkedDeviceIds?.toList(),
        ).show(
            fragment.requireActivity().supportFragmentManager,
            DeviceFilterDialogFragment::class.java.name,
        )
    }

}
