/*
 * Carries one request's speech data with its audio tag and device; it compares by identity, not by
 * value.
 */
package com.calverex.smart.earphone.enhance.asr.bean

class TTSDataBean(
    val requestId: String,
    val data: String,
    val audioTag: Int,
    val deviceId: String
)
