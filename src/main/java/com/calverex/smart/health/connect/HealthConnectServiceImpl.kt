/*
 * Writes device measurements into Health Connect and provides permission, availability, settings
 * and query entry points over one HealthConnectClient. checkSdkStatus creates that client when the
 * SDK is available, and every later call that touches the client depends on this having happened
 * first. getGrantedPermissions copies the granted permission strings into a shared synchronized
 * set, which insertRecords then checks so that it keeps only record types the app may write. Input
 * RecordData items are turned into typed records by dpCode and inserted on a coroutine scope, and
 * most results reach callbacks on the main thread. onDestroy cancels the scope's job and onCreate
 * rebuilds it.
 */
package com.calverex.smart.health.connect

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BasalMetabolicRateRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.BodyTemperatureRecord
import androidx.health.connect.client.records.BodyWaterMassRecord
import androidx.health.connect.client.records.BoneMassRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.HeightRecord
import androidx.health.connect.client.records.LeanBodyMassRecord
import androidx.health.connect.client.records.OxygenSaturationRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SexualActivityRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Pressure
import androidx.health.connect.client.units.celsius
import androidx.health.connect.client.units.kilocalories
import androidx.health.connect.client.units.kilocaloriesPerDay
import androidx.health.connect.client.units.kilograms
import androidx.health.connect.client.units.meters
import androidx.health.connect.client.units.millimetersOfMercury
import androidx.health.connect.client.units.percent
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.health.connect.api.HealthConnectService
import com.calverex.smart.health.connect.api.PermissionEnum
import com.calverex.smart.health.connect.api.bean.DataBean
import com.calverex.smart.health.connect.api.bean.QueryRecordsRequest
import com.calverex.smart.health.connect.api.bean.RecordData
import com.calverex.smart.health.connect.utils.Utils
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import java.time.Instant
import java.time.ZoneOffset
import java.util.Collections
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the client, a coroutine job and scope, and the cached permission set for the service's
 * lifetime; the client is lateinit, so registerReadStateCallback, queryRecords,
 * getGrantedPermissions and removeAllPermissions need checkSdkStatus to have returned 0 first, or
 * the access throws UninitializedPropertyAccessException.
 */
@ThingService
class HealthConnectServiceImpl : HealthConnectService() {

