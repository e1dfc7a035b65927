package com.calverex.smart.advertisement.util

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig

/**
 * 获取 Banner 关闭状态的唯一标识 key
 */
fun PidAdvertiseConfig.bannerCloseKey(): String =
    "pid_banner_close_${bannerCode}_${operatorTime}"
