/*
 * Mutable card record; every field starts non-null, so a fresh instance needs no null checks.
 */
package com.calverex.smart.sdk.internal.bean

import androidx.annotation.Keep

@Keep
class PersistedCardData {
    var admin = false
    var memberId = 0
    var uid = ""
    var ownerId = ""
    var phoneKey: ByteArray = ByteArray(0)
    var localKey = ""
    var secKey = ""
    var hardwareId = 0
}
