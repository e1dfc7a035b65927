package com.calverex.smart.health.ai.data.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class UserInfoData(
    @PrimaryKey
    var id: Long = 0,
    var userName: String?,
    var sex: Int,
    var birthday: Long,
    var height: Float,
    var stepTarget: Int,
    var calorieTarget: Int,
    var mileageTarget: Int,
    var extInfo: String?
)
