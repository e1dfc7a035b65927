package com.calverex.smart.scene.home.automation

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

suspend fun emitSelectionArgs(
    model: AutomationListViewModel,
    bean: DeviceSearchConditionsBean
) {
    // Suspending call: the caller waits until the search conditions flow accepts the conditions.
    model.deviceSearchConditionsFlow.emit(bean)
}
