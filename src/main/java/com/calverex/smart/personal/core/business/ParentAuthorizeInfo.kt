/*
 * Carries the parent authorization record that ParentCertificationBusiness asks asyncRequest to
 * produce, and @Keep stops code shrinkers from removing or renaming it.
 */
package com.calverex.smart.personal.core.business

import androidx.annotation.Keep

@Keep
data class ParentAuthorizeInfo(
    val uid: String,
    val authorizeResult: Int,
    val expireTime: Long,
    val verifyType: Int
) {
    override fun toString(): String {
        return "ParentAuthorizeInfo(uid=$uid, authorizeResult=$authorizeResult, expireTime=$expireTime, verifyType=$verifyType)"
    }
}
