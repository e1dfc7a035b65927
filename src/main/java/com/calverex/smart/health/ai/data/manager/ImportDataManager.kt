/*
 * Imports caller-supplied weight or blood pressure readings into the local database and reports
 * success with a timestamp. The single suspend method runs on the IO dispatcher. It checks the
 * request, turns each map in "listData" into a scale or blood pressure trend entity, and inserts
 * the whole batch with one DAO call. An unsupported code or empty input ends in an
 * IllegalArgumentException thrown to the caller, so the method never returns a failed response
 * object.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.HealthAIDataBase
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.CodeEnum
import com.calverex.smart.health.ai.data.entity.BpgTrendData
import com.calverex.smart.health.ai.data.entity.ScaleTrendData
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportDataManager(private val database: HealthAIDataBase) {
    /**
     * Import blood pressure or weight data into the local database.
     * @param params Dictionary containing "code", "devId", and "listData".
     * @return AIHealthDataResponse indicating the result of the operation.
     */
    suspend fun post(params: Map<String, Any?>): AIHealthDataResponse {
        return withContext(Dispatchers.IO) {
            val code = params["code"] as? String
            // Entries that are not maps are dropped here, so a list holding only non-map items
            // counts as empty and is rejected below.
            val listData = (params["listData"] as? List<*>)?.filterIsInstance<Map<String, Any?>>() ?: emptyList()

            // Validation runs before any entity is built or DAO is touched, so bad input never
            // writes a partial batch.
            if (code.isNullOrEmpty() || listData.isEmpty()) {
                throw IllegalArgumentException("Missing input params")
            }

            when (code) {
                CodeEnum.WEIGHT.code -> {
                    val devId = params["devId"] as? String
                    // Each item becomes one entity, and all of them are inserted together once
                    // mapping finishes.
                    val entities = listData.map { item ->
                        val rowKey = item["rowKey"] as String
                        // The weight must arrive as a numeric string: "70.5" gives 70.5f, while a
                        // missing, non-string or unparsable value gives 0.0f.
                        val weight = (item["value"] as? String)?.toFloatOrNull() ?: 0.0f
                        // Any value is turned into text, parsed as a float and rounded, so "512.6"
                        // or 512.6 both give 513, and a missing value gives 0.
                        val bodyR = item["bodyR"]?.toString()?.toFloat()?.roundToInt() ?: 0
                        // This is read separately for each item, so items in one batch can get
                        // slightly different creation times.
                        val createTime = System.currentTimeMillis()
                        // The reading's own time must be numeric, and anything else is stored as
                        // 0.
                        val dataTime = (item["time"] as? Number)?.toLong() ?: 0L

                        ScaleTrendData(
                            rowKey,
                            devId,
                            weight,
                            bodyR,
                            0,
                            null,
                            null,
                            createTime,
                            dataTime
                        )
                    }
                    database.scaleTrendDao().insertScaleTrends(entities)
                }
                CodeEnum.BLOOD_PRESSURE.code -> {
                    val devId = params["devId"] as? String
                    val entities = listData.map { item ->
                        val rowKey = item["rowKey"] as? String ?: ""
                        // Only string values are parsed: "120" gives 120, but a numeric 120 or a
                        // missing value gives 0. The same applies to the diastolic value.
                        val systolic = (item["bloodHighPressure"] as? String)?.toIntOrNull() ?: 0
                        val diastolic = (item["bloodLowPressure"] as? String)?.toIntOrNull() ?: 0
                        val createTime = System.currentTimeMillis()
                        val dataTime = (item["time"] as? Number)?.toLong() ?: 0L

                        BpgTrendData(
                            rowKey,
                            devId,
                            systolic,
                            diastolic,
                            0,
                            0,
                            null,
                            null,
                            createTime,
                            dataTime
                        )
                    }
                    database.bpgTrendDao().insertBpgTrends(entities)
                }
                else -> {
                    throw IllegalArgumentException("Unsupported code for import: $code")
                }
            }

            // This is reached only after the insert returns, so success means the batch was
            // written.
            AIHealthDataResponse(success = true, t = System.currentTimeMillis())
        }
    }
}
