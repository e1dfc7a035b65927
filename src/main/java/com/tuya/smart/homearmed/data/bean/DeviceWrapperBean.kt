/*
 * Pairs a DeviceBean with a play flag and an optional cover Uri.
 */
package com.tuya.smart.homearmed.data.bean

import android.net.Uri
import com.calverex.smart.sdk.bean.DeviceBean

data class DeviceWrapperBean(
    var isPlay: Boolean = false,
    var coverUrl: Uri? = null,
    var deviceBean: DeviceBean
)
