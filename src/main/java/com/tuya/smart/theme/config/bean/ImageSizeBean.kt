package com.tuya.smart.theme.config.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * 图片大小
 */
@Keep
data class ImageSizeBean (
    @JSONField(name = "I1")
    var i1:Float?=null,
    @JSONField(name = "I2")
    var i2:Float?=null,
    @JSONField(name = "I3")
    var i3:Float?=null,
    @JSONField(name = "I4")
    var i4:Float?=null,
    @JSONField(name = "I5")
    var i5:Float?=null,
    @JSONField(name = "I6")
    var i6:Float?=null,
    @JSONField(name = "I7")
    var i7:Float?=null,
)
