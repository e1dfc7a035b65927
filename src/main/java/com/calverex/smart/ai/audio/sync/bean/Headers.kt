/*
 * Carries one nullable Authorization value, which fastjson reads and writes under the exact JSON
 * key Authorization.
 */
package com.calverex.smart.ai.audio.sync.bean

import com.alibaba.fastjson.annotation.JSONField

data class Headers(
    @JSONField(name = "Authorization") val Authorization: String?
)
