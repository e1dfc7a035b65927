package com.calverex.smart.scene.home.automation

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean

suspend fun emitSelectionArgs(
    model: AutomationListViewModel,
    bean: DeviceSearchConditionsBean
) {
    // Suspending call: the caller waits until deviceSearchConditions accepts the conditions.
    model.deviceSearchConditions.emit(bean)
}
