/*
 * Sends commands and writes attributes to a device, with bodies encoded and decoded by the given
 * StructAdapters. MatterTraitFactory reads isTimedInteraction when it decodes trait payloads.
 */
package com.google.home.matter

import com.google.home.TraitStateInvalidation
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter

public interface MatterTraitClient : TraitStateInvalidation {
    val isTimedInteraction: Boolean
    suspend fun <REQUEST, RESPONSE> sendCommand(
        commandId: ScopedCommandId,
        requestAdapter: StructAdapter<REQUEST>,
        responseAdapter: StructAdapter<RESPONSE>,
        request: REQUEST,
        useTimedCommand: Boolean,
    ): RESPONSE

    suspend fun <T> writeAttributes(adapter: StructAdapter<T>, attributes: T, useTimedInteraction: Boolean)
}
