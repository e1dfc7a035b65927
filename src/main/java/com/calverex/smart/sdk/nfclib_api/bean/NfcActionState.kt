/*
 * Closed set of NFC action states, where only Success and Failure carry data.
 */
package com.calverex.smart.sdk.nfclib_api.bean

sealed class NfcActionState {
    object Idle : NfcActionState()
    object PreparingAction : NfcActionState()

    object ParsingNfcData : NfcActionState()

    object AwaitingConfirmation : NfcActionState()

    data class Success(val durationMs: Long) : NfcActionState()

    /**
     * Code defaults to -1 when none is given.
     */
    data class Failure(val reason: String, val code: Int = -1) : NfcActionState()
}
