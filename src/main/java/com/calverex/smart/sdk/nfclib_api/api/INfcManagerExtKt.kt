/*
 * Turns the callback-based card action and provisioning calls into Flows: each collection starts a
 * new task, forwards every state through trySend, closes on a terminal state and cancels the task
 * via its Cancellable once collection ends.
 */
@file:JvmName("INfcManagerExtKt")

package com.calverex.smart.sdk.nfclib_api.api

import com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin
import com.calverex.smart.sdk.nfclib_api.bean.CardActionData
import com.calverex.smart.sdk.nfclib_api.bean.NfcActionState
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun IThingNfcPlugin.performCardActionFlow(cardData: CardActionData): Flow<NfcActionState> = callbackFlow {
    val cancellable = performCardAction(cardData) { state ->
        trySend(state)
        // Success and Failure end the flow, so the collector finishes without waiting.
        if (state is NfcActionState.Success || state is NfcActionState.Failure) {
            close()
        }
    }
    // Suspends until close or collector cancellation, then cancels the task.
    awaitClose { cancellable.cancel() }
}

fun IThingNfcPlugin.provisionDeviceFlow(provisioningInfo: ProvisioningInfo): Flow<ProvisioningState> = callbackFlow {
    val cancellable = provisionDevice(provisioningInfo) { state ->
        trySend(state)
        if (state is ProvisioningState.Completed || state is ProvisioningState.Failure) {
            close()
        }
    }
    awaitClose { cancellable.cancel() }
}
