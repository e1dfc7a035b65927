/*
 * Passes updateFlow's first value and the enabled flag to function, suspending until a value
 * arrives.
 */
package com.calverex.smart.google.home.data.devicecontrol

import kotlinx.coroutines.flow.first

internal suspend fun BaseDeviceControl.TraitAttribute<*, *>.rateLimitedToggleUpstreamBlock(
    function: suspend (Any?, Boolean) -> Unit,
    enabled: Boolean
) = updateFlow.first().run { function.invoke(this, enabled) }
