package com.tuya.smart.theme.config.bean

import androidx.annotation.Keep

/**
 *  尺寸大小集合
 */
@Keep
data class SizeBean(
    var image:ImageSizeBean?=null,
    var padding:SpaceSizeBean?=null,
    var circle:CornerSizeBean?=null,
    var text:TextSizeBean?=null,
    var iconfont:IconFontSize?=null,
)
