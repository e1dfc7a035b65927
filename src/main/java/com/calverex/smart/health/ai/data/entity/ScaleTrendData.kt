/*
 * Room entity for one ScaleTrendData row keyed by uuid; ScaleTrendDao orders and range-filters
 * these rows by day.
 */
package com.calverex.smart.health.ai.data.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class ScaleTrendData(
    @PrimaryKey
    var uuid: String,
    var devId: String?,
    var weight: Float,
    var bodyR: Int,
    var heart: Int,
    var day: String?,
    var extInfo: String?,
    var gmtModified: Long,
    var gmtCreate: Long
)
