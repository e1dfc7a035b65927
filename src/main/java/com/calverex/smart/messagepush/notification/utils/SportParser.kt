/*
 * Turns a hex-encoded sport record from the device into a SportRecord. The string is split into
 * bytes, which are read in order through a big-endian ByteBuffer following the layout described
 * above. The date bytes are combined through Calendar into a start time, and the end time is
 * derived from that start time plus the duration. The exercise code is looked up in
 * exerciseTypeNames to get a display name.
 */
package com.calverex.smart.messagepush.notification.utils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar

/*
 * 此文档描述运动数据的一个Blob包，其构成如下：
 *
 * | exerciseType | year | month | day | hour | minter | second | duration(BE) | distance(BE) | calories(BE) | steps(BE) | heart_max | heart_avg | heart_min |
 *
 * 其中：
 *
 * | Name         | Bytes | Comments                                           |
 * |--------------|-------|----------------------------------------------------|
 * | exerciseType | u8    | 运动类型                                           |
 * | duration     | s32   | 发送字段的运动周期                                 |
 * | distance     | s32   | 运动累计距离                                       |
 */
object SportParser {


    /**
     * Covers codes 1 to 22 of the first byte; parse gives any other code an empty typeName.
     */
    private val exerciseTypeNames = mapOf(
        1 to "EXERCISE_TYPE_WALKING",
        2 to "EXERCISE_TYPE_RUNNING",
        3 to "EXERCISE_TYPE_TREADMILL",
        4 to "EXERCISE_TYPE_HIKING",
        5 to "EXERCISE_TYPE_TRAIL_RUNNING",
        6 to "EXERCISE_TYPE_HALF_MARATHON",
        7 to "EXERCISE_TYPE_FULL_MARATHON",
        8 to "EXERCISE_TYPE_JUMP_ROPE",
        9 to "EXERCISE_TYPE_BADMINTON",
        10 to "EXERCISE_TYPE_BASKETBALL",
        11 to "EXERCISE_TYPE_CYCLING",
        12 to "EXERCISE_TYPE_SKATING",
        13 to "EXERCISE_TYPE_STRENGTH_TRAINING",
        14 to "EXERCISE_TYPE_YOGA",
        15 to "EXERCISE_TYPE_TENNIS",
        16 to "EXERCISE_TYPE_TABLE_TENNIS",
        17 to "EXERCISE_TYPE_SOCCER",
        18 to "EXERCISE_TYPE_SWIMMING_POOL",
        19 to "EXERCISE_TYPE_SEXUAL_ACTIVITY",
        20 to "EXERCISE_TYPE_BIKING_STATIONARY",
        21 to "EXERCISE_TYPE_WALKING_TREADMILL",
        22 to "EXERCISE_TYPE_WORKOUT"
    )

    data class SportRecord(
        val typeCode: Int,
        val typeName: String,
        val startTimeMillis: Long,
        val endTimeMillis: Long,
        val durationSeconds: Int,
        val distanceMeters: Int,
        val calories: Int,
        val steps: Int,
        val maxHeartRate: Int,
        val avgHeartRate: Int,
        val minHeartRate: Int
    )

    /**
     * Needs at least 26 bytes (52 hex characters): seven single bytes, four 4-byte ints, then
     * three heart-rate bytes. A shorter string throws BufferUnderflowException and a non-hex pair
     * throws NumberFormatException, so callers must handle exceptions; trailing extra bytes are
     * ignored.
     */
    fun parse(hexString: String): SportRecord? {

        // Each two-character chunk becomes one byte, e.g. "FF" is 255, which wraps to -1 as a
        // Byte; the later "and 0xFF" masks restore the 0..255 range.
        val byteArray = hexString.chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()

        val buffer = ByteBuffer.wrap(byteArray).order(ByteOrder.BIG_ENDIAN)

        // 读取字段
        val exerciseType = buffer.get().toInt() and 0xFF

        // The year is stored as an offset from 2000, e.g. 0x18 = 24 gives 2024.
        val yearOffset = buffer.get().toInt() and 0xFF
        val month = buffer.get().toInt() and 0xFF
        val day = buffer.get().toInt() and 0xFF
        val hour = buffer.get().toInt() and 0xFF
        val minute = buffer.get().toInt() and 0xFF
        val second = buffer.get().toInt() and 0xFF

        // 计算时间戳
        val calendar = Calendar.getInstance().apply {
            set(2000 + yearOffset, month - 1, day, hour, minute, second)
            set(Calendar.MILLISECOND, 0)
        }
        // Calendar months start at 0, hence month - 1, and the fields are read in the device's
        // default time zone; milliseconds are zeroed because getInstance starts from the current
        // time.
        val startTimeMillis = calendar.timeInMillis

        // 后面字段
        val duration = buffer.int  // 单位秒
        val distance = buffer.int  // 单位米
        // Calories and steps are signed 32-bit big-endian values, like duration and distance.
        val calories = buffer.int
        val steps = buffer.int

        // The heart rates are single unsigned bytes, so each lies in 0..255.
        val heartMax = buffer.get().toInt() and 0xFF
        val heartAvg = buffer.get().toInt() and 0xFF
        val heartMin = buffer.get().toInt() and 0xFF


        // The end time multiplies in Long, so a large duration cannot overflow Int; e.g. duration
        // 3600 gives startTimeMillis + 3,600,000.
        return SportRecord(
            typeCode = exerciseType,
            typeName = exerciseTypeNames[exerciseType] ?: "",
            startTimeMillis = startTimeMillis,
            endTimeMillis = startTimeMillis + duration * 1000L,
            durationSeconds = duration,
            distanceMeters = distance,
            calories = calories,
            steps = steps,
            maxHeartRate = heartMax,
            avgHeartRate = heartAvg,
            minHeartRate = heartMin,
        )
    }
}
