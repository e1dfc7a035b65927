/*
 * Reads health data from Health Connect and reports read-permission status, delivering both
 * results through callbacks on the main thread. check compares the granted permissions with the
 * read permissions built from PermissionUtils and reports whether all, none or some are granted.
 * readRecords turns a QueryRecordsRequest into one paged, newest-first ReadRecordsRequest for the
 * record type matching the request code. It maps each record, or each heart-rate sample, into a
 * QueryRecordsDataBean, and for exercise sessions it also totals steps, distance and calories over
 * the session window. The beans are de-duplicated by timestamp before delivery, and both public
 * methods run their work in the coroutine scope the caller passes in.
 */
package com.calverex.smart.health.connect

import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyTemperatureRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.health.connect.api.HealthConnectService
import com.calverex.smart.health.connect.api.PermissionUtils
import com.calverex.smart.health.connect.api.bean.QueryRecordsDataBean
import com.calverex.smart.health.connect.api.bean.QueryRecordsRequest
import com.calverex.smart.health.connect.api.bean.StageBean
import com.calverex.smart.health.connect.utils.Utils
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields; every call keeps its data in local variables, so separate calls share no state
 * here.
 */
object HealthConnectReadManager {

    /**
     * 获取读取权限
     */
    private fun buildReadPermissions(): Collection<String> {
        // A HashSet is used so that two entries resolving to the same record class add only one
        // permission string.
        val permissions = HashSet<String>()
        PermissionUtils.getAllPermissions().forEach { per ->
            try {
                // The non-null assertion sits inside the try, so a null entry throws, is logged by
                // the catch below and is skipped instead of ending the loop.
                val kClass = Utils.toKClass(per!!.records)
                permissions.add(HealthPermission.getReadPermission(kClass))
            } catch (e: Exception) {
                // Each failing entry is only logged, so the returned set can be smaller than the
                // list from getAllPermissions, or even empty.
                L.e("health_connect_tag","Failed to get read permission for ${per?.records}", e)
            }
        }
        return permissions
    }

    /**
     * Maps the integer exercise type of a session to the string name sent to the caller; any value
     * not listed here, 0 included, falls through to EXERCISE_TYPE_WORKOUT.
     */
    private fun exerciseTypeName(exerciseType: Int): String {
        return when (exerciseType) {
            2 -> "EXERCISE_TYPE_BADMINTON"
            5 -> "EXERCISE_TYPE_BASKETBALL"
            60 -> "EXERCISE_TYPE_SKATING"
            64 -> "EXERCISE_TYPE_SOCCER"
            70 -> "EXERCISE_TYPE_STRENGTH_TRAINING"
            79 -> "EXERCISE_TYPE_WALKING"
            83 -> "EXERCISE_TYPE_YOGA"
            8 -> "EXERCISE_TYPE_CYCLING"
            9 -> "EXERCISE_TYPE_BIKING_STATIONARY"
            36 -> "EXERCISE_TYPE_JUMP_ROPE"
            37 -> "EXERCISE_TYPE_HIKING"
            56 -> "EXERCISE_TYPE_RUNNING"
            57 -> "EXERCISE_TYPE_TREADMILL"
            74 -> "EXERCISE_TYPE_SWIMMING_POOL"
            75 -> "EXERCISE_TYPE_TABLE_TENNIS"
            76 -> "EXERCISE_TYPE_TENNIS"
            else -> "EXERCISE_TYPE_WORKOUT"
        }
    }

    /**
     * Reports read-permission status through callback as 0 (all required granted), -1 (none
     * granted) or 1 (some granted); the permission lookups run in callScope and the callback runs
     * on the main thread.
     */
    fun check(
        permissionController: PermissionController,
        callScope: CoroutineScope,
        callback: HealthConnectService.HealthConnectReadStateCallback?
    ) {
        callScope.launch {
            // Suspends in callScope; the required set is rebuilt on every call, so changes in
            // PermissionUtils are picked up each time.
            val grantedPermissions = permissionController.getGrantedPermissions()
            val requiredPermissions = buildReadPermissions()
            //全部授权
            if (grantedPermissions.containsAll(requiredPermissions)) {
                // containsAll is true for an empty required set, so when no permission could be
                // built this branch reports 0.
                withContext(Dispatchers.Main) {
                    callback?.onStateChanged(0)
                }
            }
            //没有授权
            else if (grantedPermissions.intersect(requiredPermissions).isEmpty()) {
                // Reached only when not all permissions are granted; for example, with required
                // {A, B}, granted {C} leaves an empty intersection and gives -1, while granted {A}
                // gives 1.
                withContext(Dispatchers.Main) {
                    callback?.onStateChanged(-1)
                }
            }
            //部分权限
            else {
                withContext(Dispatchers.Main) {
                    callback?.onStateChanged(1)
                }
            }
        }
    }

