package com.calverex.smart.common_card_api.weather.bean

import java.io.Serializable

/** One reading of the home's weather dashboard (temperature, humidity, air quality ...). */
data class DashBoardBean(
    val id: String?,
    val roomName: String?,
    val name: String?,
    val unit: String?,
    val value: String?,
    val icon: String?,
    val fieldName: String?,
    val show: Boolean
) : Serializable
