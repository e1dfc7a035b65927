/*
 * Holds six nullable icon font sizes that fastjson fills from the JSON keys IC1 to IC6.
 */
package com.tuya.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * A key missing from the JSON leaves its field null.
 */
@Keep
data class IconFontSize(
    @JSONField(name = "IC1")
    var ic1: Float? = null,

    @JSONField(name = "IC2")
    var ic2: Float? = null,

    @JSONField(name = "IC3")
    var ic3: Float? = null,

    @JSONField(name = "IC4")
    var ic4: Float? = null,

    @JSONField(name = "IC5")
    var ic5: Float? = null,

    @JSONField(name = "IC6")
    var ic6: Float? = null,
)
