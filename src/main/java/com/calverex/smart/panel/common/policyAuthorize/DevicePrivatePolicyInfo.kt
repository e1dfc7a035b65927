package com.calverex.smart.panel.common.policyAuthorize

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Desc: 设备相关隐私协议信息
 */
@Keep
@Parcelize
data class DevicePrivatePolicyInfo(
    val title: String?,            // 协议标题
    val agreementCode: String?,    // 协议code
    val explain: String?,          // 协议描述
    val version: String?,          // 协议版本号
    val url: String?               // 协议链接
) : Parcelable
