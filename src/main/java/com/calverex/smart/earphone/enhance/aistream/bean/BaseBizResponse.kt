package com.calverex.smart.earphone.enhance.aistream.bean

import com.alibaba.fastjson.JSONObject

/**
 * @description Base Biz Response structure
 */
data class BaseBizResponse(
    val bizId: String? = null,
    val bizType: String,
    val eof: Int,
    val data: JSONObject? = null
)
