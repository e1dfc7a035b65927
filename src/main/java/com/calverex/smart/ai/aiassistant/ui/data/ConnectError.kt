/*
 * Value object pairing a connection state with an error code. Two instances are equal when both
 * ints match, and hashCode stays consistent with that.
 */
package com.calverex.smart.ai.aiassistant.ui.data

class ConnectError(
    private val connectState: Int,
    private val connectErrorCode: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectError) return false

        return connectState == other.connectState &&
                connectErrorCode == other.connectErrorCode
    }

    /**
     * Example: state 2 and code 5 give 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = connectState
        result = 31 * result + connectErrorCode
        return result
    }

    override fun toString(): String {
        return "ConnectError(state=$connectState, errorCode=$connectErrorCode)"
    }
}
