/*
 * Builds a BloodOxygenBean from one JSON record, taking gmt_create as the timestamp and the
 * integer field named by the blood-oxygen enum's type as the value; fastjson reads missing keys as
 * 0.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum

/**
 * 将血氧数据原始JSON转换为[HomeDataManager.BloodOxygenBean]的映射器。
 */
internal object BloodOxygenMapper : (JSONObject) -> HomeDataManager.BloodOxygenBean {
    override fun invoke(obj: JSONObject): HomeDataManager.BloodOxygenBean {
        return HomeDataManager.BloodOxygenBean(
            gmtCreate = obj.getLongValue("gmt_create"),
            value = obj.getIntValue(HealthCodeEnum.BLOOD_OXYGEN.type)
        )
    }
}
