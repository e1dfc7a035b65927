/*
 * Records one weight reading as a new ScaleTrendData row; numeric fields may be a Number or a
 * String, and only a parseable weight is required.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.HealthAIDataBase
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.entity.ScaleTrendData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeightEntryManager(
    private val database: HealthAIDataBase
) {
    
    suspend fun add(params: Map<String, Any>): AIHealthDataResponse = withContext(Dispatchers.IO) {
        // Compatible with Number and String type input
        val weight = (params["weight"] as? Number)?.toFloat()
            ?: (params["weight"] as? String)?.toFloatOrNull()
        val bodyR = (params["bodyR"] as? Number)?.toInt()
            ?: (params["bodyR"] as? String)?.toIntOrNull()
        val heart = (params["heart"] as? Number)?.toInt()
            ?: (params["heart"] as? String)?.toIntOrNull()
        val extInfo = params["extInfo"] as? String
        val devId = params["devId"] as? String
        
        val currentTime = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // A missing or unparseable weight throws before anything is inserted; bodyR and heart fall
        // back to 0, and devId and extInfo may be null.
        if (weight == null) {
            throw IllegalArgumentException("Missing input params")
        }
        // A random UUID makes repeated identical calls separate rows; the day key is the current
        // time as yyyyMMdd in the default zone, and one timestamp fills both final arguments.
        val scaleTrendData = ScaleTrendData(
            UUID.randomUUID().toString(),
            devId,
            weight,
            bodyR ?: 0,
            heart ?: 0,
            sdf.format(Date(currentTime)),
            extInfo,
            currentTime,
            currentTime
        )
        
        database.scaleTrendDao().insertScaleTrend(scaleTrendData)
        // The response time comes from a second clock read, so it can differ slightly from the
        // stored timestamp.
        AIHealthDataResponse(t = System.currentTimeMillis(), success = true)
    }
}
