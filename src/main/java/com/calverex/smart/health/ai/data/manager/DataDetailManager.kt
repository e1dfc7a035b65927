/*
 * Answers a detail query for one health metric. get parses the loosely typed parameter map, then
 * routes by code either to the local database (weight, blood pressure) or to remote APIs through
 * requestApi (sleep, watch metrics). Database rows are sorted newest first and paged with offset
 * and limit. Remote results are passed through as parsed, or flattened and filtered to the
 * requested health code. Each branch yields a list of maps, which get wraps under the key "list"
 * in a response that reports failure only when the list is null, with all work on Dispatchers.IO.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.HealthAIDataBase
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.CodeEnum
import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.api.enums.ThingHealthApiEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils
import com.calverex.smart.health.ai.data.utils.JsonUtils
import com.calverex.smart.health.ai.data.utils.Utils
import com.calverex.smart.health.api.HealthDataService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 数据详情管理类：负责查询底层详情数据
 */
class DataDetailManager(
    db: HealthAIDataBase,
    healthDataService: HealthDataService
) : BaseManager(healthDataService) {

    private val database: HealthAIDataBase = db

    suspend fun get(params: Map<String, Any?>): AIHealthDataResponse = withContext(Dispatchers.IO) {
        val code = params["code"] as? String
        val devId = params["devId"] as? String ?: ""
        // Accepts a Number or a numeric String. For example "1700000000000" parses, while "abc" or
        // a missing key falls back to Utils.getWeekAgoMillis().
        val startTime = when (val value = params["startTime"]) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        } ?: Utils.getWeekAgoMillis()
        val endTime = when (val value = params["endTime"]) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        } ?: Utils.getCurrentTimeMillis()
        // limit and offset accept only Number values, so a String is ignored. They apply only to
        // the weight and blood-pressure branches, and sleep and watch queries are not paged.
        val limit = (params["limit"] as? Number)?.toInt() ?: 1000
        val offset = (params["offset"] as? Number)?.toInt() ?: 0

        // This check runs after the other parameters are read, so a missing or non-String code
        // throws before any query is made.
        if (code == null) {
            throw IllegalArgumentException("Missing input params")
        }

        // These six codes go to the cloud health query, and every other code goes to the inner
        // when.
        val isWatchData = when(code) {
            CodeEnum.HEART_RATE.code, CodeEnum.BLOOD_OXYGEN.code, CodeEnum.CALORIE.code,
            CodeEnum.STEP.code, CodeEnum.MILEAGE.code, CodeEnum.BODY_TEMP.code -> true
            else -> false
        }

        val dataList = when {
            !isWatchData -> {
                // An unrecognised code yields null, so the response reports failure instead of
                // throwing.
                when (code) {
                    CodeEnum.WEIGHT.code -> getWeightDetailData(startTime, endTime, limit, offset)
                    CodeEnum.BLOOD_PRESSURE.code -> getBpgDetailData(startTime, endTime, limit, offset)
                    CodeEnum.SLEEP.code -> getSleepDetailData(devId, startTime, endTime)
                    else -> null
                }
            }
            else -> getWatchDetailData(devId, code, startTime, endTime)
        }

        val resultMap = mapOf("list" to dataList)
        
        // The third argument is false only when dataList is null, so an empty list still counts as
        // success.
        AIHealthDataResponse(
            resultMap,
            System.currentTimeMillis(),
            dataList != null
        )
    }

    private fun getBpgDetailData(startTime: Long, endTime: Long, limit: Int, offset: Int): List<Map<String, Any>> {
        val list = database.bpgTrendDao().findBpgTrendsBetween(startTime, endTime)
        // Paging happens in memory after every row in the time range is loaded. With offset 10 and
        // limit 5, the 11th to 15th newest rows are returned.
        return list.sortedByDescending { it.gmtCreate }
            .drop(offset)
            .take(limit)
            .map { entity ->
                mapOf(
                    "time" to entity.gmtCreate,
                    "bloodLowPressure" to entity.dia.toString(),
                    "bloodHighPressure" to entity.sys.toString()
                )
            }
    }

    private fun getWeightDetailData(startTime: Long, endTime: Long, limit: Int, offset: Int): List<Map<String, Any>> {
        val list = database.scaleTrendDao().findScaleTrendsBetween(startTime, endTime)
        // Uses the same newest-first paging as getBpgDetailData, and the weight is formatted with
        // FormatUtils.formatFloat.
        return list.sortedByDescending { it.gmtCreate }
            .drop(offset)
            .take(limit)
            .map { entity ->
                mapOf(
                    "time" to entity.gmtCreate,
                    "value" to FormatUtils.formatFloat(entity.weight)
                )
            }
    }

    private suspend fun getSleepDetailData(devId: String, startTime: Long, endTime: Long): List<Map<String, Any>>? {
        val params = hashMapOf(
            "devId" to devId,
            "startTime" to startTime,
            "endTime" to endTime
        )
        // The parsed result is returned as is, with no paging or reformatting. If the cast does
        // not match, the list is null and get reports failure.
        val result = requestApi(ThingHealthApiEnum.BAND_SLEEP_GET.api, params)
        @Suppress("UNCHECKED_CAST")
        return JsonUtils.parseArray(result) as? List<Map<String, Any>>
    }

    private suspend fun getWatchDetailData(devId: String, code: String, startTime: Long, endTime: Long): List<Map<String, Any?>>? {
        // Maps the request code to the cloud health type. Any other code makes this method return
        // null.
        val healthCode = when (code) {
            CodeEnum.HEART_RATE.code -> HealthCodeEnum.HEART_RATE
            CodeEnum.BLOOD_OXYGEN.code -> HealthCodeEnum.BLOOD_OXYGEN
            CodeEnum.CALORIE.code -> HealthCodeEnum.CALORIE
            CodeEnum.STEP.code -> HealthCodeEnum.STEP
            CodeEnum.MILEAGE.code -> HealthCodeEnum.MILEAGE
            CodeEnum.BODY_TEMP.code -> HealthCodeEnum.BODY_TEMPERATURE
            else -> return null
        }

        val params = hashMapOf<String, Any>(
            "devId" to devId,
            "startTime" to startTime,
            "endTime" to endTime,
            "healthTypeList" to healthCode.type
        )

        val resultStr = requestApi(ThingHealthApiEnum.HEALTH_CLOUD_COMMON_DATA_QUERY.api, params)
        // When parseArray gives null, the method returns an empty list, so get reports success
        // with no data.
        val resultArr = JsonUtils.parseArray(resultStr) ?: return emptyList()
        
        val detailList = mutableListOf<Map<String, Any?>>()
        for (item in resultArr) {
            if (item is JSONObject) {
                // Non-object items, and entries whose healthDetailVOList is missing or empty, are
                // skipped.
                val detailVoList = item.getJSONArray("healthDetailVOList")
                if (detailVoList != null && !detailVoList.isEmpty()) {
                    for (subItem in detailVoList) {
                        if (subItem is JSONObject) {
                            // 过滤出与目标 healthCode 匹配的数据
                            val detailHealthCode = subItem.getString("healthCode")
                            // Only sub-entries whose healthCode equals the requested type are
                            // kept.
                            if (detailHealthCode == healthCode.type) {
                                var healthValue = subItem.getString("healthValue")
                                
                                // 处理精度
                                if (code == CodeEnum.HEART_RATE.code || code == CodeEnum.BLOOD_OXYGEN.code) {
                                    // Heart rate and blood oxygen are rounded to whole numbers,
                                    // body temperature goes through formatFloat, and other metrics
                                    // keep the raw string. A non-numeric value reaches the
                                    // formatter as null.
                                    healthValue = FormatUtils.roundFloatToIntString(healthValue?.toFloatOrNull())
                                } else if (code == CodeEnum.BODY_TEMP.code) {
                                    healthValue = FormatUtils.formatFloat(healthValue?.toFloatOrNull())
                                }
                                
                                // getLongValue gives 0 when the time field is missing, so such
                                // entries are kept with time 0.
                                val detailMap = mapOf(
                                    "time" to subItem.getLongValue("time"),
                                    "value" to healthValue,
                                    "healthCode" to detailHealthCode,
                                    "uuid" to subItem.getString("uuid")
                                )
                                detailList.add(detailMap)
                            }
                        }
                    }
                }
            }
        }
        return detailList
    }
}
