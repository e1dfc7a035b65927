package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

/**
 * Kept for fastjson, which builds it through its no-argument constructor and maps each field by its
 * JSONField name; every field may be null when absent from the JSON.
 */
@Keep
data class ActionParam(

    @JSONField(name = "actionCode")
    var actionCode: String? = null,

    @JSONField(name = "deviceId")
    var deviceId: String? = null,

    @JSONField(name = "dpId")
    var dpId: String? = null,

    @JSONField(name = "dpName")
    var dpName: String? = null,

    @JSONField(name = "dpValue")
    var dpValue: String? = null,

    @JSONField(name = "deviceGroupId")
    var deviceGroupId: String? = null,

    @JSONField(name = "deviceIds")
    var deviceIds: List<String>? = null,

    @JSONField(name = "ruleId")
    var ruleId: String? = null,

    @JSONField(name = "dpValueDisplay")
    var dpValueDisplay: String? = null,

    @JSONField(name = "type")
    var type: String? = null,

    @JSONField(name = "link")
    var link: String? = null,

) : Serializable
