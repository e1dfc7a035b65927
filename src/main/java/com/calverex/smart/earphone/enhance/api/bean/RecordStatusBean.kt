package com.calverex.smart.earphone.enhance.api.bean

/**
 * Current Recording Status
 *
 * @param status Current recording status
 * @param duration Current recording duration
 * @param targetLanguage Current target language
 * @param originalLanguage Current original language
 */
data class RecordStatusBean(
    var status: Int,
    var duration: Long,
    var type: Int?,
    var transferType: Int?,
    var needTranslate: Boolean?,
    var originalLanguage: String?,
    var targetLanguage: String?,
    var currentRealTimeAsrId: String?,
    var recordId: String?,
    var devId: String?,
    var audioSource: Int?,
    var needTts: Boolean?,
    var businessType: Int?
)
