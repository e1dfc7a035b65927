/*
 * Groups eight scene sub-services behind one entry point as read-only properties: base, device,
 * log, action, execute, ext, condition and recommend. Callers reach every scene operation through
 * a single object. Each sub-service also declares its own onDestroy next to this one.
 */
package com.tuya.smart.scene.api

import com.tuya.smart.scene.api.service.IActionService
import com.tuya.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.api.service.IDeviceService
import com.tuya.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.api.service.IRecommendService

interface ISceneService {

    val baseService: IBaseService

    val deviceService: IDeviceService

    val logService: ILogService

    val actionService: IActionService

    val executeService: IExecuteService

    val extService: IExtService

    val conditionService: IConditionService

    val recommendService: IRecommendService

    fun onDestroy()
}
