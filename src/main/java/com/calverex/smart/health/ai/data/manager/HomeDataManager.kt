package com.calverex.smart.health.ai.data.manager

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.health.ai.data.HealthAIDataBase
import com.calverex.smart.health.ai.data.api.enums.ThingHealthApiEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils
import com.calverex.smart.health.ai.data.utils.JsonUtils
import com.calverex.smart.health.api.HealthDataService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The health home page's data (m.health.applet.home.data): today's readings of a watch, from the cloud,
 * and the latest weight and blood pressure kept on the phone. The loads themselves stand beside this
 * class (the *Deferred files); [fetchHomeDataBean] runs them together.
 */
class HomeDataManager(
    private val database: HealthAIDataBase,
    healthDataService: HealthDataService,
    private val devId: String = ""
) : BaseManager(healthDataService) {

    /** The same manager for the given watch. */
    internal fun forDevice(watchDevice: String): HomeDataManager =
        if (watchDevice == devId) this else HomeDataManager(database, healthService, watchDevice)

    /** Today as the day key of the health data (yyyyMMdd). */
    internal fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

    private fun dayParams(date: String, healthCode: String, applyCode: String): Map<String, Any?> =
        hashMapOf("devId" to devId, "date" to date, "healthTypeList" to healthCode, "applyCode" to applyCode)

    /** The day's records of one health code, newest first (a JSON array), or null when the call fails. */
    internal suspend fun callFetchDetailList(date: String, healthCode: String, applyCode: String): String? =
        requestApi(ThingHealthApiEnum.HEALTH_CLOUD_COMMON_DETAIL_LIST.api, dayParams(date, healthCode, applyCode))

    /** The day's counts of one health code (a JSON array), or null when the call fails. */
    internal suspend fun callFetchDailyData(date: String, healthCode: String, applyCode: String): String? =
        requestApi(ThingHealthApiEnum.HEALTH_CLOUD_COMMON_COUNT_LIST.api, dayParams(date, healthCode, applyCode))

    /** The sum of the code's values over the array's records. */
    internal fun callSumHealthValue(json: String, code: String): Float =
        JsonUtils.parseArray(json)?.sumOf { (it as? JSONObject)?.getDoubleValue(code) ?: 0.0 }?.toFloat() ?: 0f

    internal suspend fun callGetSleepData(date: String): SleepBean? =
        JsonUtils.parseFirstDataInArray(
            requestApi(ThingHealthApiEnum.BAND_SLEEP_GET.api, hashMapOf("devId" to devId, "date" to date)),
            SleepBeanMapper
        )

    /** The watch's latest workout. */
    internal suspend fun callGetExerciseData(date: String): ExerciseBean? {
        val answer = requestApi(
            ThingHealthApiEnum.BAND_TRAIN_LIST_RECENT.api,
            hashMapOf("devId" to devId, "date" to date, "limit" to 1, "offset" to 0)
        )
        return JsonUtils.parseObject(answer)?.getJSONArray("datas")?.firstOrNull()?.let { ExerciseBeanMapper(it as JSONObject) }
    }

    /** The latest weight kept on the phone. */
    internal fun loadWeight(): WeightBean? =
        database.scaleTrendDao().getLatestScaleTrend()?.let { WeightBean(it.gmtCreate, FormatUtils.formatFloat(it.weight)) }

    /** The latest blood pressure kept on the phone. */
    internal fun loadBloodPressure(): BloodPressureBean? =
        database.bpgTrendDao().getLatestBpgTrend()?.let { BloodPressureBean(it.gmtCreate, it.sys, it.dia) }

    @Keep
    data class HomeDataBean(
        val bloodOxygen: BloodOxygenBean?,
        val bloodPressure: BloodPressureBean?,
        val bodyTemp: BodyTempBean?,
        val calorie: CalorieBean?,
        val heartRate: HeartRateBean?,
        val mileage: MileageBean?,
        val sleep: SleepBean?,
        val step: StepBean?,
        val weight: WeightBean?,
        val exercise: ExerciseBean?
    )

    @Keep
    data class BloodOxygenBean(val gmtCreate: Long, val value: Int)

    @Keep
    data class BloodPressureBean(val gmtCreate: Long, val bloodHighPressure: Int, val bloodLowPressure: Int)

    @Keep
    data class BodyTempBean(val gmtCreate: Long, val value: String)

    @Keep
    data class CalorieBean(val gmtCreate: Long, val calorie: String)

    @Keep
    data class HeartRateBean(val gmtCreate: Long, val value: Int)

    @Keep
    data class MileageBean(val gmtCreate: Long, val value: Float)

    @Keep
    data class StepBean(val gmtCreate: Long, val value: Float)

    @Keep
    data class WeightBean(val gmtCreate: Long, val value: String)

    @Keep
    data class SleepBean(
        val totalSleep: Int,
        val deepSleep: Int,
        val lightSleep: Int,
        val rem: Int,
        val wakeUp: Int,
        val gmtCreate: Long
    )

    @Keep
    data class ExerciseBean(
        val recordTime: Long,
        val startTime: Long,
        val endTime: Long,
        val mileage: Int,
        val duration: Int,
        val healthType: String?,
        val sportType: String?,
        val step: Int,
        val calorie: String,
        val heartRateAver: Int,
        val heartRateMax: Int,
        val heartRateMin: Int
    )
}
