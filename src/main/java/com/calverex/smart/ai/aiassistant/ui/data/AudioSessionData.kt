/*
 * Fastjson builds instances through the annotated constructor, binding each JSON key named in
 * @JSONField to its parameter.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AudioSessionData @JSONCreator constructor(@JSONField(name = "bizId") var bizId: String, @JSONField(name = "bizType") var bizType: String, @JSONField(name = "eof") var eof: Int, @JSONField(name = "data") var data: Data)
