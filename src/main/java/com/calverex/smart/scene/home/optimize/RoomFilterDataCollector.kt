/*
 * Switches the room filter area between two layouts based on the room list. An empty list hides
 * the room chips and the device icon. It shows a selections row instead, with a tinted end
 * drawable and a click that opens the device filter dialog. Any other emission, including null,
 * shows the room views and hides the selections row.
 */
package com.calverex.smart.scene.home.optimize

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import kotlinx.coroutines.flow.FlowCollector

internal class RoomFilterDataCollector(private val fragment: OptimizeAutomationListFragment) : FlowCollector<List<RoomFilterData>?> {
  override suspend fun emit(value: List<RoomFilterData>?) = onRoomFilterDataChanged(value)

  suspend fun onRoomFilterDataChanged(it: List<RoomFilterData>?) {
    "roomFilterData on collect, size: ${it?.size}"
    // Null and empty lists are both submitted as null. A null emission still takes the else
    // branch, so the room views show with an empty adapter.
    fragment.getRoomFilterAdapter()?.submitList(it.takeIf { list -> !list.isNullOrEmpty() })
    if (it?.isEmpty() == true) {
      val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.e)
      // These bounds are raw pixels, 22 wide and 13 high, and are not scaled by screen density.
      drawable?.setBounds(
          0,
          0,
          22,
          13
      )

      fragment.getBinding()
          .apply {
            drawable?.let {
              // The array follows left, top, right, bottom order, so the drawable sits on the
              // right, tinted with the theme's n6 color.
              TextViewDrawableShader.tintTextViewCompoundDrawables(
                  layoutRoomFilter.rlytSelections.tvSelections,
                  arrayOf(null, null, it, null),
                  ColorStateList.valueOf(ThingTheme.B1().n6)
              )
            }

            layoutRoomFilter.rlytSelections.root
                .apply {
                  visibility = View.VISIBLE

                  // Set again on each empty emission, replacing the old listener. It passes the
                  // currently checked device ids, or null when no filter condition exists yet.
                  setOnClickListener { v ->
                    //打开设备筛选弹窗
                    DeviceFilterDialogFragment.newInstance(
                        SceneType.SCENE_TYPE_AUTOMATION,
                        fragment.getViewModel().getSceneFilterCondition().value?.getCheckedDeviceIds()?.toList()
                    ).show(fragment.requireActivity().supportFragmentManager, DeviceFilterDialogFragment::class.java.name)
                  }
                }

            layoutRoomFilter.clRoomFilter.visibility = View.GONE
            layoutRoomFilter.rvRoomFilter.visibility = View.GONE
            layoutRoomFilter.ivDeviceFilter.visibility = View.GONE
          }
    } else {
      fragment.getBinding()
          .apply {
            layoutRoomFilter.rlytSelections.root.visibility = View.GONE
            layoutRoomFilter.clRoomFilter.visibility = View.VISIBLE
            layoutRoomFilter.rvRoomFilter.visibility = View.VISIBLE
            layoutRoomFilter.ivDeviceFilter.visibility = View.VISIBLE
          }
    }
  }
}
