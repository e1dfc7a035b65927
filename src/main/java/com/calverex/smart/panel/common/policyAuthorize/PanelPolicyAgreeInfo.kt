package com.calverex.smart.panel.common.policyAuthorize

import androidx.annotation.Keep

/**
 * Desc: 设备隐私协议信息
 */
@Keep
data class PanelPolicyAgreeInfo(
    val uid: String,            // 用户id
    val bizId: String,          // bizId
    val agreeResult: Int?,        // 协议同意状态
    val agreementCodeList: List<String>? // 协议信息
)
