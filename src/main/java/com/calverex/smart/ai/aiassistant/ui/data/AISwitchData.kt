/*
 * Holds the AI on/off state and language settings that fastjson parses, defaulting to off, not
 * gray and an empty list.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AISwitchData(
    @JSONField(name = "open") var open: Boolean = false,
    @JSONField(name = "languageShowGray") var languageShowGray: Boolean = false,
    @JSONField(name = "languageSupportList") var languageSupportList: MutableList<String> = ArrayList()
)
