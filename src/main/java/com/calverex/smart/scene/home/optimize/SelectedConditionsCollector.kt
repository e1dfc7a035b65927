/*
 * Refreshes the filter bar when the selected conditions change, but only while the automation list
 * is null or empty. When the list is non-empty, NormalAutomationListCollector submits the filter
 * entry on its own emissions.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.extensions.hashCodeHex
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedConditionsCollector(private val fragment: OptimizeAutomationListFragment) : FlowCollector<DeviceSearchConditionsBean?> {
  override suspend fun emit(value: DeviceSearchConditionsBean?) = onSelectedConditionsChanged(value)

  suspend fun onSelectedConditionsChanged(it: DeviceSearchConditionsBean?) {
    "selectedConditionsBean on collect, conditionCount: ${it?.conditionCount}@${it.hashCodeHex()}"
    // This branch only runs for a null or empty list.
    if (fragment.getViewModel().getNormalAutomationList().value.isNullOrEmpty()) {
      fragment.getFilterAdapter()?.apply {
        submitList(
            arrayListOf(
                FilterBean(
                    it,
                    fragment.getViewModel().getNormalAutomationList().value?.size ?: 0
                )
            )
        )
      }
      L.i("OptimizeAutomationListFragment_-submit", "filterAdapter submit conditionCount-1: ${fragment.getViewModel().getSelectedConditions().value?.conditionCount}")
    }
  }
}
