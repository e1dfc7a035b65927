/*
 * Mutable holder for a request id, its retry count and a countdown time.
 */
package com.calverex.smart.earphone.enhance.manager.bean

class AsrParam(
    var currentRequestId: String,
    var retryCount: Int,
    var countdownTimer: Long // 倒计时时间
)
