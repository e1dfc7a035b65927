/*
 * Suspends until updateFlow emits, then calls function with that first value only.
 */
package com.calverex.smart.google.home.data.devicecontrol

import kotlinx.coroutines.flow.first

internal suspend fun BaseDeviceControl.TraitAttribute<*, *>.rateLimitedUpdateUpstreamAction(
    function: suspend (Any?) -> Unit,
) = updateFlow.first().run { function.invoke(this) }
