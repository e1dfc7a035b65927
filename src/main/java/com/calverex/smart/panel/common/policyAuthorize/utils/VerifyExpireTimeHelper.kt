/*
 * Reports whether the given millisecond timestamp is strictly before now.
 */
package com.calverex.smart.panel.common.policyAuthorize.utils

object VerifyExpireTimeHelper {
    fun isExpired(expireTime: Long): Boolean {
        return expireTime < System.currentTimeMillis()
    }
}
