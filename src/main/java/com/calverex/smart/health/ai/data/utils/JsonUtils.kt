/*
 * Wraps fastjson parsing so that callers get null instead of an exception. Null or empty input
 * returns null at once, and parse failures are logged under the health_ai_data tag before also
 * returning null. parseData and parseFirstDataInArray build on parseObject and parseArray, then
 * pass the resulting JSONObject to a mapper supplied by the caller.
 */
package com.calverex.smart.health.ai.data.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L

/**
 * 通用 JSON 解析工具类
 */
object JsonUtils {
    /**
     * 解析 JSON 数组
     * @param jsonString JSON 字符串
     * @return JSONArray 或 null
     */
    fun parseArray(jsonString: String?): JSONArray? {
        // Empty input is not treated as an error, so nothing is logged for it.
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        return try {
            JSON.parseArray(jsonString)
        } catch (e: Exception) {
            L.e("health_ai_data", "JsonUtils: parseArray error: ${e.message}", e)
            null
        }
    }

    /**
     * 解析 JSON 对象
     * @param jsonString JSON 字符串
     * @return JSONObject 或 null
     */
    fun parseObject(jsonString: String?): JSONObject? {
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        return try {
            JSON.parseObject(jsonString)
        } catch (e: Exception) {
            L.e("health_ai_data", "JsonUtils: parseObject error: ${e.message}", e)
            null
        }
    }

    /**
     * 解析单个对象并转换为目标类型
     */
    fun <T> parseData(jsonString: String?, parser: (JSONObject) -> T?): T? {
        return try {
            // A null from parseObject exits early, so the parser is called only with a real
            // object.
            val json = parseObject(jsonString) ?: return null
            parser(json)
        } catch (e: Exception) {
            L.e("health_ai_data", "JsonUtils: parseData error: ${e.message}", e); null
        }
    }

    /**
     * 解析数组中的第一个对象（即使存在多个元素也只取第一个）
     */
    fun <T> parseFirstDataInArray(jsonString: String?, parser: (JSONObject) -> T?): T? {
        return try {
            val jsonArray = parseArray(jsonString)
            // An empty array returns null without logging, the same as invalid input. Only element
            // 0 is read, and any further elements are ignored.
            if (jsonArray != null && !jsonArray.isEmpty()) {
                val jsonObject = jsonArray.getJSONObject(0)
                parser(jsonObject)
            } else {
                null
            }
        } catch (e: Exception) {
            L.e("health_ai_data", "JsonUtils: parseFirstDataInArray error: ${e.message}", e)
            null
        }
    }
}
