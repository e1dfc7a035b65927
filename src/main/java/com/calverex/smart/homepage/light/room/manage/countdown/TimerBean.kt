package com.calverex.smart.homepage.light.room.manage.countdown

/**
 * 倒计时数据载体，记录设备或分组的 Id 及剩余时间。
 */
data class TimerBean(
    val devOrGroupId: String,
    val time: Long,
)
