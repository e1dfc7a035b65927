/*
 * Turns a watch's data-point map into health records and hands them to a health-connect service
 * for saving. The singleton's init fills an allowlist of data-point codes, asks the service for
 * its SDK status, and on status 0 queries granted permissions on an IO coroutine. resolve walks
 * the map, skips codes not on the allowlist, and builds a RecordData for each usable entry. Simple
 * numeric values are coerced to Float and renamed. Sleep, profile and exercise payloads go through
 * hexToBytes, SleepParse or SportParser, and some of them add extra records. Every record from one
 * call is saved in a single saveRecords request whose outcome is only logged.
 */
package com.calverex.smart.messagepush.notification

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.health.connect.api.HealthConnectService
import com.calverex.smart.health.connect.api.bean.DataBean
import com.calverex.smart.health.connect.api.bean.RecordData
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.messagepush.notification.utils.SleepParse
import com.calverex.smart.messagepush.notification.utils.SportParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Held as an object, so the allowlist, the lazily fetched service and the init-time status check
 * exist once per process, and run on first use of any member.
 */
object WatchHealthConnectController {
    val TAG: String? = WatchHealthConnectController::class.simpleName

    /**
     * Keys that resolve accepts. Every code added here has its own branch in resolve's when, so an
     * entry that passes the contains check always gets type-specific handling. A LinkedHashSet
     * keeps insertion order, which only matters if the set is ever iterated.
     */
    private val allowedDpCodes: MutableSet<String> = LinkedHashSet<String>()

    /**
     * Looked up by class name on first access. The cast is nullable, so every use goes through ?.
     * and a missing service quietly turns the status check, the permission query and the save into
     * no-ops.
     */
    private val healthConnectService by lazy {
        MicroContext.getService(HealthConnectService::class.java.name) as HealthConnectService?
    }

    /**
     * Runs once, when the object is first touched, usually from the first resolve call.
     */
    init {
        allowedDpCodes.add("walk_min")
        allowedDpCodes.add("calorie_min")
        allowedDpCodes.add("mileage_min")
        allowedDpCodes.add("heart_rate_min")
        allowedDpCodes.add("blood_oxygen_min")
        allowedDpCodes.add("blood_pre_low_min")
        allowedDpCodes.add("blood_pre_high_min")
        allowedDpCodes.add("body_temp_min")
        allowedDpCodes.add("sleep_report")
        allowedDpCodes.add("exercise_record_raw")
        allowedDpCodes.add("exercise_record_raw")
        allowedDpCodes.add("info_set")
        // Stays null if the service is missing, and then the status == 0 test below is false.
        val status: Int? = healthConnectService?.checkSdkStatus(
            MicroContext.getApplication().getApplicationContext()
        )
        L.i(
            TAG, "checkAvailability :" + status
        )
        // Only status 0 starts the permission query. Any other value, or null, is logged and
        // nothing else happens.
        if (status == 0) {
            // An unscoped IO coroutine, so init does not wait for it. The returned permissions are
            // not read here, and the call runs only for its effects inside the service.
            CoroutineScope(Dispatchers.IO).launch {
                healthConnectService?.getGrantedPermissions()
            }
        }
    }

    /**
     * Reads two hex digits per byte, e.g. "0aFF" gives [10, -1]. An odd-length string throws on
     * the last index, and a non-hex character throws from digitToInt; resolve catches both and
     * skips only that entry.
     */
    fun hexToBytes(hex: String): ByteArray {
        val len = hex.length
        val result = ByteArray(len / 2)
        for (i in 0..<len step 2) {
            // The high digit is shifted four bits and the low digit added. For example "FF" gives
            // 15 shl 4 + 15 = 255, and toByte wraps that to -1.
            result[i / 2] = ((hex[i].digitToInt(16) shl 4) + hex[i + 1].digitToInt(16)).toByte()
        }
        return result
    }

