/*
 * Carries the values for a transcription job; fileId and transferType are marked with
 * JSONField(serialize = false), and the other fields are set after construction through mutable
 * properties.
 */
package com.calverex.smart.earphone.enhance.api.bean.request

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.earphone.enhance.api.bean.def.ChannelModeDef

@Keep
@SuppressLint("UnsafeOptInUsageError")
data class TranscribeParam(
    @JSONField(serialize = false)
    val fileId: Long,
    val template: String,
    @JSONField(serialize = false)
    val transferType: Int?,
    val audioLang: String?,
    val transLang: String?,
    val summaryLang: String?,
    val enableSpeaker: Boolean
) {
    var ownerId: String? = null
    var devId: String? = null
    var objectKey: String? = null
    var key: String? = null
    var duration: Int? = null
    /**
     * Lint limits channelMode to single or multi, but the type still allows null.
     */
    @ChannelModeDef
    var channelMode : String? = null
}
