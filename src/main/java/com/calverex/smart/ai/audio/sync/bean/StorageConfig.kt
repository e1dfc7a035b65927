/*
 * Holds a storage url, key and optional headers; the JSONCreator constructor lets fastjson build
 * it, matching each JSON name to its parameter.
 */
package com.calverex.smart.ai.audio.sync.bean

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

data class StorageConfig @JSONCreator constructor(
    @param:JSONField(name = "headers")
    val headers: Headers?,
    @param:JSONField(name = "key")
    val key: String,
    @param:JSONField(name = "url")
    val url: String
)
