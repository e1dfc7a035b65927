/*
 * Fetches a device's weight or blood pressure history for a time window and returns it as a list
 * of maps inside an AIHealthDataResponse. The request params give the health code and device id,
 * plus optional start and end times. Each branch first calls the inherited requestApi for the
 * device's user list and picks a user id from it, then queries that user's history and maps each
 * JSON record to a map. Work runs on the IO dispatcher, and success reflects only whether the code
 * matched a known device type.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.CodeEnum
import com.calverex.smart.health.ai.data.api.enums.ThingHealthApiEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils
import com.calverex.smart.health.ai.data.utils.Utils
import com.calverex.smart.health.api.HealthDataService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设备数据 Manager，处理体重、血压的数据查询
 */
class DeviceDataManager(healthDataService: HealthDataService) : BaseManager(healthDataService) {

    /**
     * 查询设备数据
     */
    suspend fun fetchDeviceData(params: Map<String, Any>): AIHealthDataResponse {
        // The whole lookup runs on the IO dispatcher because every requestApi call and the JSON
        // parsing happen inside this block.
        return withContext(Dispatchers.IO) {
            val healthCode = params["code"] as? String
            val devId = params["devId"] as? String

            // The safe casts turn a missing or non-string value into null, so it is rejected here
            // along with empty strings.
            if (devId.isNullOrEmpty() || healthCode.isNullOrEmpty()) {
                throw IllegalArgumentException("Missing devId or code")
            }

            // A Number or a numeric string is accepted, so 1700 or "1700" both give 1700L, while
            // "abc" or a missing key falls back to Utils.getWeekAgoMillis().
            val startTime = when (val raw = params["startTime"]) {
                is Number -> raw.toLong()
                is String -> raw.toLongOrNull()
                else -> null
            } ?: Utils.getWeekAgoMillis()

            // Same parsing as startTime, falling back to Utils.getCurrentTimeMillis().
            val endTime = when (val raw = params["endTime"]) {
                is Number -> raw.toLong()
                is String -> raw.toLongOrNull()
                else -> null
            } ?: Utils.getCurrentTimeMillis()

            // This stays null when the code matches neither branch, and that null later makes
            // success false.
            var data: Any? = null
            when {
                // 体重设备
                healthCode == CodeEnum.WEIGHT.code -> {
                    // 获取用户列表
                    val userList = requestApi(
                        ThingHealthApiEnum.PANEL_BRAND_USER_LIST.api,
                        hashMapOf("devId" to devId)
                    )
                    // With no user id found, no history request is made and the result is an empty
                    // list.
                    val adminUserId = Utils.getAdminUserId(userList)

                    val datas = if (adminUserId == null) {
                        JSONArray()
                    } else {
                        // 查询体重数据
                        val historyResult = requestApi(
                            ThingHealthApiEnum.SCALE_DATA_HISTORY.api,
                            hashMapOf(
                                "devId" to devId,
                                "startTime" to startTime,
                                "endTime" to endTime,
                                "limit" to 1000,
                                "offset" to 0,
                                "userId" to adminUserId
                            )
                        )

                        // A null or empty response, or a body without a "datas" array, gives an
                        // empty array instead of failing.
                        historyResult?.takeIf { it.isNotEmpty() }?.let {
                            JSON.parseObject(it)
                        }?.getJSONArray("datas") ?: JSONArray()
                    }

                    // Weight records are also filtered here by gmtCreate, inclusive at both ends,
                    // so with a 1000..2000 window a record at 2000 is kept and one at 2001 is
                    // dropped.
                    val filteredList = datas
                        .filter { obj ->
                            val gmtCreate = (obj as JSONObject).getLongValue("gmtCreate")
                            gmtCreate in startTime..endTime
                        }

                    data = filteredList.map { obj ->
                        val item = obj as JSONObject
                        val dpData = item.getJSONObject("dpData")
                        // The weight string is parsed to a float before formatting, and an
                        // unparseable value passes null to formatFloat. Impedance is returned as
                        // the raw string.
                        val rawWeight = dpData.getString("weight")
                        val impedance = dpData.getString("imp")

                        mapOf(
                            "rowKey" to item.getString("uuid"),
                            "time" to item.getLongValue("gmtCreate"),
                            "value" to FormatUtils.formatFloat(rawWeight?.toFloatOrNull()),
                            "bodyR" to impedance
                        )
                    }
                }
                // 血压设备
                healthCode == CodeEnum.BLOOD_PRESSURE.code -> {
                    // 获取用户列表
                    val userList = requestApi(
                        ThingHealthApiEnum.BPG_USER_LIST.api,
                        hashMapOf("devId" to devId)
                    )
                    // The user id is chosen with Utils.getUserIdByType, using type 0.
                    val adminUserId = Utils.getUserIdByType(userList, 0)

                    val datas = if (adminUserId == null) {
                        JSONArray()
                    } else {
                        // 查询血压数据
                        val historyResult = requestApi(
                            ThingHealthApiEnum.BPG_DATA_HISTORY.api,
                            hashMapOf(
                                "devId" to devId,
                                "startTime" to startTime,
                                "endTime" to endTime,
                                "userId" to adminUserId,
                                "limit" to 1000,
                                "offset" to 0
                            )
                        )

                        historyResult?.takeIf { it.isNotEmpty() }?.let {
                            JSON.parseObject(it)
                        }?.getJSONArray("datas") ?: JSONArray()
                    }

                    // Unlike the weight branch, these records are not filtered again, and their
                    // time comes from the "time" field rather than gmtCreate.
                    data = datas.map { obj ->
                        val item = obj as JSONObject
                        // Diastolic maps to bloodLowPressure and systolic to bloodHighPressure,
                        // each rounded to an integer string.
                        val rawDia = item.getString("dia")
                        val rawSys = item.getString("sys")

                        mapOf(
                            "rowKey" to item.getString("uuid"),
                            "time" to item.getLongValue("time"),
                            "bloodLowPressure" to FormatUtils.roundFloatToIntString(rawDia?.toFloatOrNull()),
                            "bloodHighPressure" to FormatUtils.roundFloatToIntString(rawSys?.toFloatOrNull())
                        )
                    }
                }
            }

            // This is true whenever a branch ran, even if the list it produced is empty.
            val shouldRequestAll = data != null

            AIHealthDataResponse(
                result = mapOf("list" to data),
                t = System.currentTimeMillis(),
                success = shouldRequestAll
            )
        }
    }
}
