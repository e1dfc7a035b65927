/*
 * Room entity for one BpgTrendData row, keyed by uuid; day is the column the DAO sorts and filters
 * on.
 */
package com.calverex.smart.health.ai.data.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class BpgTrendData(
    @PrimaryKey
    var uuid: String,
    var devId: String?,
    var sys: Int,
    var dia: Int,
    var pulse: Int,
    var arr: Int,
    var day: String?,
    var extInfo: String?,
    var gmtModified: Long,
    var gmtCreate: Long
)
