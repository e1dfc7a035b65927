/*
 * Builds a HeartRateBean from one JSON record: gmt_create becomes the timestamp, and the
 * heart-rate enum's type names the integer value field, with fastjson reading missing keys as 0.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum

/**
 * 将心率数据原始JSON转换为[HomeDataManager.HeartRateBean]的映射器。
 */
internal object HeartRateMapper : (JSONObject) -> HomeDataManager.HeartRateBean {
    override fun invoke(obj: JSONObject): HomeDataManager.HeartRateBean {
        return HomeDataManager.HeartRateBean(
            gmtCreate = obj.getLongValue("gmt_create"),
            value = obj.getIntValue(HealthCodeEnum.HEART_RATE.type)
        )
    }
}
