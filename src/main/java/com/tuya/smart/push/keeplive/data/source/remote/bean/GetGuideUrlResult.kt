/*
 * Response body for the guide URL request, mapping the keepAliveGuideUrl JSON field, whose
 * declared default is empty.
 */
package com.tuya.smart.push.keeplive.data.source.remote.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class GetGuideUrlResult @JSONCreator constructor(
    @JSONField(name = "keepAliveGuideUrl")
    var keepAliveGuideUrl: String? = ""
)
