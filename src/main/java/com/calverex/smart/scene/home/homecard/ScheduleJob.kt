/*
 * Holds one scheduled job as fastjson parses it, with every field nullable and defaulting to null.
 */
package com.calverex.smart.scene.home.homecard

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
data class ScheduleJob @JSONCreator constructor(
    @JSONField(name = "id") var id: String? = null,
    @JSONField(name = "ruleId") var ruleId: String? = null,
    @JSONField(name = "time") var time: String? = null,
    @JSONField(name = "timeZoneId") var timeZoneId: String? = null,
    @JSONField(name = "defaultIconUrl") var defaultIconUrl: String? = null,
    @JSONField(name = "ruleName") var ruleName: String? = null,
    @JSONField(name = "displayColor") var displayColor: String? = null
) : Serializable
