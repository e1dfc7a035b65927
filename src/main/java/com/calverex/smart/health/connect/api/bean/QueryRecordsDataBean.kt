/*
 * Flat result row for queried records: every field is nullable or defaults to an empty list, so
 * one shape can carry plain readings, blood pressure, sleep stage breakdowns and activity totals.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.calverex.smart.health.connect.api.bean

import androidx.annotation.Keep

@Keep
data class QueryRecordsDataBean(
    var time: Long? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var value: Float? = null,
    var diastolic: Double? = null, // 舒张压
    var systolic: Double? = null, // 收缩压
    var stageList: ArrayList<StageBean> = arrayListOf(), // 睡眠阶段列表
    var sleepTotal: Long? = null, // 睡眠总时长
    var sleepDeep: Long? = null, // 睡眠深睡时长
    var sleepLight: Long? = null, // 睡眠浅睡时长
    var sleepRem: Long? = null, // 睡眠Rem时长
    var sleepWake: Long? = null, // 睡眠清醒时长
    var sleepContent: String? = null,
    var duration: Long? = null,
    var type: String? = null,
    var step: Long? = null,
    var calorie: Long? = null,
    var mileage: Long? = null,
    var extInfo:String? = null,
)
