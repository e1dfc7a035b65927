/*
 * Holds one security alarm message that fastjson fills from JSON, and is open so it can be
 * subclassed.
 */
package com.calverex.security.alarm.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.sdk.security.enums.AlarmMessageType

/**
 *
 * 安防告警信息类
 *
 */
@Keep
open class AlarmMessageBean {
    var state: AlarmMessageType? = null
    var type = ""

    @JSONField(name = "gmtCreate")
    var createTime: Long = 0

    @JSONField(name = "typeDesc")
    var typeDescription: String? = null
    var alarmId = ""
    /**
     * Starts null, not as an empty list.
     */
    var deviceIds: List<String>? = null
}
