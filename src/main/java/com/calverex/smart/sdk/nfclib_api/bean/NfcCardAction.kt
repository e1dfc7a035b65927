/*
 * Holds the inputs for one NFC card action: its type, ids, admin flag, a byte-array phone key and
 * optional owner and key strings. Equality and hashing are written by hand so that two instances
 * holding equal phoneKey bytes count as equal. This keeps the class usable in sets and as a map
 * key.
 */
package com.calverex.smart.sdk.nfclib_api.bean

data class NfcCardAction(val action: ActionType,
                         val uid: String,
                         val devId: String,
                         val isAdmin: Boolean,
                         val memberId: Int,
                         val phoneKey: ByteArray,
                         val hardwareId: Int,
                         val ownerId:String? = null,
                         val localKey: String? = null,
                         val secKey: String? = null) {

    // phoneKey is compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check rejects null and subclasses, so only exact NfcCardAction instances
        // can be equal.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as NfcCardAction

        if (isAdmin != other.isAdmin) return false
        if (memberId != other.memberId) return false
        if (action != other.action) return false
        if (uid != other.uid) return false
        if (devId != other.devId) return false
        if (!phoneKey.contentEquals(other.phoneKey)) return false
        if (ownerId != other.ownerId) return false
        if (localKey != other.localKey) return false
        if (secKey != other.secKey) return false
        return hardwareId == other.hardwareId
    }

    /**
     * Folds in every field that equals compares, so equal instances share a hash. Each null string
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = isAdmin.hashCode()
        result = 31 * result + memberId
        result = 31 * result + action.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + devId.hashCode()
        // contentHashCode pairs with contentEquals, so arrays with the same bytes give the same
        // hash.
        result = 31 * result + phoneKey.contentHashCode()
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (localKey?.hashCode() ?: 0)
        result = 31 * result + (secKey?.hashCode() ?: 0)
        result = 31 * result + hardwareId
        return result
    }
}
