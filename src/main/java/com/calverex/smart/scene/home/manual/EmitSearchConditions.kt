/*
 * Pushes the given search conditions, null included, into the view model's mutable
 * search-condition flow.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

internal suspend fun emitSearchConditions(
    viewModel: ManualListViewModel,
    bean: DeviceSearchConditionsBean?
) {
    viewModel.mutableSearchConditions.emit(bean)
}
