/*
 * Card details where the numeric fields use -1 and phoneKey uses null for unset; equals and
 * hashCode both use the same five fields.
 */
package com.calverex.smart.sdk.internal.bean

import androidx.annotation.Keep

@Keep
data class PersistedCardDetails(
    var isAdmin: Boolean = false,
    var memberId: Int = -1,
    var phoneKey: ByteArray? = null,
    var hardwareId: Int = -1,
    var activeTime: Long = -1L
) {
    // phoneKey is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and subclasses, which the cast below relies on.
        if (javaClass != other?.javaClass) return false
        other as PersistedCardDetails
        if (isAdmin != other.isAdmin) return false
        if (memberId != other.memberId) return false
        if (hardwareId != other.hardwareId) return false
        if (activeTime != other.activeTime) return false
        // contentEquals returns true for two null arrays, so unset keys match.
        if (!phoneKey.contentEquals(other.phoneKey)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isAdmin.hashCode()
        result = 31 * result + memberId
        result = 31 * result + hardwareId
        result = 31 * result + activeTime.hashCode()
        // A null phoneKey hashes as 0, consistent with equals treating two null keys as equal.
        result = 31 * result + (phoneKey?.contentHashCode() ?: 0)
        return result
    }
}
