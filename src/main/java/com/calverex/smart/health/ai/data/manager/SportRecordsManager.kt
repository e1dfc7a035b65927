/*
 * Fetches a page of workout records from the health API and reshapes them into camelCase maps with
 * a "nextPageKey" for the following page. The caller's page key is a page number, which becomes a
 * limit/offset pair for the request. The JSON reply is parsed with fastjson. An empty reply yields
 * an empty list and no next key.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.ThingHealthApiEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils
import com.calverex.smart.health.api.HealthDataService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportRecordsManager(healthDataService: HealthDataService) : BaseManager(healthDataService) {
    /**
     * Fetch paginated workout records.
     * @param params Input parameters containing "devId", "exerciseType" (optional), "nextPageKey" (optional), and "size" (optional).
     * @return AIHealthDataResponse containing the list of workout records and the nextPageKey.
     */
    suspend fun get(params: Map<String, Any?>): AIHealthDataResponse =
        withContext(Dispatchers.IO) {
            val exerciseType = params["exerciseType"] as? String
            val devId = params["devId"] as? String ?: ""
            val nextPageKeyStr = params["nextPageKey"] as? String
            // The size may arrive as a number or a numeric string. Anything else, or an unparsable
            // string, falls back to 20.
            val sizeVal = when (val s = params["size"]) {
                is Number -> s.toInt()
                is String -> s.toIntOrNull()
                else -> null
            } ?: 20

            // The page key is a 1-based page number in string form. A missing or non-numeric key
            // restarts at page 1.
            val pageNum = nextPageKeyStr?.toIntOrNull() ?: 1
            // For example, page 3 with size 20 gives offset 40, so records 41–60 are requested.
            val offset = (pageNum - 1) * sizeVal

            val apiParams = HashMap<String, Any?>()
            apiParams["devId"] = devId
            apiParams["limit"] = sizeVal
            apiParams["offset"] = offset
            // The type filter is sent only when it is non-empty, so an empty string asks for all
            // types.
            if (!exerciseType.isNullOrEmpty()) {
                apiParams["healthTypeList"] = exerciseType
            }

            val apiResponse =
                requestApi(ThingHealthApiEnum.BAND_TRAIN_LIST_RECENT.api, apiParams)
            // A null or empty reply skips parsing, which leads to an empty list, hasNext false and
            // a null next key.
            val rootObj = if (!apiResponse.isNullOrEmpty()) JSON.parseObject(apiResponse) else null
            val datasArray = rootObj?.getJSONArray("datas")
            val hasNext = rootObj?.getBoolean("hasNext") ?: false

            val list = datasArray?.map { item ->
                val obj = item as JSONObject
                mapOf(
                    "rowKey" to obj.getString("recordId"),
                    "startTime" to obj.getLongValue("start_time"),
                    "endTime" to obj.getLongValue("end_time"),
                    "calorie" to FormatUtils.formatFloat(obj.getFloatValue("calorie")),
                    "duration" to obj.getIntValue("duration"),
                    "travelDistance" to obj.getIntValue("mileage"),
                    "type" to obj.getString("health_type"),
                    "sportType" to obj.getString("sport_type"),
                    "step" to obj.getIntValue("step"),
                    "minHeartRate" to FormatUtils.roundFloatToIntString(obj.getString("heart_rate_min")?.toFloatOrNull()),
                    "maxHeartRate" to FormatUtils.roundFloatToIntString(obj.getString("heart_rate_max")?.toFloatOrNull()),
                    "avgHeartRate" to FormatUtils.roundFloatToIntString(obj.getString("heart_rate_aver")?.toFloatOrNull())
                )
            } ?: emptyList()

            // The next key is just the following page number, and it is returned only when the
            // server reports more data, e.g. page 3 → "4".
            val nextKey = if (hasNext) (pageNum + 1).toString() else null

            val resultMap = mapOf(
                "list" to list,
                "nextPageKey" to nextKey
            )

            AIHealthDataResponse(
                result = resultMap,
                t = System.currentTimeMillis(),
                success = true
            )
        }
}
