/*
 * Describes one record as a single immutable value: its identity, descriptive fields, sync state,
 * AI task statuses and timestamps. Only recordId is required, so a payload that fills few fields
 * still builds an instance.
 */
package com.calverex.smart.ai.audio.sync.bean

/**
 * As a data class, equality compares every field, so two copies of the same recordId differ once
 * any status changes.
 */
data class RecordBaseInfo(
    // 核心标识
    val recordId: String,
    val uid: String?,
    val ownerId: String?,
    val deviceId: String?,
    val deviceUniqueId: String?,

    // 基础信息
    val name: String?,
    val description: String?,
    val recordTime: Long?,
    val duration: Int?,
    val recordType: Int?,
    val source: Int?,
    val extraInfo: String?,
    val attribute: Long?,
    val orderWeight: Int?,

    // 同步关键字段
    val syncStatus: Int?,
    val syncBatchNo: String?,
    val syncFailedReason: String?,

    // AI 能力状态
    val translateStatus: Int?,
    val summaryStatus: Int?,
    val transcriptionStatus: Int?,
    val origLang: String?,
    val targetLang: String?,

    // 时间戳
    val gmtCreate: Long?,
    val gmtModified: Long?,

)