    /**
     * Converts one device report into records and saves them. It returns early when the map is
     * null or nothing usable remains, and it never reports success or failure to the caller.
     */
    fun resolve(devId: String, dpCodeMap: MutableMap<String, Any?>?) {
        // This outer catch covers everything not caught per entry, such as a throwing log call or
        // a failing save call. If it fires, the records built so far are dropped and nothing is
        // saved.
        try {
            L.i(TAG, "resolve devId:" + devId + " dpCodeMap :" + JSON.toJSONString(dpCodeMap))
            if (dpCodeMap == null) {
                L.w(TAG, "resolve devId:" + devId + " dpCodeMap is null")
                return
            }

            // Collects every record for this call. Extra records from info_set and
            // exercise_record_raw are added before the entry's own record, because that one is
            // added last.
            val records = ArrayList<RecordData?>()

            for (entry in dpCodeMap.entries) {
                if (allowedDpCodes.contains(entry.key)) {
                    // The clock is read again for each entry, so records from one call can differ
                    // in time by a few milliseconds.
                    val timeMillis = System.currentTimeMillis()
                    val data = RecordData()
                    data.dpCode = entry.key
                    data.time = timeMillis
                    data.endTime = timeMillis
                    // By default a record covers the minute that ends now, e.g. now = 1,000,000
                    // gives start 940,000 and end 1,000,000. The sleep and exercise branches
                    // replace these times.
                    data.startTime = timeMillis - 60000
                    data.devId = devId
                    when (entry.key) {
                        "walk_min" -> {
                            // Renamed to the service's code. The coercion below accepts Float,
                            // Double, Int or a numeric String, e.g. "12.5" becomes 12.5f. An
                            // unparsable string, null, or any other type, such as Long, skips the
                            // entry through continue.
                            data.dpCode = "steps"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            // A zero reading is not stored, so continue skips records.add(data)
                            // for this entry.
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "calorie_min" -> {
                            // Coercion and the zero check work as in walk_min, under the code
                            // "calories".
                            data.dpCode = "calories"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "mileage_min" -> {
                            // Coercion and the zero check work as in walk_min, under the code
                            // "distance".
                            data.dpCode = "distance"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "heart_rate_min" -> {
                            // Coercion and the zero check work as in walk_min, under the code
                            // "heart_rate".
                            data.dpCode = "heart_rate"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "blood_oxygen_min" -> {
                            // Coercion and the zero check work as in walk_min, under the code
                            // "blood_oxygen".
                            data.dpCode = "blood_oxygen"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "body_temp_min" -> {
                            // Coercion works as in walk_min. The value is then scaled before the
                            // zero check.
                            data.dpCode = "body_temp"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            // Readings of 100 or more are divided by ten, e.g. 365 becomes 36.5,
                            // while 37 stays 37. The zero check runs after scaling.
                            if (data.data >= 100) {
                                data.data = data.data / 10
                            }
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "blood_pre_low_min" -> {
                            // Unlike the branches above, this code is stored unchanged. Coercion
                            // and the zero check are the same.
                            data.dpCode = "blood_pre_low_min"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "blood_pre_high_min" -> {
                            // Stored under its own code unchanged, with the same coercion and zero
                            // check as walk_min.
                            data.dpCode = "blood_pre_high_min"
                            val value = entry.value
                            val intValue: Float
                            if (value is Float) {
                                intValue = value
                            } else if (value is Double) {
                                intValue = value.toFloat()
                            } else if (value is Int) {
                                intValue = value.toFloat()
                            } else if (value is String) {
                                intValue = (value.toFloatOrNull() ?: continue)
                            } else {
                                continue
                            }
                            data.data = intValue
                            if (data.data == 0.0f) {
                                continue
                            }
                        }

                        "sleep_report" -> {
                            // The value is treated as a hex string; a null or malformed value
                            // skips only this entry.
                            val res = try {
                                SleepParse.parse(hexToBytes(entry.value!!.toString()))
                            } catch (e: java.lang.Exception) {
                                continue
                            }
                            // A parse that yields no segments skips the entry, so only reports
                            // with at least one segment are stored.
                            if (res.segments.isNotEmpty()) {
                                data.dpCode = "sleep_report"
                                // The record starts ten minutes before the first segment's end,
                                // e.g. a first end of 600,000 ms gives a start of 0. It ends at
                                // the last segment's end.
                                data.startTime = res.segments.get(0).endTimeMillis - 1000 * 60 * 10
                                data.endTime = res.segments.get(res.segments.size - 1).endTimeMillis
                                val dataList: MutableList<DataBean> = ArrayList()
                                // Each stage starts where the previous one ended, so the stages
                                // chain from the record's start through every segment end in
                                // order.
                                var startTiem = data.startTime
                                for (item in res.segments) {
                                    val dataBean = DataBean()
                                    // Every SleepState the parser returns gets a stage key here. A
                                    // state outside these four would leave typeKey at whatever
                                    // DataBean sets by default.
                                    when (item.state) {
                                        SleepParse.SleepState.AWAKE -> {
                                            dataBean.typeKey = "STAGE_TYPE_AWAKE"
                                        }

                                        SleepParse.SleepState.LIGHT -> {
                                            dataBean.typeKey = "STAGE_TYPE_LIGHT"
                                        }

                                        SleepParse.SleepState.DEEP -> {
                                            dataBean.typeKey = "STAGE_TYPE_DEEP"
                                        }

                                        SleepParse.SleepState.REM -> {
                                            dataBean.typeKey = "STAGE_TYPE_REM"
                                        }
                                    }
                                    dataBean.start_time = startTiem
                                    dataBean.end_time = item.endTimeMillis
                                    // If a segment's end is not after the running start, for
                                    // example two segments with the same end, the stage is given a
                                    // five-minute span ending at its end so that start stays
                                    // before end.
                                    if (dataBean.start_time >= dataBean.end_time) {
                                        dataBean.start_time = dataBean.end_time - 1000 * 60 * 5
                                    }
                                    // Moves the running start to this segment's end, even when the
                                    // guard above changed start_time.
                                    startTiem = item.endTimeMillis
                                    dataList.add(dataBean)
                                }
                                data.dataList = dataList
                            } else {
                                continue
                            }
                        }

                        "info_set" -> {
                            // A null or malformed hex value skips the entry. The whole call is not
                            // abandoned.
                            val bytes = try {
                                hexToBytes(entry.value!!.toString())
                            } catch (e: java.lang.Exception) {
                                continue
                            }
                            // At least four bytes are needed because indices 2 and 3 are read.
                            // Shorter payloads are skipped.
                            if (bytes.size > 3) {
                                // Masking with 0xFF reads the byte as unsigned, e.g. byte -76
                                // becomes 180 rather than a negative value.
                                val height = bytes[2].toInt() and 0xFF
                                val weight = bytes[3].toInt() and 0xFF

                                // The entry's own record is reused for height, and a second record
                                // for weight is built with the same one-minute window and device
                                // id.
                                data.dpCode = "height"
                                data.data = height.toFloat()
                                val data1 = RecordData()
                                data1.time = timeMillis
                                data1.endTime = timeMillis
                                data1.startTime = timeMillis - 60000
                                data1.devId = devId
                                data1.dpCode = "weight"
                                data1.data = weight.toFloat()
                                // Weight is added now, so it comes before the height record that
                                // the final records.add(data) appends.
                                records.add(data1)
                            } else {
                                continue
                            }
                        }

                        "exercise_record_raw" -> {
                            // A null result from SportParser, or a null, malformed or short
                            // value, means the entry is skipped; otherwise the session gets one
                            // record, plus one summary record for each nonzero total.
                            val sportRecord = try {
                                // The raw value is passed as a string. Unlike sleep_report and
                                // info_set, it does not go through hexToBytes first.
                                SportParser.parse(entry.value!!.toString())
                            } catch (e: java.lang.Exception) {
                                continue
                            }
                            if (sportRecord != null) {
                                data.dpCode = "exercise_record_raw"

                                // The session record takes its times from the parsed session, not
                                // from now, and its single DataBean carries the sport type name
                                // over the same span.
                                data.startTime = sportRecord.startTimeMillis
                                data.time = sportRecord.startTimeMillis
                                data.endTime = sportRecord.endTimeMillis
                                val dataList: MutableList<DataBean> = ArrayList()
                                val dataBean = DataBean()
                                dataBean.typeKey = sportRecord.typeName
                                dataBean.start_time = sportRecord.startTimeMillis
                                dataBean.end_time = sportRecord.endTimeMillis
                                dataList.add(dataBean)
                                data.dataList = dataList
                                // Each summary record spans the whole session and carries one
                                // total as its value. Totals equal to zero are not stored.
                                if (sportRecord.distanceMeters != 0) {
                                    L.i(
                                        TAG,
                                        "resolve devId:" + devId + " DP_EXERCISE_RECORD_RAW carry DP_DISTANCE"
                                    )
                                    val tempData = RecordData()
                                    tempData.startTime = sportRecord.startTimeMillis
                                    tempData.time = sportRecord.startTimeMillis
                                    tempData.endTime = sportRecord.endTimeMillis
                                    tempData.data = sportRecord.distanceMeters.toFloat()
                                    tempData.dpCode = "distance"
                                    records.add(tempData)
                                }
                                if (sportRecord.calories != 0) {
                                    L.i(
                                        TAG,
                                        "resolve devId:" + devId + " DP_EXERCISE_RECORD_RAW carry DP_CALORIES"
                                    )
                                    val tempData = RecordData()
                                    tempData.startTime = sportRecord.startTimeMillis
                                    tempData.time = sportRecord.startTimeMillis
                                    tempData.endTime = sportRecord.endTimeMillis
                                    tempData.data = sportRecord.calories.toFloat()
                                    tempData.dpCode = "calories"
                                    records.add(tempData)
                                }
                                if (sportRecord.steps != 0) {
                                    L.i(
                                        TAG,
                                        "resolve devId:" + devId + " DP_EXERCISE_RECORD_RAW carry DP_STEPS"
                                    )
                                    val tempData = RecordData()
                                    tempData.startTime = sportRecord.startTimeMillis
                                    tempData.time = sportRecord.startTimeMillis
                                    tempData.endTime = sportRecord.endTimeMillis
                                    tempData.data = sportRecord.steps.toFloat()
                                    tempData.dpCode = "steps"
                                    records.add(tempData)
                                }
                                if (sportRecord.avgHeartRate != 0) {
                                    L.i(
                                        TAG,
                                        "resolve devId:" + devId + " DP_EXERCISE_RECORD_RAW carry DP_HEART_RATE"
                                    )
                                    val tempData = RecordData()
                                    tempData.startTime = sportRecord.startTimeMillis
                                    tempData.time = sportRecord.startTimeMillis
                                    tempData.endTime = sportRecord.endTimeMillis
                                    tempData.data = sportRecord.avgHeartRate.toFloat()
                                    tempData.dpCode = "heart_rate"
                                    records.add(tempData)
                                }
                            } else {
                                continue
                            }
                        }
                    }
                    // The entry's main record goes last, after any extra records its branch added.
                    // Branches that called continue never reach this line.
                    records.add(data)
                }
            }


            // When every entry was filtered out or skipped, nothing is sent to the service.
            if (records.isEmpty()) {
                L.w(TAG, "resolve devId:" + devId + " records is isEmpty")
                return
            }
            // The save is asynchronous and the callback only logs, so resolve returns before the
            // outcome is known. With no service, the call is skipped without a log line.
            healthConnectService?.saveRecords(
                records, object : IThingResultCallback<Boolean> {
                    // The reported size includes the extra height, weight and exercise summary
                    // records, not just the accepted map entries.
                    override fun onSuccess(result: Boolean?) {
                        L.i(
                            TAG,
                            "insertRecords success devId:" + devId + " records size:" + records.size
                        )
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(
                            TAG,
                            "insertRecords error devId:" + devId + " errorCode:" + code + " errorMessage: " + error
                        )
                    }
                })
        } catch (e: java.lang.Exception) {
            // The stack trace is printed and the exception is not rethrown, so callers cannot tell
            // that the batch was dropped.
            e.printStackTrace()
        }
    }
}
