/*
 * Immutable holder of device, record and request IDs, start time and channel.
 */
package com.calverex.smart.efficiency.translation.bean

class CreateAsrRecordParam(
    val deviceId : String,
    val recordId: String,
    val requestId : String,
    val beginTime : Long,
    val channel :Int
)
