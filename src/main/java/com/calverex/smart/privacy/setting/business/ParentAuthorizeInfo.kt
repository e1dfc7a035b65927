/*
 * Parent authorization details from the info request; @Keep stops code shrinking from renaming or
 * removing the class.
 */
package com.calverex.smart.privacy.setting.business

import androidx.annotation.Keep

@Keep
data class ParentAuthorizeInfo(
    val uid: String,
    val authorizeResult: Int,
    val expireTime: Long,
    val verifyType: Int
)
