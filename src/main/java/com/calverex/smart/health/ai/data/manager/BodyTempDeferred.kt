/*
 * Loads one body-temperature reading: loadBodyTemp scopes the manager to a device and passes
 * today's date, then bodyTempDeferred fetches the detail list and maps its first entry with
 * BodyTempMapper.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.utils.JsonUtils

/**
 * 延迟获取体温数据，失败时返回 null。
 */
internal suspend fun HomeDataManager.bodyTempDeferred(date: String): HomeDataManager.BodyTempBean? {
    val healthCode = HealthCodeEnum.BODY_TEMPERATURE
    // A null response or any thrown exception yields null.
    return runCatching {
        callFetchDetailList(
            date = date,
            healthCode = healthCode.type,
            applyCode = healthCode.type
        )?.let { JsonUtils.parseFirstDataInArray(it, BodyTempMapper) }
    }.getOrNull()
}

internal suspend fun loadBodyTemp(manager: HomeDataManager, watchDevice: String): HomeDataManager.BodyTempBean? =
    manager.forDevice(watchDevice).bodyTempDeferred(manager.today())
