package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Trait
import kotlinx.coroutines.flow.first

/**
 * Suspends until the trait flow yields a value, so the update runs against that trait.
 */
internal suspend fun <T : Trait, R>  BaseDeviceControl.TraitAttribute<T,R>.updateUpstream(requestUpdate: suspend (T) -> Unit) {
    // Takes the trait from the attribute's flow and runs the update with it.
    requestUpdate(updateFlow.first())
}
