package com.google.home.google

import com.google.home.Trait

/**
 * An implementation of the Platform Trait pattern. For more info, see [Trait].
 */
public abstract class PlatformTrait(
  public override val metadata: Trait.TraitMetadata,
  private val traitClient: PlatformTraitClient,
) : Trait {

  /** Send a command and parse its response with [responseParser]. */
  protected suspend fun <REQUEST, RESPONSE> sendCommand(
    commandId: String,
    request: PlatformTraitPayload<REQUEST>,
    responseParser: Parser<RESPONSE>,
  ): RESPONSE = traitClient.sendCommand(commandId, request, responseParser)

  /** Send a command whose response is read with a NoOp response parser. */
  protected suspend fun <REQUEST> sendCommand(
    commandId: String,
    request: PlatformTraitPayload<REQUEST>,
  ) {
    // The response is discarded, so any reply from the client is read with a parser that yields
    // nothing.
    traitClient.sendCommand(commandId, request, NoOpParser())
  }

  /**
   * Commands that carry no arguments still send an empty payload, since the client always expects
   * one.
   */
  protected suspend fun sendCommand(commandId: String) {
    traitClient.sendCommand(commandId, EmptyPlatformTraitPayload(), NoOpParser())
  }
}
