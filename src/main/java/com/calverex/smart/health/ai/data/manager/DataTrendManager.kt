/*
 * Builds trend summaries of health readings over a time range for the metric named by the "code"
 * parameter. get parses loose parameters and hands them to one of four builders. Weight and
 * blood-pressure records come from local database DAOs; they are serialized to fastjson arrays and
 * bucketed by calendar hour or day. Sleep and watch metrics come from remote calls through
 * requestApi, inherited from BaseManager, and their replies are parsed as JSON arrays. The weight
 * builder also asks the health service for fat and BMI through a callback that is turned into a
 * suspension, and computes BMI from the stored height when none comes back.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.health.ai.data.HealthAIDataBase
import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse
import com.calverex.smart.health.ai.data.api.enums.AggregationType
import com.calverex.smart.health.ai.data.api.enums.CodeEnum
import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.api.enums.ThingHealthApiEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils
import com.calverex.smart.health.ai.data.utils.JsonUtils
import com.calverex.smart.health.ai.data.utils.Utils
import com.calverex.smart.health.api.HealthDataService
import com.calverex.smart.health.api.bean.BodyScaleRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * db supplies the scale, blood-pressure and user-info DAOs. The service goes to BaseManager, and
 * the weight path uses it there as healthService.
 */
class DataTrendManager(
    private val db: HealthAIDataBase,
    healthDataService: HealthDataService
) : BaseManager(healthDataService) {

    /**
     * height is divided by 100 before squaring, so 70 and 175 give 70 / 1.75² ≈ 22.86. A
     * non-positive height returns 0 instead of dividing by zero.
     */
    private fun calculateBmi(weight: Float, height: Int): Float {
        if (height <= 0) return 0f
        val heightInMeters = height.toFloat() / 100f
        if (heightInMeters <= 0) return 0f
        return weight / (heightInMeters * heightInMeters)
    }

    /**
     * Runs on Dispatchers.IO because the builders read DAOs and wait on remote requests. Each
     * parameter may arrive as a Number or a String, and anything missing or unparseable falls back
     * to a default. An absent code throws IllegalArgumentException, and an unrecognised code
     * produces a null result with success false.
     */
    suspend fun get(params: Map<String, Any>): AIHealthDataResponse = withContext(Dispatchers.IO) {
        val code = params["code"] as? String
        // devId defaults to an empty string and is read only by the sleep and watch builders.
        val devId = params["devId"] as? String ?: ""
        
        // A string such as "1700000000000" parses like the equivalent Long. A value such as "abc"
        // falls through to Utils.getWeekAgoMillis().
        val startTime = when (val v = params["startTime"]) {
            is Number -> v.toLong()
            is String -> v.toLongOrNull()
            else -> null
        } ?: Utils.getWeekAgoMillis()

        val endTime = when (val v = params["endTime"]) {
            is Number -> v.toLong()
            is String -> v.toLongOrNull()
            else -> null
        } ?: Utils.getCurrentTimeMillis()

        // Uses DAILY's number when type is absent or not numeric, before fromValue turns it into
        // an AggregationType.
        val rawTypeNum = when (val v = params["type"]) {
            is Number -> v.toInt()
            is String -> v.toIntOrNull()
            else -> null
        } ?: AggregationType.DAILY.value

        val aggregationType = AggregationType.fromValue(rawTypeNum)

        if (code == null) throw IllegalArgumentException("Missing input params")

        // The six watch codes share one builder, which maps the code again to its own
        // HealthCodeEnum.
        val data = when (code) {
            CodeEnum.WEIGHT.code -> getWeightTrendData(startTime, endTime, aggregationType)
            CodeEnum.BLOOD_PRESSURE.code -> getBloodPressureTrend(startTime, endTime, aggregationType)
            CodeEnum.SLEEP.code -> getSleepTrendData(devId, startTime, endTime, aggregationType)
            CodeEnum.HEART_RATE.code,
            CodeEnum.BLOOD_OXYGEN.code,
            CodeEnum.CALORIE.code,
            CodeEnum.STEP.code,
            CodeEnum.MILEAGE.code,
            CodeEnum.BODY_TEMP.code -> getWatchTrendData(devId, code, startTime, endTime, aggregationType)
            else -> null
        }

        // success only reports whether a builder was chosen, so an empty map from an unparseable
        // remote reply still counts as success.
        AIHealthDataResponse(result = data, t = System.currentTimeMillis(), success = data != null)
    }

    private fun getBloodPressureTrend(startTime: Long, endTime: Long, aggregationType: AggregationType): Map<String, Any> {
        // The entities are sent through fastjson serialization so that processing can read fields
        // by their JSON names ("sys", "dia", "gmtCreate").
        val list = db.bpgTrendDao().findBpgTrendsBetween(startTime, endTime)
        val trendData = JSON.parseArray(JSON.toJSONString(list))
        return processBpgTrendData(trendData, aggregationType.value)
    }

    private fun processBpgTrendData(data: JSONArray?, type: Int): Map<String, Any> {
        // An empty or null array still returns every key, all set to "0", so callers always see
        // the same shape.
        if (data.isNullOrEmpty()) {
            return mapOf(
                "highPressureAvg" to "0",
                "highPressureMax" to "0",
                "highPressureMin" to "0",
                "lowPressureAvg" to "0",
                "lowPressureMax" to "0",
                "lowPressureMin" to "0",
                "list" to emptyList<Any>()
            )
        }

        // The overall statistics cover every record before any grouping. getIntValue yields 0 for
        // a missing field, and that 0 takes part in the average, max and min.
        val systolics = data.map { (it as JSONObject).getIntValue("sys") }
        val diastolics = data.map { (it as JSONObject).getIntValue("dia") }
        val highAvg = systolics.average()
        // data is non-empty at this point, so maxOrNull and minOrNull always find a value.
        val highMax = systolics.maxOrNull() ?: 0
        val highMin = systolics.minOrNull() ?: 0
        val lowAvg = diastolics.average()
        val lowMax = diastolics.maxOrNull() ?: 0
        val lowMin = diastolics.minOrNull() ?: 0
        
        // One Calendar is shared by the grouper lambdas. Each call sets timeInMillis before
        // reading fields, which holds only because groupBy calls the grouper one record at a time.
        val calendar = Calendar.getInstance()

        // DAILY keys by year, day-of-year and hour, so readings at 08:10 and 08:50 on the same day
        // share a bucket and 09:05 starts a new one. WEEKLY and MONTHLY key by day and report
        // WEEKLY's granularity. Any other type also keys by day but reports DAILY's granularity.
        val (grouper, granularity) = when (type) {
            AggregationType.DAILY.value -> Pair({ ts: Long ->
                calendar.timeInMillis = ts
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}-${calendar.get(Calendar.HOUR_OF_DAY)}"
            }, AggregationType.DAILY.granularity)
            AggregationType.WEEKLY.value, AggregationType.MONTHLY.value -> Pair({ ts: Long ->
                calendar.timeInMillis = ts
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
            }, AggregationType.WEEKLY.granularity)
            else -> Pair({ ts: Long ->
                calendar.timeInMillis = ts
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
            }, AggregationType.DAILY.granularity)
        }

        // groupBy keeps keys in first-seen order and records in list order, so "time" is the
        // gmtCreate of the bucket's first record as the DAO returned it.
        val processedList = data.groupBy { grouper((it as JSONObject).getLongValue("gmtCreate")) }
            .map { (_, records) ->
                val avgHigh = records.map { (it as JSONObject).getIntValue("sys") }.average()
                // Systolic and diastolic values are averaged separately per bucket: 120/80 and
                // 130/84 give 125 and 82 before roundDoubleToIntString formats them.
                val avgLow = records.map { (it as JSONObject).getIntValue("dia") }.average()
                mapOf(
                    "bloodHighPressure" to FormatUtils.roundDoubleToIntString(avgHigh),
                    "bloodLowPressure" to FormatUtils.roundDoubleToIntString(avgLow),
                    "granularity" to granularity,
                    "time" to (records.first() as JSONObject).getLongValue("gmtCreate")
                )
            }

        // Averages go through FormatUtils, while max and min are plain integer strings.
        return mapOf(
            "highPressureAvg" to FormatUtils.roundDoubleToIntString(highAvg),
            "highPressureMax" to highMax.toString(),
            "highPressureMin" to highMin.toString(),
            "lowPressureAvg" to FormatUtils.roundDoubleToIntString(lowAvg),
            "lowPressureMax" to lowMax.toString(),
            "lowPressureMin" to lowMin.toString(),
            "list" to processedList
        )
    }

    private suspend fun getSleepTrendData(devId: String, startTime: Long, endTime: Long, aggregationType: AggregationType): Map<String, Any> {
        // Sends the raw millisecond range, whereas the watch builder formats its range with the
        // aggregation's date pattern.
        val slp = hashMapOf<String, Any>(
            "devId" to devId,
            "startTime" to startTime,
            "endTime" to endTime
        )
        val result = requestApi(ThingHealthApiEnum.BAND_SLEEP_GET.api, slp) as String?
        val json = JsonUtils.parseArray(result)
        // When JsonUtils.parseArray yields null, an empty map is returned without the default keys
        // that processSleepTrendData would supply.
        json ?: return emptyMap()
        return processSleepTrendData(json, aggregationType.value)
    }

    // Type 1 returns the summed breakdown with the first record's periods; other types return averages and per-day details
    private fun processSleepTrendData(data: JSONArray?, type: Int): Map<String, Any> {
        if (data.isNullOrEmpty()) {
            // The empty defaults for each type have the same keys as the non-empty result for that
            // type.
            return if (type == 1) {
                 mapOf(
                     "deepSleep" to 0,
                     "lightSleep" to 0,
                     "list" to emptyList<Any>(),
                     "totalSleep" to 0,
                     "wakeUp" to 0
                 )
            } else {
                 mapOf(
                     "avgSleepTime" to 0,
                     "avgStartSleepTime" to 0,
                     "daySleepDetail" to emptyMap<String, Any>()
                 )
            }
        }

        return if (type == 1) {
            // Type 1 sums each field across all records, so deepSleep values of 90 and 60 give
            // 150.
            val deepSleepTotal = data.sumOf { (it as JSONObject).getIntValue("deepSleep") }
            val lightSleepTotal = data.sumOf { (it as JSONObject).getIntValue("lightSleep") }
            val wakeUpTotal = data.sumOf { (it as JSONObject).getIntValue("wakeUp") }
            val totalSleepTotal = data.sumOf { (it as JSONObject).getIntValue("totalSleep") }
            // Only the first record's periods are returned, with start and end times turned into
            // strings.
            val listData = (data.firstOrNull() as? JSONObject)?.getJSONArray("list")?.map { it ->
                val it = it as JSONObject
                mapOf(
                    "startTime" to it.getLongValue("startTime").toString(),
                    "endTime" to it.getLongValue("endTime").toString(),
                    "type" to it.getString("type")
                )
            } ?: emptyList()

            mapOf(
                "deepSleep" to deepSleepTotal,
                "lightSleep" to lightSleepTotal,
                "list" to listData,
                "totalSleep" to totalSleepTotal,
                "wakeUp" to wakeUpTotal
            )
        } else {
            // totalSleep is averaged across records, and the result is truncated by toInt when the
            // map is built.
            val avgSleepTime = data.map { (it as JSONObject).getIntValue("totalSleep") }.average()
            val calendar = Calendar.getInstance()
            // Sleep onset is measured in minutes after local midnight, taken from each record's
            // first period. As a worked case, 23:30 (1410) and 00:30 (30) average to 720. A record
            // without periods contributes the local time of epoch 0.
            val avgStartMinutes = data.map { it ->
                val it = it as JSONObject
                val firstSleepPeriod = it.getJSONArray("list")?.firstOrNull() as JSONObject?
                val startTime = firstSleepPeriod?.getLongValue("startTime") ?: 0L
                calendar.timeInMillis = startTime
                calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            }.average()

            // Keys are the year followed by a zero-padded month and day, read from the first
            // period's start. associate keeps the later record when two records land on the same
            // date.
            val dailyDetails = data.associate { it ->
                val it = it as JSONObject
                val startTime = (it.getJSONArray("list")?.firstOrNull() as JSONObject?)?.getLongValue("startTime") ?: 0L
                calendar.timeInMillis = startTime
                // Calendar.MONTH counts from zero, hence the +1.
                val dateStr = String.format(Locale.getDefault(), "%d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                dateStr to mapOf(
                    "deep" to it.getIntValue("deepSleep"),
                    "light" to it.getIntValue("lightSleep"),
                    "rem" to it.getIntValue("rem"),
                    "waking" to it.getIntValue("wakeUp")
                )
            }

            mapOf(
                "avgSleepTime" to avgSleepTime.toInt(),
                "avgStartSleepTime" to avgStartMinutes.toInt(),
                "daySleepDetail" to dailyDetails
            )
        }
    }

    private suspend fun getWatchTrendData(devId: String, code: String, startTime: Long, endTime: Long, aggregationType: AggregationType): Map<String, Any>? {
        // An unmapped code returns null, which makes get report success false.
        val healthCodeEnum = when (code) {
            CodeEnum.HEART_RATE.code -> HealthCodeEnum.HEART_RATE
            CodeEnum.BLOOD_OXYGEN.code -> HealthCodeEnum.BLOOD_OXYGEN
            CodeEnum.CALORIE.code -> HealthCodeEnum.CALORIE
            CodeEnum.STEP.code -> HealthCodeEnum.STEP
            CodeEnum.MILEAGE.code -> HealthCodeEnum.MILEAGE
            CodeEnum.BODY_TEMP.code -> HealthCodeEnum.BODY_TEMPERATURE
            else -> return null
        }

        val granularity = aggregationType.granularity
        // The same pattern formats the request range and parses each item's "time" back.
        // SimpleDateFormat.parse throws ParseException on text that does not match, and the ?: 0L
        // only covers a null result.
        val sdf = SimpleDateFormat(aggregationType.format, Locale.getDefault())
        // Asks for sum, min, max and avg per bucket; only avg, max and min are read below.
        val slp = hashMapOf<String, Any>(
            "devId" to devId,
            "startTime" to sdf.format(startTime),
            "endTime" to sdf.format(endTime),
            "countTypeStr" to "sum,min,max,avg",
            "granularity" to granularity,
            "healthType" to healthCodeEnum.type,
            "healthCode" to healthCodeEnum.type
        )

        val result = requestApi(ThingHealthApiEnum.HEALTH_CLOUD_COMMON_COUNT_LIST.api, slp) as String?
        val json = JsonUtils.parseArray(result) ?: return emptyMap()
        if (json.isEmpty()) {
            return mapOf(
                "avg" to "0",
                "max" to "0",
                "min" to "0",
                "list" to emptyList<Any>()
            )
        }

        val allAvgs = mutableListOf<Float>()
        val allMaxs = mutableListOf<Float>()
        val allMins = mutableListOf<Float>()
        // For each bucket, avg, max and min are picked out of countValueList by countType. Entries
        // that are absent stay 0f, and those zeros also enter the overall lists.
        val combinedList = json.map { item ->
            val item = item as JSONObject
            val countValueList = item.getJSONArray("countValueList")
            var avg = 0f
            var max = 0f
            var min = 0f

            countValueList?.forEach {
                val it = it as JSONObject
                when (it.getString("countType")) {
                    "avg" -> avg = it.getFloatValue("value")
                    "max" -> max = it.getFloatValue("value")
                    "min" -> min = it.getFloatValue("value")
                }
            }

            // These lists gather one value per bucket for the overall statistics computed after
            // the map.
            allAvgs.add(avg)
            allMaxs.add(max)
            allMins.add(min)

            val timestamp = sdf.parse(item.getString("time"))?.time ?: 0L
            // Heart rate and blood oxygen become whole-number strings, and the other metrics go
            // through formatFloat.
            val (uiAvgStr, uiMaxStr, uiMinStr) = if (code == CodeEnum.HEART_RATE.code || code == CodeEnum.BLOOD_OXYGEN.code) {
                Triple(
                    FormatUtils.roundFloatToIntString(avg),
                    FormatUtils.roundFloatToIntString(max),
                    FormatUtils.roundFloatToIntString(min)
                )
            } else {
                Triple(
                    FormatUtils.formatFloat(avg),
                    FormatUtils.formatFloat(max),
                    FormatUtils.formatFloat(min)
                )
            }
            mapOf(
                "avg" to uiAvgStr,
                "granularity" to granularity,
                "max" to uiMaxStr,
                "min" to uiMinStr,
                "time" to timestamp
            )
        }

        // The overall average is an unweighted mean of bucket averages, so buckets averaging 60
        // and 80 give 70 whatever their reading counts. Max and min are the extremes of the bucket
        // extremes.
        val totalAvg = allAvgs.average().toFloat()
        val totalMax = allMaxs.maxOrNull() ?: 0f
        val totalMin = allMins.minOrNull() ?: 0f

        val (finalAvgStr, finalMaxStr, finalMinStr) = if (code == CodeEnum.HEART_RATE.code || code == CodeEnum.BLOOD_OXYGEN.code) {
            Triple(
                FormatUtils.roundFloatToIntString(totalAvg),
                FormatUtils.roundFloatToIntString(totalMax),
                FormatUtils.roundFloatToIntString(totalMin)
            )
        } else {
            Triple(
                FormatUtils.formatFloat(totalAvg),
                FormatUtils.formatFloat(totalMax),
                FormatUtils.formatFloat(totalMin)
            )
        }

        return mapOf(
            "avg" to finalAvgStr,
            "list" to combinedList,
            "max" to finalMaxStr,
            "min" to finalMinStr
        )
    }

    private suspend fun getWeightTrendData(startTime: Long, endTime: Long, aggregationType: AggregationType): Map<String, Any> {
        // Statistics cover every scale record in range, and the latest record then supplies
        // weight, time, fat and BMI.
        val entityList = db.scaleTrendDao().findScaleTrendsBetween(startTime, endTime)

        val scaleData = JSON.parseArray(JSON.toJSONString(entityList))
            // Passing the WEIGHT code means the values always go through formatFloat, never
            // integer rounding.
            val result = processTrendData(
                data = scaleData,
                code = CodeEnum.WEIGHT.code,
                type = aggregationType.value,
                timestampSelector = { (it as JSONObject).getLongValue("gmtCreate") },
                valueSelector = { (it as JSONObject).getFloatValue("weight") }
            ).toMutableMap()

            // The latest record is chosen by gmtCreate, not by its position in the list.
            val latestEntity = entityList.maxByOrNull { it.gmtCreate }

            // With no records, weight, time, fat and BMI are all zeroed.
            if (latestEntity == null) {
                result["weight"] = "0"
                result["lastTime"] = 0L
                result["fat"] = 0f
                result["bmi"] = FormatUtils.formatFloatOneDecimal(0f)
                return result
            }

            result["weight"] = FormatUtils.formatFloat(latestEntity.weight)
            result["lastTime"] = latestEntity.gmtCreate

            // User info provides sex, height and birthday for the body-scale request and the BMI
            // fallback. Without it, fat and BMI are zero.
            val userInfo = db.userInfoDao().getUserInfo()

            if (userInfo == null) {
                result["fat"] = 0f
                result["bmi"] = FormatUtils.formatFloatOneDecimal(0f)
                return result
            }

            // A bodyR of 0 skips the service call and leaves both values at 0, so BMI is then
            // computed locally.
            var (fat, bmi) = if (latestEntity.bodyR == 0) {
                Pair(0f, 0f)
            } else {
                // Suspends until the callback fires. The isActive checks keep a cancelled
                // coroutine from being resumed. Failures and parse errors resume with zeros
                // instead of throwing, so the weight result is still returned.
                suspendCancellableCoroutine<Pair<Float, Float>> { continuation ->
                    val scaleRequest = BodyScaleRequest().apply {
                        sex = userInfo.sex
                        weight = latestEntity.weight
                        imp = latestEntity.bodyR
                        height = userInfo.height
                        birthday = userInfo.birthday
                        time = latestEntity.gmtCreate
                    }

                    healthService.uploadBodyScale(scaleRequest, object : HealthDataService.HealthCallback {
                        override fun onFailure(msg: String?, code: Int) {
                            if (continuation.isActive) {
                                L.e("health_ai_data", "bodyScaleAlgorithm onFailure msg:$msg, code:$code")
                                continuation.resume(Pair(0f, 0f))
                            }
                        }

                        override fun onSuccess(data: String?) {
                            if (continuation.isActive) {
                                try {
                                    // A malformed body throws here and falls to the catch, which
                                    // resumes with zeros.
                                    val json = JSON.parseObject(data)
                                    val fat = json.getFloatValue("fat")
                                    val bmi = json.getFloatValue("bmi")
                                    continuation.resume(Pair(fat, bmi))
                                } catch (e: Exception) {
                                    L.e("health_ai_data", "bodyScaleAlgorithm parse error: ${e.message}")
                                    continuation.resume(Pair(0f, 0f))
                                }
                            }
                        }
                    })
                }
            }

            // Applies when the service was skipped or returned a non-positive BMI: 70 kg at 175
            // gives about 22.86, formatted to one decimal. fat is not recomputed.
            if (bmi <= 0f) {
                bmi = calculateBmi(latestEntity.weight, userInfo.height.toInt())
            }

            // fat is stored as a raw Float, while bmi is stored as a formatted string.
            result["fat"] = fat
            result["bmi"] = FormatUtils.formatFloatOneDecimal(bmi)

            return result
        }

    /**
     * Groups generic records through the two selectors using the same bucket rules as the
     * blood-pressure path. code only decides whether values are rounded to integers or passed to
     * formatFloat.
     */
    private fun <T> processTrendData(
        data: List<T>,
        code: String,
        type: Int,
        timestampSelector: (T) -> Long,
        valueSelector: (T) -> Float
    ): Map<String, Any> {
        // An empty list returns zeroed strings with every key, matching the non-empty shape.
        if (data.isEmpty()) {
            return mapOf(
                "avg" to "0",
                "max" to "0",
                "min" to "0",
                "list" to emptyList<Any>()
            )
        }

        // The Calendar is shared by the groupers and reset on each call, so grouping must stay
        // sequential.
        val calendar = Calendar.getInstance()

        val (grouper, granularity) = when (type) {
            AggregationType.DAILY.value -> Pair({ ts: Long ->
                calendar.timeInMillis = ts
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}-${calendar.get(Calendar.HOUR_OF_DAY)}"
            }, AggregationType.DAILY.granularity)
            AggregationType.WEEKLY.value, AggregationType.MONTHLY.value -> Pair({ ts: Long ->
                calendar.timeInMillis = ts
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
            }, AggregationType.WEEKLY.granularity)
            else -> Pair({ ts: Long ->
                calendar.timeInMillis = ts
                "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
            }, AggregationType.DAILY.granularity)
        }

        // Each bucket reports the timestamp of its first record in list order, not the bucket's
        // earliest time.
        val processedList = data.groupBy { grouper(timestampSelector(it)) }
            .map { (_, records) ->
                val values = records.map { valueSelector(it) }
                val avg = values.average().toFloat()
                val max = values.maxOrNull() ?: 0f
                val min = values.minOrNull() ?: 0f
                val firstTimestamp = timestampSelector(records.first())

                // Format values per group
                val (uiAvgStr, uiMaxStr, uiMinStr) = if (code == CodeEnum.HEART_RATE.code || code == CodeEnum.BLOOD_OXYGEN.code) {
                    Triple(
                        FormatUtils.roundFloatToIntString(avg),
                        FormatUtils.roundFloatToIntString(max),
                        FormatUtils.roundFloatToIntString(min)
                    )
                } else {
                    Triple(
                        FormatUtils.formatFloat(avg),
                        FormatUtils.formatFloat(max),
                        FormatUtils.formatFloat(min)
                    )
                }
                mapOf(
                    "avg" to uiAvgStr,
                    "granularity" to granularity,
                    "max" to uiMaxStr,
                    "min" to uiMinStr,
                    "time" to firstTimestamp
                )
            }

        // Calculate top-level aggregates
        val allValues = data.map(valueSelector)
        // Unlike the watch path, the overall statistics use every raw value, so the average is
        // weighted by reading count: 60 and 62 in one bucket plus 80 in another give about 67.33,
        // not 71.
        val totalAvg = allValues.average().toFloat()
        val totalMax = allValues.maxOrNull() ?: 0f
        val totalMin = allValues.minOrNull() ?: 0f

        val (finalAvgStr, finalMaxStr, finalMinStr) = if (code == CodeEnum.HEART_RATE.code || code == CodeEnum.BLOOD_OXYGEN.code) {
            Triple(
                FormatUtils.roundFloatToIntString(totalAvg),
                FormatUtils.roundFloatToIntString(totalMax),
                FormatUtils.roundFloatToIntString(totalMin)
            )
        } else {
            Triple(
                FormatUtils.formatFloat(totalAvg),
                FormatUtils.formatFloat(totalMax),
                FormatUtils.formatFloat(totalMin)
            )
        }

        // The keys match the empty-input map, so callers can read avg, max, min and list in either
        // case.
        return mapOf(
            "avg" to finalAvgStr,
            "list" to processedList,
            "max" to finalMaxStr,
            "min" to finalMinStr
        )
    }

}
