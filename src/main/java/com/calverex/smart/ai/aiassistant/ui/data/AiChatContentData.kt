package com.calverex.smart.ai.aiassistant.ui.data

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject

import java.io.Serializable

/**
 * ai dialog content data
 *
 */
@Keep
data class AiChatContentData(val type: Int?, val eventId: String?, val requestId: String?, val chatTime: Long?, val text: String?, val images: List<String>?, val skillModels: List<JSONObject>?) : Serializable
