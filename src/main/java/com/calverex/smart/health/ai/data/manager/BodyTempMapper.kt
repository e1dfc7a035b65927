/*
 * Builds a BodyTempBean from one JSON record, taking gmt_create as the timestamp and the
 * temperature field as a double passed through FormatUtils.formatDouble.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils

/**
 * 将体温数据原始JSON转换为[HomeDataManager.BodyTempBean]的映射器。
 */
internal object BodyTempMapper : (JSONObject) -> HomeDataManager.BodyTempBean {
    override fun invoke(obj: JSONObject): HomeDataManager.BodyTempBean {
        // fastjson reads a missing key as 0.0 here.
        val temp = obj.getDoubleValue(HealthCodeEnum.BODY_TEMPERATURE.type)
        return HomeDataManager.BodyTempBean(
            gmtCreate = obj.getLongValue("gmt_create"),
            value = FormatUtils.formatDouble(temp)
        )
    }
}
