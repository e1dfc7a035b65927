/*
 * Holds the optional Authorization value, read from the JSON field of that exact name.
 */
package com.calverex.smart.earphone.enhance.business.bean

import com.alibaba.fastjson.annotation.JSONField

data class Headers(
    @JSONField(name = "Authorization")
    val Authorization: String?
)