    /**
     * Reads one page of records for params.code within [startTime, endTime], maps them to
     * QueryRecordsDataBean, drops beans with repeated timestamps and passes the list to
     * callBack.onSuccess on the main thread.
     */
    fun readRecords(
        params: QueryRecordsRequest,
        healthConnectClient: HealthConnectClient,
        callScope: CoroutineScope,
        callBack: HealthConnectService.HealthConnectReadCallBack?
    ) {
        // The whole request is logged as JSON before any check, so rejected requests are logged
        // too.
        L.i("health_connect_tag", "readRecords:${JSON.toJSONString(params)}")

        // 检查Android版本至少为9（API 28）
        val androidVersion = Build.VERSION.SDK_INT
        // This check runs on the caller's thread before any coroutine starts, so the "-1001" error
        // is delivered on that thread and nothing is read.
        if (androidVersion < Build.VERSION_CODES.P) {
            L.e("health_connect_tag", "android version is:$androidVersion")
            callBack?.onError("-1001", "Phone version is:$androidVersion")
            return
        }

        callScope.launch {
            // The granted set is fetched once per call; each branch below checks its own
            // permission, and when it is missing it only logs, so onSuccess still runs with an
            // empty list.
            val grantedPermissions = healthConnectClient.permissionController.getGrantedPermissions()

            // startTime and endTime are epoch milliseconds; ofEpochMilli also accepts negative
            // values.
            val startTime = Instant.ofEpochMilli(params.startTime)
            val endTime = Instant.ofEpochMilli(params.endTime)
            // A page size of 0 means "unset" and becomes 1000; every other value, negative ones
            // included, is passed to the request unchanged.
            val itemPageSize: Int =
                if (params.pageSize == 0) 1000 else params.pageSize
            val timeRangeFilter = TimeRangeFilter.between(
                startTime,
                endTime
            )
            // An empty token and a null token both turn into null, so both read from the first
            // page.
            val resPageToken: String? = if (params.pageToken?.isEmpty() == true) {
                null
            } else {
                params.pageToken
            }
            // At most one branch below fills this list, since each call handles a single code.
            val queryDataRecordList: ArrayList<QueryRecordsDataBean> = arrayListOf()
            // A code not listed matches no branch, so the list stays empty and the caller receives
            // an empty success result rather than an error.
            when (params.code) {
                "blood_oxygen",
                "blood_oxygen_data" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            OxygenSaturationRecord::class))){
                        // ascendingOrder = false returns the newest records first; only this one
                        // page is read per call.
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = OxygenSaturationRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.time = it.time.toEpochMilli()
                            // The saturation percentage is stored as a Float, for example 97.0 for
                            // 97 %.
                            queryRecordsDataBean.value = it.percentage.value.toFloat()
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission OxygenSaturationRecord")
                    }
                }
                "diastolic_bp", "systolic_bp" -> {
                    // Both codes read the same record type and fill both diastolic and systolic in
                    // millimetres of mercury, so the caller gets both values whichever code it
                    // sends.
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            BloodPressureRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = BloodPressureRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.time = it.time.toEpochMilli()
                            queryRecordsDataBean.diastolic = it.diastolic.inMillimetersOfMercury
                            queryRecordsDataBean.systolic = it.systolic.inMillimetersOfMercury
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission BloodPressureRecord")
                    }
                }
                "heart_rate" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            HeartRateRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = HeartRateRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        // Every sample becomes its own bean stamped with the sample time, so a
                        // record with 60 samples yields 60 beans.
                        response.records.forEach { its ->
                            its.samples.forEach { it ->
                                val queryRecordsDataBean = QueryRecordsDataBean()
                                queryRecordsDataBean.time = it.time.toEpochMilli()
                                queryRecordsDataBean.value = it.beatsPerMinute.toFloat()
                                queryDataRecordList.add(queryRecordsDataBean)
                            }
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission HeartRateRecord")
                    }
                }
                "body_temp" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            BodyTemperatureRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = BodyTemperatureRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.time = it.time.toEpochMilli()
                            // Temperature is converted to Celsius whatever unit it was stored in.
                            queryRecordsDataBean.value = it.temperature.inCelsius.toFloat()
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission BodyTemperatureRecord")
                    }

                }
                "distance" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            DistanceRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = DistanceRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            // Distance is an interval record, so the bean is keyed by its
                            // startTime; the value is in metres.
                            queryRecordsDataBean.time = it.startTime.toEpochMilli()
                            queryRecordsDataBean.value = it.distance.inMeters.toFloat()
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission DistanceRecord")
                    }
                }
                "steps" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            StepsRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = StepsRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            // As with distance, the step interval is keyed by startTime and the
                            // Long count becomes a Float.
                            queryRecordsDataBean.time = it.startTime.toEpochMilli()
                            queryRecordsDataBean.value = it.count.toFloat()
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission StepsRecord")
                    }
                }
                "sleep_report" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            SleepSessionRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = SleepSessionRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        // For each session, stage lengths in milliseconds are summed per stage
                        // type, and every stage is also copied into stageList.
                        response.records.forEach {
                            var sDeep = 0L
                            var sLight = 0L
                            var sRem = 0L
                            var sWake = 0L
                            val stageList: ArrayList<StageBean> = arrayListOf()
                            it.stages.forEach { itg ->
                                val gap = itg.endTime.toEpochMilli() - itg.startTime.toEpochMilli()
                                // Maps stages to the caller's codes: awake "0", light "1", deep
                                // "2", REM "3"; any other stage type becomes "4" and adds to none
                                // of the sums.
                                val strType = when(itg.stage){
                                    SleepSessionRecord.STAGE_TYPE_DEEP -> {
                                        sDeep += gap
                                        "2"
                                    }
                                    SleepSessionRecord.STAGE_TYPE_LIGHT -> {
                                        sLight += gap
                                        "1"
                                    }
                                    SleepSessionRecord.STAGE_TYPE_REM -> {
                                        sRem += gap
                                        "3"
                                    }
                                    SleepSessionRecord.STAGE_TYPE_AWAKE -> {
                                        sWake += gap
                                        "0"
                                    }
                                    else -> {
                                        "4"
                                    }
                                }
                                // Stages coded "4" are still stored here even though they are left
                                // out of the totals.
                                stageList.add(StageBean(itg.startTime.toEpochMilli(),itg.endTime.toEpochMilli(),strType))
                            }
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.startTime = it.startTime.toEpochMilli()
                            queryRecordsDataBean.endTime = it.endTime.toEpochMilli()
                            // Totals and parts are converted to whole seconds by integer division;
                            // 30 minutes of deep sleep (1,800,000 ms) gives sleepDeep 1800, and
                            // 1,999 ms gives 1.
                            queryRecordsDataBean.sleepTotal = (sDeep + sLight + sRem + sWake) / 1000
                            queryRecordsDataBean.sleepDeep = sDeep / 1000
                            queryRecordsDataBean.sleepLight = sLight / 1000
                            queryRecordsDataBean.sleepRem = sRem / 1000
                            queryRecordsDataBean.sleepWake = sWake / 1000
                            // The safe call means the stages are added only when the bean's
                            // stageList is non-null.
                            queryRecordsDataBean.stageList?.addAll(stageList)
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission SleepSessionRecord")
                    }
                }
                "calories" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            TotalCaloriesBurnedRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = TotalCaloriesBurnedRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.time = it.startTime.toEpochMilli()
                            // Energy is converted to kilocalories and keyed by the interval
                            // startTime.
                            queryRecordsDataBean.value = it.energy.inKilocalories.toFloat()
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission TotalCaloriesBurnedRecord")
                    }

                }
                "weight" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            WeightRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = WeightRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {
                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.time = it.time.toEpochMilli()
                            // Weight is converted to kilograms and stored as a Float.
                            queryRecordsDataBean.value = it.weight.inKilograms.toFloat()
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission WeightRecord")
                    }

                }
                "exercise_record_raw" -> {
                    if (grantedPermissions.contains(HealthPermission.getReadPermission(
                            ExerciseSessionRecord::class))){
                        val response = healthConnectClient.readRecords(
                            ReadRecordsRequest(
                                recordType = ExerciseSessionRecord::class,
                                timeRangeFilter = timeRangeFilter,
                                dataOriginFilter = emptySet(),
                                ascendingOrder = false,
                                pageSize = itemPageSize,
                                pageToken = resPageToken
                            )
                        )
                        response.records.forEach {

                            // These locals shadow the request's startTime and endTime inside this
                            // lambda; the request window is not used for the aggregation below.
                            val startTime = it.startTime
                            val endTime = it.endTime

                            // The aggregation covers exactly the session's own window, so steps,
                            // distance and calories recorded in that span are totalled, whichever
                            // record they come from.
                            val filter = TimeRangeFilter.between(startTime, endTime)
                            var steps = 0L
                            var calories = 0L
                            var distance = 0L
                            // The try covers each session on its own; if aggregation fails, the
                            // error is logged and the session is still reported with step, calorie
                            // and mileage left at 0.
                            try {
                                val aggregateRequest = AggregateRequest(
                                    metrics = setOf(
                                        StepsRecord.COUNT_TOTAL,
                                        DistanceRecord.DISTANCE_TOTAL,
                                        TotalCaloriesBurnedRecord.ENERGY_TOTAL
                                    ),
                                    timeRangeFilter = filter
                                )

                                // One aggregate call is made per session, so a page of N sessions
                                // leads to N more Health Connect calls.
                                val result = healthConnectClient.aggregate(aggregateRequest)

                                // 获取总步数
                                steps = result[StepsRecord.COUNT_TOTAL] ?: 0L

                                // 获取总距离
                                distance = result[DistanceRecord.DISTANCE_TOTAL]?.inMeters?.toLong() ?: 0L

                                // 获取总卡路里
                                calories = result[TotalCaloriesBurnedRecord.ENERGY_TOTAL]?.inKilocalories?.toLong() ?: 0L

                            } catch (e: Exception) {
                                e.printStackTrace()
                                L.e("health_connect_tag", "aggregate error:${e.message}")
                            }

                            val queryRecordsDataBean = QueryRecordsDataBean()
                            queryRecordsDataBean.startTime = it.startTime.toEpochMilli()
                            queryRecordsDataBean.endTime = it.endTime.toEpochMilli()
                            // Duration in whole seconds; a session from 10:00 to 10:45 gives 2700.
                            queryRecordsDataBean.duration = (it.endTime.toEpochMilli() - it.startTime.toEpochMilli()) / 1000
                            // The bean gets the string name, not the raw integer type.
                            queryRecordsDataBean.type = exerciseTypeName(it.exerciseType)
                            queryRecordsDataBean.step = steps
                            queryRecordsDataBean.calorie = calories
                            queryRecordsDataBean.mileage = distance
                            queryDataRecordList.add(queryRecordsDataBean)
                        }
                    }else{
                        L.e("health_connect_tag", "not have Permission ExerciseSessionRecord")
                    }
                }
            }

            // resList keeps the first bean for each timestamp, in the page's newest-first order.
            val resList = arrayListOf<QueryRecordsDataBean>()
            val seenTimes = mutableSetOf<Long?>()

            // The key is time, or startTime when time is null; the first bean with a given key is
            // kept and later ones are dropped, which includes heart-rate samples sharing a time
            // and any second bean whose key is null.
            queryDataRecordList.forEach { bean ->
                val time = bean.time ?: bean.startTime
                if (seenTimes.add(time)) {
                    resList.add(bean)
                }
            }
            // The callback runs on the main thread only after all reads and aggregations have
            // finished; nothing is reported when callBack is null, but the reads still happen.
            withContext(Dispatchers.Main) {
                callBack?.onSuccess(resList)
            }

            // The result is serialised to JSON after the callback has been called.
            val jsonRes = JSON.toJSONString(resList)
            "onSuccess: $jsonRes"
        }
    }

}
