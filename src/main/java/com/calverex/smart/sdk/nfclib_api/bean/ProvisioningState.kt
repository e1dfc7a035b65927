/*
 * Closed set of provisioning states, in which only Failure carries data, a reason string, so a
 * when over it needs no else branch.
 */
package com.calverex.smart.sdk.nfclib_api.bean

sealed class ProvisioningState {
    object Idle : ProvisioningState()
    object Connecting : ProvisioningState()
    object GeneratingNdef : ProvisioningState()
    object WritingToDevice : ProvisioningState()
    object Completed : ProvisioningState()
    data class Failure(val reason: String) : ProvisioningState()
}
