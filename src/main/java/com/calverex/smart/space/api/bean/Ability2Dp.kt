package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 能力DP对应关系
 * @param devId 设备id
 * @param pid ppid
 * @param dpId dpid
 * @param dpCode dpcode
 * @param functionJsonStr 跨品类抽象dp function 脚本
 * @param paramKey function有多参数时，进行区分的key
 */
@Keep
data class Ability2Dp(
    val devId: String?,
    val dpCode: String?,
    val dpId: Int?,
    val functionJsonStr: String?,
    val paramKey: String?,
    val pid: String?
) : Serializable
