/*
 * Converts one JSONObject into a SleepBean. Missing duration fields become 0.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.manager.HomeDataManager.SleepBean

internal object SleepBeanMapper : (JSONObject) -> SleepBean {
    override fun invoke(it: JSONObject): SleepBean {
        return SleepBean(
            totalSleep = it.getIntValue("totalSleep"),
            deepSleep = it.getIntValue("deepSleep"),
            lightSleep = it.getIntValue("lightSleep"),
            rem = it.getIntValue("rem"),
            wakeUp = it.getIntValue("wakeUp"),
            gmtCreate = it.getLong("gmt_create") ?: System.currentTimeMillis(),
        )
    }
}
