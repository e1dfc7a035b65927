/*
 * Wraps one string that fastjson maps from the JSON key text.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class Data(
    @JSONField(name = "text")
    val text: String,
)
