/*
 * Base for Matter traits that forward every device call to the MatterTraitClient they were built
 * with. sendRequest and writeAttributes pass straight through, with sendRequest reordering its
 * arguments into the client's order. sendCommand is sendRequest with a fixed response adapter, so
 * callers need no response type of their own.
 */
package com.google.home.matter

import com.google.home.Trait.TraitMetadata
import com.google.home.TraitStateInvalidation
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter

public abstract class MatterTraitImpl(
    override val metadata: TraitMetadata,
    val client: MatterTraitClient,
) : MatterTrait,
    TraitStateInvalidation {

    suspend fun <REQUEST, RESPONSE> sendRequest(
        commandId: ScopedCommandId,
        request: REQUEST,
        requestAdapter: StructAdapter<REQUEST>,
        responseAdapter: StructAdapter<RESPONSE>,
        useTimedCommand: Boolean,
    ): RESPONSE = client.sendCommand(commandId, requestAdapter, responseAdapter, request, useTimedCommand)

    suspend fun <REQUEST> sendCommand(
        commandId: ScopedCommandId,
        request: REQUEST,
        requestAdapter: StructAdapter<REQUEST>,
        useTimedCommand: Boolean,
    ) {
        // NoOpAdapter decodes any reply as an empty NoData, which is then dropped.
        sendRequest(commandId, request, requestAdapter, NoOpAdapter, useTimedCommand)
    }

    suspend fun <T> writeAttributes(adapter: StructAdapter<T>, attributes: T, useTimedInteraction: Boolean) {
        client.writeAttributes(adapter, attributes, useTimedInteraction)
    }
}
