/*
 * Holds nullable corner-size floats that fastjson maps from the upper-case JSON keys named in each
 * field's JSONField annotation.
 */
package com.tuya.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Keep guards the class against removal when shrinking; every field defaults to null, so a key
 * absent from the JSON stays null.
 */
@Keep
data class CornerSizeBean(
    @JSONField(name = "C1")
    var c1: Float? = null,
    @JSONField(name = "C1_1")
    var c1_1: Float? = null,
    @JSONField(name = "C1_2")
    var c1_2: Float? = null,
    @JSONField(name = "C1_3")
    var c1_3: Float? = null,
    @JSONField(name = "C2")
    var c2: Float? = null,
    @JSONField(name = "C2_2")
    var c2_2: Float? = null,
    @JSONField(name = "C2_3")
    var c2_3: Float? = null,
    @JSONField(name = "C3_1")
    var c3_1: Float? = null,
    @JSONField(name = "C3_2")
    var c3_2: Float? = null,
    @JSONField(name = "C3_3")
    var c3_3: Float? = null,
    @JSONField(name = "C3_4")
    var c3_4: Float? = null
)