    /**
     * Assigned only in checkSdkStatus, and only when the SDK status is SDK_AVAILABLE.
     */
    private lateinit var healthConnectClient: HealthConnectClient
    /**
     * SupervisorJob, so one failed launched child does not cancel the scope or its sibling
     * coroutines.
     */
    private var job: CompletableJob = SupervisorJob()
    /**
     * Default dispatcher for background work; each callback is switched to Main with withContext
     * where the code does so.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Cache of granted permission strings, filled only by getGrantedPermissions and emptied by
     * removeAllPermissions; it starts empty, so before the first fetch every record in
     * insertRecords is dropped for lack of permission.
     */
    private val grantedPermissions: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * A cancelled job cannot run new coroutines, so a fresh job and scope are built here to undo
     * an earlier onDestroy.
     */
    override fun onCreate() {
        super.onCreate()
        job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.Default + job)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine still running in scope, including pending inserts and permission
        // checks, whose callbacks then never fire.
        job.cancel()
    }

    override fun checkHealthPermission(callback: CheckCallBack?) {
        // Reports true when any permission at all is granted, not a particular set.
        checkPermissions(callback)
    }

    override fun openPermissionSettings(context: Context) {
        goHealthConnectSetting(context)
    }

    /** Saves the given records; null entries are left out. */
    override fun saveRecords(data: ArrayList<RecordData?>, callback: IThingResultCallback<Boolean>?) {
        // filterNotNull returns a read-only List, so it is copied into a new ArrayList to match
        // the insertRecords parameter type.
        insertRecords(ArrayList(data.filterNotNull()), callback)
    }

    override fun initHealthConnect(context: Context) {
        installHealthConnect(context)
    }

    /**
     * Also refreshes grantedPermissions as a side effect of getGrantedPermissions, which makes it
     * a way to prepare the cache before saving records.
     */
    fun checkPermissions(callback: CheckCallBack?) {
        scope.launch {
            try {
                // If the client is not initialised yet, the exception lands in the catch below and
                // is reported as onError(-1, message).
                val granted = getGrantedPermissions()
                // Any non-empty grant set counts as success; for example, a single granted read
                // permission gives onSuccess(true).
                if (granted.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(true)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(false)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback?.onError(-1, e.message)
                }
            }
        }
    }

    /**
     * For each non-null enum, the record class from Utils.getRecord yields one write and one read
     * permission string, and both are added.
     */
    override fun toPermissionStrings(list: MutableList<PermissionEnum?>): MutableSet<String?> {
        val permissionList = mutableListOf<String?>()
        list.filterNotNull().forEach { permission ->
            val clazz = Utils.getRecord(permission.records)
            permissionList.add(HealthPermission.getWritePermission(clazz))

            permissionList.add(
                HealthPermission.getReadPermission(clazz)
            )
        }
        // Converting to a set drops duplicates, so two enums that map to the same record class
        // give two strings instead of four.
        return permissionList.toMutableSet()
    }

    /**
     * Opens the Health Connect settings screen only when the SDK is available; for any other
     * status it does nothing and gives no feedback.
     */
    fun goHealthConnectSetting(context: Context) {
        L.i("health_connect_tag", "goHealthConnectSetting")
        val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
        val status = HealthConnectClient.getSdkStatus(context)
        if (status == HealthConnectClient.SDK_AVAILABLE) {
            context.startActivity(intent)
        }
    }

    /**
     * Converts RecordData items into Health Connect records, keeps those whose write permission is
     * cached, and hands the list to the private suspend overload.
     */
    @SuppressLint("RestrictedApi")
    fun insertRecords(data: ArrayList<RecordData>, callback: IThingResultCallback<Boolean>?) {
        L.i("health_connect_tag", "insertRecords:${JSON.toJSONString(data)}")
        // Below API 28 nothing is converted; the -1001 error is sent on the calling thread, not on
        // Main.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            L.e("health_connect_tag", "android version is:${Build.VERSION.SDK_INT}")
            callback?.onError("-1001", "Phone version is:${Build.VERSION.SDK_INT}")
            return
        }
        val records = ArrayList<Record>()

        // 按dpCode分组
        val bloodPressureGroups = data.groupBy { it.dpCode }
        // Diastolic items keyed by their exact millisecond time for pairing with systolic_bp
        // items; if two share a time, associateBy keeps the last one.
        val diastolicRecords = bloodPressureGroups["diastolic_bp"]?.associateBy { it.time } ?: emptyMap()

        try {
            for (item in data) {
                // Millisecond times become whole seconds, dropping the remainder; 1500 ms gives 1
                // s.
                val ins = Instant.ofEpochSecond(item.time / 1000)
                val deviceId = item.devId
                // The item's devId is passed as the third Device argument, so each record carries
                // the device it came from.
                val device = Device(1, null, deviceId)

                // Marks the record as automatically recorded by that device and not entered by
                // hand.
                val metadata = Metadata.autoRecorded(device)
                // A zero value with an empty dataList means there is nothing to write, so the item
                // is skipped; items with a zero value but a non-empty dataList, as heart_rate,
                // sleep_report and exercise_record_raw use, continue.
                if (item.data == 0f && item.dataList.isEmpty()) {
                    L.e("health_connect_tag", "error data ====>${JSON.toJSONString(item)}")
                    continue
                }
                // A dpCode with no branch, such as diastolic_bp or blood_pre_low_min, adds no
                // record of its own; those items are used only as partners of systolic_bp and
                // blood_pre_high_min.
                when (item.dpCode) {
                    "calories", "calories_total" -> {
                        // Interval record: it uses the item's startTime and endTime, not its time,
                        // with data read as kilocalories.
                        val caloriesBurnedRecord = TotalCaloriesBurnedRecord(
                            startTime = Instant.ofEpochSecond(item.startTime / 1000),
                            startZoneOffset = ZoneOffset.UTC,
                            endTime = Instant.ofEpochSecond(item.endTime / 1000),
                            endZoneOffset = ZoneOffset.UTC,
                            energy = item.data.kilocalories,
                            metadata = metadata
                        )
                        // Every branch follows the same pattern: a record is kept only if its
                        // write permission string is in the cached set, and otherwise it is only
                        // logged.
                        val caloriesBurnedRecordStr = HealthPermission.getWritePermission(TotalCaloriesBurnedRecord::class)
                        if (grantedPermissions.contains(caloriesBurnedRecordStr)) {
                            records.add(caloriesBurnedRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission caloriesBurnedRecord")
                        }
                    }

                    "weight" -> {
                        // Instant record at item.time, with data taken as kilograms.
                        val weightRecord = WeightRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            weight = item.data.kilograms,
                            metadata = metadata
                        )
                        val weightStr = HealthPermission.getWritePermission(WeightRecord::class)
                        if (grantedPermissions.contains(weightStr)) {
                            records.add(weightRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission WeightRecord")
                        }
                    }

                    "water" -> {
                        // Stored as body water mass in kilograms, like weight.
                        val bodyWaterMassRecord = BodyWaterMassRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            mass = item.data.kilograms,
                            metadata = metadata
                        )
                        val bodyWaterMassStr = HealthPermission.getWritePermission(BodyWaterMassRecord::class)
                        if (grantedPermissions.contains(bodyWaterMassStr)) {
                            records.add(bodyWaterMassRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission bodyWaterMassRecord")
                        }
                    }

                //  Height
                    "height" -> {
                        // data is in centimetres and is divided by 100 to give metres; 175 gives
                        // 1.75 m.
                        val heightRecord = HeightRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            height = (item.data / 100).meters,
                            metadata = metadata
                        )
                        val heightRecordStr = HealthPermission.getWritePermission(HeightRecord::class)
                        if (grantedPermissions.contains(heightRecordStr)) {
                            records.add(heightRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission HeightRecord")
                        }
                    }


                    "body_temp" -> {
                        // data is taken as degrees Celsius.
                        val bodyTemperatureRecord = BodyTemperatureRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            metadata = metadata,
                            temperature = item.data.celsius
                        )
                        val bodyTemperatureRecordStr =
                            HealthPermission.getWritePermission(BodyTemperatureRecord::class)
                        if (grantedPermissions.contains(bodyTemperatureRecordStr)) {
                            records.add(bodyTemperatureRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission bodyTemperatureRecord")
                        }
                    }

                    "metabolism" -> {
                        // data is taken as kilocalories per day.
                        val basalMetabolicRateRecord = BasalMetabolicRateRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            basalMetabolicRate = item.data.kilocaloriesPerDay,
                            metadata = metadata
                        )
                        val basalMetabolicRateRecordStr =
                            HealthPermission.getWritePermission(BasalMetabolicRateRecord::class)
                        if (grantedPermissions.contains(basalMetabolicRateRecordStr)) {
                            records.add(basalMetabolicRateRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission basalMetabolicRateRecord")
                        }
                    }

                    "heart_rate" -> {
                        // Two input shapes are accepted: a zero data value with per-sample entries
                        // in dataList, or one nonzero reading at item.time.
                        val samples = mutableListOf<HeartRateRecord.Sample>()
                        var startTime = Instant.ofEpochSecond(item.startTime / 1000)
                        var endTime = Instant.ofEpochSecond(item.endTime / 1000)
                        // Sample mode: each dataList entry becomes one sample at its own time, and
                        // the record spans the item's startTime to endTime; the fractional part of
                        // each value is dropped by toLong.
                        if (item.data == 0.0f) {
                            item.dataList.forEach {
                                samples.add(
                                    HeartRateRecord.Sample(
                                        Instant.ofEpochSecond(it.time / 1000),
                                        it.data.toLong()
                                    )
                                )
                            }
                        } else {
                            // Single-reading mode: the record spans the 60 seconds before the
                            // reading; time 120000 ms gives start 60 s and end 120 s, with one
                            // sample at 120 s.
                            startTime = Instant.ofEpochSecond((item.time - 60 * 1000) / 1000)
                            endTime = ins
                            samples.add(
                                HeartRateRecord.Sample(
                                    ins, item.data.toLong()
                                )
                            )
                        }
                        val heartRateRecord = HeartRateRecord(
                            startTime = startTime,
                            startZoneOffset = ZoneOffset.UTC,
                            endTime = endTime,
                            endZoneOffset = ZoneOffset.UTC,
                            samples = samples,
                            metadata = metadata
                        )
                        val heartRateRecordStr = HealthPermission.getWritePermission(HeartRateRecord::class)
                        if (grantedPermissions.contains(heartRateRecordStr)) {
                            records.add(heartRateRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission heartRateRecord")
                        }
                    }

                    "distance" -> {
                        // data is taken as metres over the item's start and end interval.
                        val distanceRecord = DistanceRecord(
                            startTime = Instant.ofEpochSecond(item.startTime / 1000),
                            startZoneOffset = ZoneOffset.UTC,
                            endTime = Instant.ofEpochSecond(item.endTime / 1000),
                            endZoneOffset = ZoneOffset.UTC,
                            metadata = metadata,
                            distance = Length.meters(item.data.toDouble())
                        )
                        val distanceRecordStr = HealthPermission.getWritePermission(DistanceRecord::class)
                        if (grantedPermissions.contains(distanceRecordStr)) {
                            records.add(distanceRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission distanceRecord")
                        }
                    }

                    "steps" -> {
                        // toLong truncates the step count, so 1234.9 becomes 1234.
                        val stepsRecord = StepsRecord(
                            startTime = Instant.ofEpochSecond(item.startTime / 1000),
                            startZoneOffset = ZoneOffset.UTC,
                            endTime = Instant.ofEpochSecond(item.endTime / 1000),
                            endZoneOffset = ZoneOffset.UTC,
                            count = item.data.toLong(),
                            metadata = metadata
                        )
                        val stepsRecordStr = HealthPermission.getWritePermission(StepsRecord::class)
                        if (grantedPermissions.contains(stepsRecordStr)) {
                            records.add(stepsRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission StepsRecord")
                        }
                    }

                    "sleep_report" -> {
                        // Builds sleep stages from dataList; each entry gives a stage with its own
                        // start_time and end_time.
                        val sleepSessionStages = mutableListOf<SleepSessionRecord.Stage>()
                        item.dataList.forEach {
                            // Only the four listed typeKey strings map to a stage; return@forEach
                            // skips any other entry and moves on to the next one.
                            val stage = when (it.typeKey) {
                                "STAGE_TYPE_AWAKE" -> SleepSessionRecord.STAGE_TYPE_AWAKE
                                "STAGE_TYPE_LIGHT" -> SleepSessionRecord.STAGE_TYPE_LIGHT
                                "STAGE_TYPE_DEEP" -> SleepSessionRecord.STAGE_TYPE_DEEP
                                "STAGE_TYPE_REM" -> SleepSessionRecord.STAGE_TYPE_REM
                                else -> return@forEach
                            }
                            sleepSessionStages.add(
                                SleepSessionRecord.Stage(
                                    startTime = Instant.ofEpochSecond(it.start_time / 1000),
                                    endTime = Instant.ofEpochSecond(it.end_time / 1000),
                                    stage = stage
                                )
                            )
                        }
                        // The session spans the item's startTime and endTime and holds whatever
                        // stages survived, possibly none.
                        val sleepSessionRecord = SleepSessionRecord(
                            startTime = Instant.ofEpochSecond(item.startTime / 1000),
                            startZoneOffset = ZoneOffset.UTC,
                            endTime = Instant.ofEpochSecond(item.endTime / 1000),
                            endZoneOffset = ZoneOffset.UTC,
                            metadata = metadata,
                            stages = sleepSessionStages
                        )

                        val sleepSessionStr = HealthPermission.getWritePermission(SleepSessionRecord::class)
                        if (grantedPermissions.contains(sleepSessionStr)) {
                            records.add(sleepSessionRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission SleepSessionRecord")
                        }
                    }

                    "bone" -> {
                        // data is taken as kilograms of bone mass.
                        val boneMassRecord = BoneMassRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            mass = item.data.kilograms,
                            metadata = metadata
                        )
                        val boneMassRecordStr = HealthPermission.getWritePermission(BoneMassRecord::class)
                        if (grantedPermissions.contains(boneMassRecordStr)) {
                            records.add(boneMassRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission boneMassRecord")
                        }
                    }

                    "ffm" -> {
                        // data is taken as kilograms of lean body mass.
                        val leanBodyMassRecord = LeanBodyMassRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            mass = item.data.kilograms,
                            metadata = metadata
                        )
                        val leanBodyMassStr = HealthPermission.getWritePermission(LeanBodyMassRecord::class)
                        if (grantedPermissions.contains(leanBodyMassStr)) {
                            records.add(leanBodyMassRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission leanBodyMassRecord")
                        }
                    }

                    "fat" -> {
                        // data is taken as a percentage value.
                        val bodyFatRecord = BodyFatRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            percentage = item.data.percent,
                            metadata = metadata
                        )
                        val bodyFatRecordStr = HealthPermission.getWritePermission(BodyFatRecord::class)
                        if (grantedPermissions.contains(bodyFatRecordStr)) {
                            records.add(bodyFatRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission bodyFatRecord")
                        }
                    }

                    "systolic_bp" -> {
                        // Pairing needs a diastolic_bp item with exactly the same millisecond
                        // time; without one this systolic item is skipped entirely.
                        val diastolicData = diastolicRecords[item.time]
                        if (diastolicData == null) {
                            L.w(
                                "health_connect_tag",
                                "No matching diastolic data found for systolic record at ${item.time}"
                            )
                            continue
                        }
                        val bloodPressureRecord = BloodPressureRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            metadata = metadata,
                            systolic = item.data.millimetersOfMercury,
                            diastolic = diastolicData.data.millimetersOfMercury
                        )
                        val pressureRecordStr = HealthPermission.getWritePermission(BloodPressureRecord::class)
                        if (grantedPermissions.contains(pressureRecordStr)) {
                            records.add(bloodPressureRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission bloodPressureRecord")
                        }
                    }

                    // 血压
                    "blood_pre_high_min" -> {
                        // 根据dpCode找到低压data
                        val lowPressureData = bloodPressureGroups["blood_pre_low_min"]?.minByOrNull { kotlin.math.abs(it.time - item.time) }

                        // The nearest blood_pre_low_min reading by time is used; with a high
                        // reading at 10000 ms and low readings at 9000 and 12000 ms, the one at
                        // 9000 wins, and on a tie minByOrNull keeps the first. With no low
                        // readings at all, the high value fills both fields.
                        val diastolicData = if (lowPressureData != null) {
                            Pressure.millimetersOfMercury(lowPressureData.data.toDouble())  // 有低压值
                        } else {
                            Pressure.millimetersOfMercury(item.data.toDouble())  // 用高压值补位（相同值）
                        }

                        val bloodPressureRecord = BloodPressureRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            metadata = metadata,
                            systolic = Pressure.millimetersOfMercury(item.data.toDouble()),
                            diastolic = diastolicData
                        )
                        val pressureRecordStr = HealthPermission.getWritePermission(BloodPressureRecord::class)
                        if (grantedPermissions.contains(pressureRecordStr)) {
                            records.add(bloodPressureRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission pressureRecord")
                        }
                    }

                    // 身体氧气
                    "blood_oxygen", "blood_oxygen_data" -> {
                        // Both dpCodes give an oxygen saturation record, with data taken as a
                        // percentage.
                        val bloodOxygenRecord = OxygenSaturationRecord(
                            time = ins,
                            zoneOffset = ZoneOffset.UTC,
                            percentage = item.data.percent,
                            metadata = metadata
                        )
                        val oxygenSaturationRecordStr =
                            HealthPermission.getWritePermission(OxygenSaturationRecord::class)
                        if (grantedPermissions.contains(oxygenSaturationRecordStr)) {
                            records.add(bloodOxygenRecord)
                        } else {
                            L.e("health_connect_tag", "not have Permission oxygenSaturationRecord")
                        }
                    }

                    "exercise_record_raw" -> {
                        // The exercise type comes from the single dataList entry's typeKey.
                        val exerciseType = mapExerciseType(item.dataList)
                        L.i("health_connect_tag", "DP_EXERCISE_RECORD_RAW  exerciseType:$exerciseType")
                        // Continuing here skips only this item; mapExerciseType gives -1 unless
                        // dataList holds exactly one entry with a known key.
                        if (exerciseType == -1) continue
                        if (item.dataList[0].typeKey == "EXERCISE_TYPE_SEXUAL_ACTIVITY") {
                            val sexualActivityRecord = SexualActivityRecord(
                                time = ins,
                                zoneOffset = ZoneOffset.UTC,
                                metadata = metadata,
                                0
                            )
                            val sexualActivityRecordStr =
                                HealthPermission.getWritePermission(SexualActivityRecord::class)
                            if (grantedPermissions.contains(sexualActivityRecordStr)) {
                                records.add(sexualActivityRecord)
                            } else {
                                L.e("health_connect_tag", "not have Permission SexualActivityRecord")
                            }
                        }
                        // Session over the item's startTime and endTime, with no route attached.
                        val exerciseSessionRecord = ExerciseSessionRecord(
                            startTime = Instant.ofEpochSecond(item.startTime / 1000),
                            startZoneOffset = ZoneOffset.UTC,
                            endTime = Instant.ofEpochSecond(item.endTime / 1000),
                            endZoneOffset = ZoneOffset.UTC,
                            metadata = metadata,
                            exerciseType = exerciseType,
                            exerciseRoute = null
                        )
                        val exerciseSessionRecordStr =
                            HealthPermission.getWritePermission(ExerciseSessionRecord::class)
                        if (grantedPermissions.contains(exerciseSessionRecordStr)) {
                            L.i(
                                "health_connect_tag", "ExerciseSessionRecord have"
                            )
                            records.add(exerciseSessionRecord)
                        } else {
                            L.i("health_connect_tag", "ExerciseSessionRecord not have")
                        }

                    }
                }
            }
            // save
            scope.launch {
                // records is a List<Record>, so this call resolves to the private suspend
                // overload; the public method returns at once and the outcome arrives later
                // through the callback on Main.
                insertRecords(records, callback)
            }
        } catch (e: Exception) {
            // Covers only errors while building records, such as invalid times or values thrown by
            // record constructors; insert failures are handled inside the private overload.
            e.printStackTrace()
            L.e("health_connect_tag", e.message)
            // Like -1001, this error is delivered on the calling thread.
            callback?.onError("-1002", e.message)
        }
    }


    /**
     * Opens the Play Store page to install Health Connect.
     */
    fun installHealthConnect(context: Context) {
        L.i("health_connect_tag", "installHealthConnect")
        // Store deep link carrying the Health Connect package id and an onboarding URL as query
        // parameters.
        val uri = Uri.parse("market://details")
            .buildUpon()
            .appendQueryParameter("id", "com.google.android.apps.healthdata")
            .appendQueryParameter("url", "healthconnect://onboarding")
            .build()

        // The intent is pinned to the store app package so that no other app handles the link; the
        // extras ask for an overlay and name the caller.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setPackage("com.android.vending")
            data = uri
            putExtra("overlay", true)
            putExtra("callerId", context.packageName)
        }

        context.startActivity(intent)
    }

    /**
     * Returns -1 when Utils.isHarmony() is true or the SDK is unavailable, 0 when it is available,
     * and 1 for any other status, such as the provider needing an update.
     */
    override fun checkSdkStatus(context: Context): Int {
        var flag: Int
        if (Utils.isHarmony()) {
            L.e("health_connect_tag", "os is Harmony")
            return -1
        }
        val sdkStatus = HealthConnectClient.getSdkStatus(context)
        when (sdkStatus) {
            HealthConnectClient.SDK_AVAILABLE -> {
                L.i("health_connect_tag", "checkAvailability 0")
                // The only place the client is created, so this branch must have run before any
                // call that uses healthConnectClient.
                healthConnectClient = HealthConnectClient.getOrCreate(context)
                flag = 0
            }

            HealthConnectClient.SDK_UNAVAILABLE -> {
                L.i("health_connect_tag", "checkAvailability -1")
                flag = -1
            }

            else -> {
                L.i("health_connect_tag", "checkAvailability 1")
                flag = 1
            }
        }
        return flag
    }

    override fun registerReadStateCallback(data: HealthConnectReadStateCallback?) {
        // Hands the client's permission controller, the shared scope and the callback to
        // HealthConnectReadManager.check.
        HealthConnectReadManager.check(healthConnectClient.permissionController, scope, data)
    }

    /**
     * Fetches the current grants, replaces the cache with them and returns a separate mutable
     * copy.
     */
    override suspend fun getGrantedPermissions(): MutableSet<String> {
        val permissionController = healthConnectClient.permissionController
        val permissions = permissionController.getGrantedPermissions()
        L.i("health_connect_tag", "getGrantedPermissions===>${JSON.toJSONString(permissions)}")
        // Locks the synchronized set's own monitor, which its contains() also uses, so a reader in
        // insertRecords never sees the set half-cleared between clear and addAll.
        synchronized(grantedPermissions) {
            grantedPermissions.clear()
            grantedPermissions.addAll(permissions)
        }
        return permissions.toMutableSet()
    }

    override fun queryRecords(data: QueryRecordsRequest, callback: HealthConnectReadCallBack?) {
        // Reading is delegated to HealthConnectReadManager with the client, the shared scope and
        // the callback.
        HealthConnectReadManager.readRecords(
            params = data,
            healthConnectClient = healthConnectClient,
            callScope = scope,
            callBack = callback
        )
    }

    /**
     * Revokes every Health Connect permission of this app, then empties the local cache to match.
     */
    fun removeAllPermissions(callback: IThingResultCallback<Boolean>?) {
        scope.launch {
            try {
                L.i("health_connect_tag", "permissionController --> revokeAllPermissions")
                val permissionController = healthConnectClient.permissionController
                permissionController.revokeAllPermissions()
                // Without this, insertRecords would keep passing records whose permissions are
                // already revoked.
                grantedPermissions.clear()
                withContext(Dispatchers.Main) {
                    callback?.onSuccess(true)
                }
            } catch (e: Exception) {
                L.e("health_connect_tag", "removeAllPermissions error: ${e.message}")
                withContext(Dispatchers.Main) {
                    // A failed revoke is reported as -10005, the same code that insert uses for
                    // service binding failures.
                    callback?.onError("-10005", e.message)
                }
            }
        }
    }

    /**
     * internal function
     */
    private suspend fun insertRecords(data: List<Record>, callback: IThingResultCallback<Boolean>?) {
        // Performs the insert and maps the outcome to callback codes, always on Main.
        L.i("health_connect_tag", "insertRecords size:${data.size}")
        L.i("health_connect_tag", "insertRecords date value:${JSON.toJSONString(data)}")
        // An empty list, often because every item was skipped or lacked permission, is reported as
        // -1003 without calling the client.
        if (data.isEmpty()) {
            withContext(Dispatchers.Main) {
                callback?.onError("-1003", "data is null")
            }
            return
        }
        try {
            // All records go in one insert call, so a single failure reports an error for the
            // whole batch.
            healthConnectClient.insertRecords(data)
            withContext(Dispatchers.Main) {
                callback?.onSuccess(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("health_connect_tag", e.message)
            withContext(Dispatchers.Main) {
                when {
                    // An exception whose message contains that binding text gets -10005; every
                    // other insert failure gets -10004.
                    e.message?.contains("Binding to service failed") == true -> {
                        callback?.onError("-10005", e.message)
                    }

                    else -> {
                        callback?.onError("-10004", e.message)
                    }
                }
            }
        }
    }

    private fun mapExerciseType(beans: List<DataBean>): Int {
        // Anything other than exactly one bean gives -1, as does an unknown key; several keys
        // collapse onto one type, for example full marathon, half marathon and trail running all
        // give EXERCISE_TYPE_RUNNING.
        return if (beans.size != 1) -1
        else when (beans[0].typeKey) {
            "EXERCISE_TYPE_BADMINTON" -> ExerciseSessionRecord.EXERCISE_TYPE_BADMINTON
            "EXERCISE_TYPE_BASKETBALL" -> ExerciseSessionRecord.EXERCISE_TYPE_BASKETBALL
            "EXERCISE_TYPE_BIKING_STATIONARY" -> ExerciseSessionRecord.EXERCISE_TYPE_BIKING_STATIONARY
            "EXERCISE_TYPE_CYCLING" -> ExerciseSessionRecord.EXERCISE_TYPE_BIKING
            "EXERCISE_TYPE_FULL_MARATHON" -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING
            "EXERCISE_TYPE_HALF_MARATHON" -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING
            "EXERCISE_TYPE_HIKING" -> ExerciseSessionRecord.EXERCISE_TYPE_HIKING
            "EXERCISE_TYPE_JUMP_ROPE" -> ExerciseSessionRecord.EXERCISE_TYPE_HIGH_INTENSITY_INTERVAL_TRAINING
            "EXERCISE_TYPE_RUNNING" -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING
            "EXERCISE_TYPE_SKATING" -> ExerciseSessionRecord.EXERCISE_TYPE_SKATING
            "EXERCISE_TYPE_SOCCER" -> ExerciseSessionRecord.EXERCISE_TYPE_SOCCER
            "EXERCISE_TYPE_STRENGTH_TRAINING" -> ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING
            "EXERCISE_TYPE_SWIMMING_POOL" -> ExerciseSessionRecord.EXERCISE_TYPE_SWIMMING_POOL
            "EXERCISE_TYPE_TABLE_TENNIS" -> ExerciseSessionRecord.EXERCISE_TYPE_TABLE_TENNIS
            "EXERCISE_TYPE_TENNIS" -> ExerciseSessionRecord.EXERCISE_TYPE_TENNIS
            "EXERCISE_TYPE_TRAIL_RUNNING" -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING
            "EXERCISE_TYPE_TREADMILL" -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING_TREADMILL
            "EXERCISE_TYPE_WALKING" -> ExerciseSessionRecord.EXERCISE_TYPE_WALKING
            "EXERCISE_TYPE_WALKING_TREADMILL" -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING_TREADMILL
            "EXERCISE_TYPE_WORKOUT" -> ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT
            "EXERCISE_TYPE_YOGA" -> ExerciseSessionRecord.EXERCISE_TYPE_YOGA
            else -> -1
        }
    }
}
