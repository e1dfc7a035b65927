package com.tuya.smart.theme.config.bean

import androidx.annotation.Keep

/**
 *  手机与平板的尺寸配置
 */
@Keep
data class SizeConfigBean(
    var phone: SizeBean?=null,
    var pad: SizeBean?=null
)
