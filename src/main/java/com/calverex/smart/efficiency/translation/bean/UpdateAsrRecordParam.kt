/*
 * Holds a request ID plus a nullable end time, asr, text and status.
 */
package com.calverex.smart.efficiency.translation.bean

class UpdateAsrRecordParam(
    val requestId: String,
    val endTime : Long?,
    val asr :String?,
    val text : String?,
    val status : Int?,
)
