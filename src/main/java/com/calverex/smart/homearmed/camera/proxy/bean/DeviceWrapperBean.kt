/*
 * Mutable holder pairing a device bean with a play flag and an optional cover image Uri.
 */
package com.calverex.smart.homearmed.camera.proxy.bean

import android.net.Uri
import com.calverex.smart.sdk.bean.DeviceBean

data class DeviceWrapperBean(
        var isPlay : Boolean = false,
        var coverUrl : Uri ?= null,
        var deviceBean :DeviceBean
)
