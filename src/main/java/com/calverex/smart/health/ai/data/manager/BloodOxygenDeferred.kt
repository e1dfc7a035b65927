/*
 * Loads one blood-oxygen reading: loadBloodOxygen scopes the manager to a device with forDevice
 * and passes today's date, then bloodOxygenDeferred fetches the detail list and maps its first
 * entry with BloodOxygenMapper.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.utils.JsonUtils

/**
 * 延迟获取血氧数据，失败时返回 null。
 */
internal suspend fun HomeDataManager.bloodOxygenDeferred(date: String): HomeDataManager.BloodOxygenBean? {
    val healthCode = HealthCodeEnum.BLOOD_OXYGEN
    // A null response or any thrown exception yields null.
    return runCatching {
        callFetchDetailList(
            date = date,
            healthCode = healthCode.type,
            applyCode = healthCode.type
        )?.let { JsonUtils.parseFirstDataInArray(it, BloodOxygenMapper) }
    }.getOrNull()
}

internal suspend fun loadBloodOxygen(manager: HomeDataManager, watchDevice: String): HomeDataManager.BloodOxygenBean? =
    manager.forDevice(watchDevice).bloodOxygenDeferred(manager.today())
