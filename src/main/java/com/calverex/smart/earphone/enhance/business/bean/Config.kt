/*
 * Maps a JSON response that holds a key, a url and optional headers. The @JSONCreator constructor
 * lets fastjson fill the read-only properties.
 */
package com.calverex.smart.earphone.enhance.business.bean

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

data class Config @JSONCreator constructor(
    @JSONField(name = "headers")
    val headers: Headers?,
    @JSONField(name = "key")
    val key: String,
    @JSONField(name = "url")
    val url: String
)
