/*
 * Suspends for updateFlow's first value, then calls function with that value followed by trait.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.Trait
import kotlinx.coroutines.flow.first

internal suspend fun BaseDeviceControl.TraitAttribute<Trait, Any>.rateLimitedUpdateUpstreamBlock(
    function: suspend (Trait, Any) -> Unit,
    trait: Any
) = updateFlow.first().run { function.invoke(this, trait) }
