package com.calverex.smart.ai.podcast

import com.alibaba.fastjson.JSONObject

/**
 * Serializes the given JSON object to a string.
 *
 * @param jsonObject JSON object to serialize
 * @return JSON string of the object
 */
private suspend fun dataProcessing(jsonObject: JSONObject): String {
    // Suspends nothing, so this runs synchronously on the caller's context.
    return jsonObject.toJSONString()
}
