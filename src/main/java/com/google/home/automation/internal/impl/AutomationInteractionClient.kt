/*
 * Builds Home automation commands as protobuf messages, sends them through the interaction client
 * held by the HomeManagerImpl, and turns the replies back into Automation objects. Every request
 * follows the same path: build a trait message, encode its bytes with encodePayload, pair it with
 * a type URL from buildTypeUrl inside a zzlu, send it in a zzkl through
 * interactionClientFlow().value, then decode the reply's zzb().zzc() string with decodePayload and
 * parse it. AutomationFlags decides on each call whether create and update use the platform or the
 * legacy internal traits, and where a newly created automation is read back from. Failures that
 * are caught become an automation built by createErrorAutomation. Listing and discovery return
 * empty sets instead, and the stop, execute and delete commands ignore the reply.
 */
package com.google.home.automation.internal.impl

import com.google.android.gms.internal.home.zzib
import com.google.android.gms.internal.home.zzkl
import com.google.android.gms.internal.home.zzkm
import com.google.android.gms.internal.home.SerializationFormat
import com.google.android.gms.internal.home.zzls
import com.google.android.gms.internal.home.zzlu
import com.google.android.gms.internal.home.zzlv
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.automation.Automation
import com.google.home.automation.BaseAutomation
import com.google.home.automation.NodeCandidate
import com.google.home.automation.serialization.AutomationCandidateConverter
import com.google.home.automation.serialization.AutomationConverter
import com.google.home.google.AutomationExecutionTrait
import com.google.home.internal.impl.HomeManagerImpl
import com.google.home.platform.traits.AutomationDiscoveryTrait
import com.google.home.platform.traits.AutomationLifecycleTrait
import com.google.home.platform.traits.AutomationManagerTrait
import com.google.home.platform.traits.automation.AutomationEntityTrait
import com.google.home.platform.traits.automation.AutomationManagementTrait
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * A client that sends automation commands through the [HomeManager].
 *
 * @property homeManager The [HomeManager] instance used by the client.
 */
internal class AutomationInteractionClient(val homeManager: HomeManager) {
  /**
   * Same instance as this. It is passed as the client argument to AutomationImpl and
   * AutomationConverter.
   */
  private val self = this

  /**
   * Logs the given message and returns an automation built from the fields of the automation in
   * the request, or from empty values when there is none.
   */
  private fun createErrorAutomation(
    message: String,
    structureId: Id,
    automationInRequest: Automation?,
  ): Automation {
    // Logs the message through zzib. The failure text goes only to this log and is not placed in
    // the returned automation.
    zzib.zza().zzd().zza(message)
    // When there is a request automation, its id, validity and running state are reused. Without
    // one, the id falls back to Id("") and both flags fall back to false.
    val id = automationInRequest?.id ?: Id("")

    val isValid = automationInRequest?.isValid ?: false
    val isRunning = automationInRequest?.isRunning ?: false
    val client = this.self
    // The base part keeps the request's name, description, enabled state and sequentialFlow, so a
    // caller that passed an automation gets its content back. When there is no request,
    // sequentialFlow stays null.
    val baseAutomation =
      BaseAutomationImpl(
        name = automationInRequest?.name ?: "",
        description = automationInRequest?.description ?: "",
        isEnabled = automationInRequest?.isEnabled ?: false,
        sequentialFlow = automationInRequest?.sequentialFlow,
      )
    // The result is tied to this client and to the structureId passed in. Callers take that id
    // either from their own argument or from the structureObjectId of a reply proto.
    return AutomationImpl(
      id = id,
      isValid = isValid,
      isRunning = isRunning,
      structureId = structureId,
      name = "",
      baseAutom = baseAutomation,
      client = client,
    )
  }

  /** Checks if the automation matches the given IQS automation ID. */
  private fun matchesIqsAutomationId(automation: Automation, iqsAutomationId: Id): Boolean {
    // Casts without a check, so an Automation that is not an AutomationImpl raises
    // ClassCastException inside the flow. Matching compares iqsId, not id.
    return (automation as AutomationImpl).iqsId == iqsAutomationId
  }

  /**
   * Filters a flow of automations to only include the automation with the given IQS automation ID.
   */
  private fun filterAutomationsById(
    flow: HomeObjectsFlow<Automation>,
    iqsAutomationId: Id,
  ): Flow<Automation> {
    // For each emitted collection, this picks the first automation whose iqsId matches, drops
    // emissions with no match, and suppresses repeats of an equal automation. Example: emissions
    // {A}, {A, B}, {A, B2}, where B and B2 carry the target id, yield B, then B2 only if B2 is not
    // equal to B.
    return flow
      .map { automations ->
        automations.firstOrNull { automation -> matchesIqsAutomationId(automation, iqsAutomationId) }
      }
      .filterNotNull()
      .distinctUntilChanged()
  }

  /** Updates an existing automation using the legacy internal traits approach. */
  private suspend fun updateAutomationWithLegacyCommand(
    automation: Automation,
    automationStructureId: Id,
  ): Automation {
    // A conversion failure is caught here and returned as an error automation carrying the
    // request's fields, so no command is sent.
    val platformAutomation =
      try {
        AutomationConverter().toPlatformAutomation(automation, automationStructureId)
      } catch (exception: Exception) {
        return createErrorAutomation(
          message = "Failed to serialize automation: ${exception}.message.",
          structureId = automationStructureId,
          automationInRequest = automation,
        )
      }
    val updateBuilder =
      AutomationManagerTrait.Update.newBuilder().setAutomation(platformAutomation)

    val updateMessage = updateBuilder.build()
    // In PROTO format this yields
    // type.googleapis.com/home.internal.traits.automation.AutomationManagerTrait.Update.
    val protoTypeUrl =
      buildTypeUrl("home.internal.traits.automation.AutomationManagerTrait.Update")

    val updateElementPayload =
      zzlu(
        "home.internal.traits.automation.AutomationManagerTrait.Update",
        protoTypeUrl,
        encodePayload(updateMessage.toByteArray()),
      )

    // If the interaction client flow holds no value, the ?. call below skips the command, and the
    // null result leads to the error automation.
    val automationUpdateCmdExecutor =
      (homeManager as HomeManagerImpl).interactionClientFlow().value
    // Legacy commands are addressed to automation@global, not to the automation's own id. The
    // automation travels inside the Update message instead.
    val resultOfUpdate: zzkm? =
      automationUpdateCmdExecutor?.executeCommand(
        zzkl("automation@global", updateElementPayload, false)
      )

    val rawAutomation = resultOfUpdate?.zzb()?.zzc()
    // Null arises when there is no interaction client, no result, or a null zzb() or zzc(). All of
    // these end in the same error automation.
    if (rawAutomation == null) {
      return createErrorAutomation(
        "Failed to update automation.",
        automationStructureId,
        automation,
      )
    }
    // Errors from decodePayload or parseFrom are not caught here and reach the caller.
    val automationUpdateResponse =
      AutomationManagerTrait.UpdateResponse.parseFrom(
        decodePayload(resultOfUpdate.zzb().zzc())
      )
    val platformUpdatedAutomation = automationUpdateResponse.automation
    return try {
      // automation.id is handed to the converter together with the reply proto. A conversion
      // failure yields an error automation whose structure id comes from the reply.
      AutomationConverter()
        .fromPlatformAutomation(platformUpdatedAutomation, homeManager, this.self, automation.id)
    } catch (exception: Exception) {
      createErrorAutomation(
        "Failed to deserialize automation: ${platformUpdatedAutomation}, Exception: ${exception}.message.",
        Id(platformUpdatedAutomation.structureObjectId),
        automation,
      )
    }
  }

  /** Updates an existing automation using the AutomationEntityTrait. */
  private suspend fun updateAutomationWithPlatformTraitCommand(
    automation: Automation,
    automationStructureId: Id,
  ): Automation {
    // Unlike the legacy path, this conversion sits outside any try, so a failure in
    // toAutomationGraph reaches the caller.
    val automationGraph =
      AutomationConverter().toAutomationGraph(automation.sequentialFlow)
    // Name, description, graph and enabled state travel in the command. Which automation is
    // updated is given by the command target, not by a message field.
    val updateMessage =
      com.google.home.platform.traits.automation.AutomationEntityTrait
        .UpdateAutomationCommand
        .newBuilder()
        .apply {
          name = automation.name
          description = automation.description
          this.automationGraph = automationGraph
          active = automation.isEnabled
        }
        .build()

    val protoTypeUrl =
      buildTypeUrl(
        "home.platform.traits.automation.AutomationEntityTrait.UpdateAutomationCommand"
      )

    val updateElementPayload =
      zzlu(
        "home.platform.traits.automation.AutomationEntityTrait.UpdateAutomationCommand",
        protoTypeUrl,
        encodePayload(updateMessage.toByteArray()),
      )

    val automationUpdateCmdExecutor =
      (homeManager as HomeManagerImpl).interactionClientFlow().value
    // The command is addressed to automation.id.id rather than automation@global.
    val resultOfUpdate: zzkm? =
      automationUpdateCmdExecutor?.executeCommand(
        zzkl(automation.id.id, updateElementPayload, false)
      )

    val rawAutomation = resultOfUpdate?.zzb()?.zzc()
    if (rawAutomation == null) {
      return createErrorAutomation(
        "Failed to update automation.",
        automationStructureId,
        automation,
      )
    }
    val automationUpdateCmdResponse =
      com.google.home.platform.traits.automation.AutomationEntityTrait
        .UpdateAutomationCommandResponse
        .parseFrom(decodePayload(resultOfUpdate.zzb().zzc()))
    // The reply supplies only the entity-trait attributes. The execution attributes for
    // fromTraitAttributes are parsed from a default-built AutomationExecutionTrait message with no
    // fields set.
    val platformAutomation = automationUpdateCmdResponse.automationEntityTrait
    return try {
      AutomationConverter()
        .fromTraitAttributes(
          automation.id,
          com.google.home.google.AutomationEntityTrait.Attributes.parse(
            platformAutomation.toByteArray()
          ),
          AutomationExecutionTrait.Attributes.parse(
            com.google.home.platform.traits.automation.AutomationExecutionTrait.newBuilder()
              .build()
              .toByteArray()
          ),
          homeManager as HomeManagerImpl,
        )
    } catch (exception: Exception) {
      createErrorAutomation(
        "Failed to deserialize automation: ${platformAutomation}, Exception: ${exception}.message.",
        Id(platformAutomation.structureObjectId),
        automation,
      )
    }
  }

  /** Creates an automation using the legacy internal traits approach. */
  private suspend fun createAutomationWithLegacyCommand(
    automation: BaseAutomation,
    automationStructureId: Id,
    sessionId: String,
  ): Automation {
    // On conversion failure no request automation is passed, so the error result has default name,
    // description and flags.
    val platformAutomation =
      try {
        AutomationConverter().toPlatformAutomation(automation, automationStructureId)
      } catch (exception: Exception) {
        return createErrorAutomation(
          message = "Failed to serialize automation: ${exception}.message.",
          structureId = automationStructureId,
          automationInRequest = null,
        )
      }
    // The sessionId travels inside the Create message next to the converted automation.
    val createMessage =
      AutomationLifecycleTrait.Create.newBuilder()
        .apply {
          this.automation = platformAutomation
          this.sessionId = sessionId
        }
        .build()

    val protoTypeUrl =
      buildTypeUrl("home.internal.traits.automation.AutomationLifecycleTrait.Create")

    val createElementPayload =
      zzlu(
        "home.internal.traits.automation.AutomationLifecycleTrait.Create",
        protoTypeUrl,
        encodePayload(createMessage.toByteArray()),
      )

    val automationCreateCmdExecutor =
      (homeManager as HomeManagerImpl).interactionClientFlow().value
    // Sent to automation@global, like the other legacy commands.
    val resultOfCreate: zzkm? =
      automationCreateCmdExecutor?.executeCommand(
        zzkl("automation@global", createElementPayload, false)
      )

    val rawCreatedAutomation = resultOfCreate?.zzb()?.zzc()
    if (rawCreatedAutomation == null) {
      return createErrorAutomation("Failed to create automation.", automationStructureId, null)
    }
    val automationCreationResponse =
      AutomationLifecycleTrait.CreateResponse.parseFrom(
        decodePayload(resultOfCreate.zzb().zzc())
      )
    val platformCreatedAutomation = automationCreationResponse.automation

    // AutomationFlags.listSource decides how the new automation is read back. LIST_COMMAND
    // converts the reply proto directly. GHP_OBJECTS waits for the automation to appear in the
    // home objects cache, matched by the reply's automationId used as the IQS id.
    return when (AutomationFlags.listSource) {
      AutomationFlags.ListAutomationsSource.LIST_COMMAND ->
        getCreatedAutomationFromCommandResponse(platformCreatedAutomation)
      AutomationFlags.ListAutomationsSource.GHP_OBJECTS ->
        getCreatedAutomationFromGhpObjectsCache(
          iqsAutomationId = Id(platformCreatedAutomation.automationId),
          automationStructureId = automationStructureId,
        )
    }
  }

  /** Creates an automation using the AutomationManagementTrait. */
  private suspend fun createAutomationWithPlatformTraitCommand(
    automation: BaseAutomation,
    automationStructureId: Id,
    sessionId: String,
  ): Automation {
    // As with the platform update, a failure in toAutomationGraph is not caught here.
    val automationGraph =
      AutomationConverter().toAutomationGraph(automation.sequentialFlow)
    // activateIfValid takes the requested enabled state. The sessionId is carried in the same
    // message.
    val createMessage =
      com.google.home.platform.traits.automation.AutomationManagementTrait
        .CreateAutomationCommand
        .newBuilder()
        .apply {
          name = automation.name
          description = automation.description
          this.automationGraph = automationGraph
          activateIfValid = automation.isEnabled
          this.sessionId = sessionId
        }
        .build()

    val protoTypeUrl =
      buildTypeUrl(
        "home.platform.traits.automation.AutomationManagementTrait.CreateAutomationCommand"
      )

    val createElementPayload =
      zzlu(
        "home.platform.traits.automation.AutomationManagementTrait.CreateAutomationCommand",
        protoTypeUrl,
        encodePayload(createMessage.toByteArray()),
      )

    // Unlike the legacy create, this command is addressed to the structure id rather than
    // automation@global.
    val resultOfCreate: zzkm? =
      (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
        zzkl(automationStructureId.id, createElementPayload, false)
      )

    val rawCreatedAutomation = resultOfCreate?.zzb()?.zzc()
    if (rawCreatedAutomation == null) {
      return createErrorAutomation("Failed to create automation.", automationStructureId, null)
    }
    val automationCreationResponse =
      com.google.home.platform.traits.automation.AutomationManagementTrait
        .CreateAutomationCommandResponse
        .parseFrom(decodePayload(resultOfCreate.zzb().zzc()))
    // The reply's entity trait is used only for its IQS id. The returned automation always comes
    // from the home objects cache, whatever listSource says.
    val platformCreatedAutomation = automationCreationResponse.automationEntityTrait
    val iqsAutomationId = Id(platformCreatedAutomation.iqsAutomationId)

    return getCreatedAutomationFromGhpObjectsCache(
      iqsAutomationId = iqsAutomationId,
      automationStructureId = automationStructureId,
    )
  }

  /**
   * Decodes a payload string based on the preferred serialization format.
   *
   * @param payloadValue The payload string.
   * @return The decoded payload as a [ByteArray].
   */
  private fun decodePayload(payloadValue: String): ByteArray {
    // Logs the current serialization format from zzls.zza() on every call.
    AutomationSdkLogger.logger.zzb().zza(
      "SerializationMetadata.EXPECTED_PAYLOAD_TYPE_INTERNAL: ${zzls.zza()}"
    )
    // In JSON format, removePrefix strips the proto: prefix that encodePayload adds and leaves
    // strings without it unchanged; zzlv.zza then turns the rest into bytes. In PROTO format the
    // string goes to zzlv.zza as is.
    return when (zzls.zza()) {
      SerializationFormat.PROTO -> zzlv.zza(payloadValue)
      SerializationFormat.JSON -> zzlv.zza(payloadValue.removePrefix("proto:"))
    }
  }

  /**
   * Encodes a protobuf message into a string based on the preferred serialization format.
   *
   * @param protoBytes The protobuf message as a [ByteArray].
   * @return The encoded payload as a string.
   */
  private fun encodePayload(protoBytes: ByteArray): String {
    AutomationSdkLogger.logger.zzb().zza(
      "SerializationMetadata.EXPECTED_PAYLOAD_TYPE_INTERNAL: ${zzls.zza()}"
    )
    // The two formats differ only by the proto: prefix, so decodePayload must read with the same
    // zzls.zza() format used here. Example: in JSON, bytes that zzlv.zzb turns into s are sent as
    // proto:s.
    return when (zzls.zza()) {
      SerializationFormat.PROTO -> zzlv.zzb(protoBytes)
      SerializationFormat.JSON -> "proto:" + zzlv.zzb(protoBytes)
    }
  }

  /**
   * Converts a create reply proto directly. A failure yields an error automation whose structure
   * id is the proto's structureObjectId.
   */
  private suspend fun getCreatedAutomationFromCommandResponse(
    automationProto: com.google.home.platform.traits.Automation
  ): Automation {
    return try {
      AutomationConverter().fromPlatformAutomation(automationProto, this.homeManager, this.self)
    } catch (exception: Exception) {
      createErrorAutomation(
        "Failed to deserialize automation: ${automationProto}, Exception: ${exception}.message.",
        Id(automationProto.structureObjectId),
        null,
      )
    }
  }

  /**
   * Suspends until the home objects flow emits a collection containing the given IQS id, because
   * filterNotNull drops emissions without it. Only if the flow completes first does firstOrNull
   * return null and the error automation get built. No timeout is applied here.
   */
  private suspend fun getCreatedAutomationFromGhpObjectsCache(
    iqsAutomationId: Id,
    automationStructureId: Id,
  ): Automation {
    return filterAutomationsById(
        (homeManager as HomeManagerImpl).homeObjects().automations(),
        iqsAutomationId,
      )
      .firstOrNull()
      ?: createErrorAutomation(
        message = "Failed to retrieve created automation from cache.",
        structureId = automationStructureId,
        automationInRequest = null,
      )
  }

  /**
   * Example: in PROTO format, home.internal.traits.automation.AutomationManagerTrait.Stop becomes
   * type.googleapis.com/home.internal.traits.automation.AutomationManagerTrait.Stop. In JSON
   * format an empty string is returned.
   */
  private fun buildTypeUrl(typeName: String): String {
    return when (zzls.zza()) {
      SerializationFormat.PROTO -> "type.googleapis.com/$typeName"
      SerializationFormat.JSON -> ""
    }
  }

  /**
   * Returns a flow that emits the automations listed for the given structure. Automations that
   * cannot be deserialized are logged and left out.
   */
  fun listAutomations(automationStructureId: String): Flow<Set<Automation>> = flow {
    // The flow is cold. Each collection builds and sends a fresh List command and emits exactly
    // one set.
    val command =
      AutomationManagerTrait.List.newBuilder()
        .setStructureObjectId(automationStructureId)
        .build()
    val protoTypeUrl =
      buildTypeUrl("home.internal.traits.automation.AutomationManagerTrait.List")

    val commandPayload =
      zzlu(
        "home.internal.traits.automation.AutomationManagerTrait.List",
        protoTypeUrl,
        encodePayload(command.toByteArray()),
      )
    val result: zzkm? =
      (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
        zzkl("automation@global", commandPayload, false)
      )

    val payloadValue = result?.zzb()?.zzc()
    // A missing interaction client or payload emits an empty set instead of failing. Collectors
    // therefore cannot tell this case from a structure with no automations.
    if (payloadValue == null) {
      emitAll(flowOf(emptySet()))
      return@flow
    }

    val platformAutomations =
      AutomationManagerTrait.ListResponse.parseFrom(decodePayload(payloadValue)).automationsList
    // Each entry is converted on its own. A failure, including a result that is not an
    // AutomationImpl, is logged and dropped, so one bad entry does not empty the whole list.
    val automations =
      platformAutomations.mapNotNull { platformAutomation ->
        try {
          AutomationConverter().fromPlatformAutomation(platformAutomation, homeManager, self)
            as AutomationImpl
        } catch (exception: Exception) {
          AutomationSdkLogger.logger.zzc().zza(
            "Failed to deserialize automation: ${platformAutomation}, Exception: ${exception}.message."
          )
          null
        }
      }
    // toSet merges automations that compare equal.
    emitAll(flowOf(automations.toSet()))
  }

  /**
   * Stops the specified running automation.
   *
   * @param automationId The unique identifier of the automation to stop.
   */
  suspend fun stopAutomation(automationId: String) {
    // Addressed to the automation's own id, with a StopAutomationCommand that has no fields set.
    // The reply is discarded, so no failure is reported.
    val typeName =
      "home.platform.traits.automation.AutomationExecutionTrait.StopAutomationCommand"
    val protoTypeUrl = buildTypeUrl(typeName)

    val cmd =
      com.google.home.platform.traits.automation.AutomationExecutionTrait.StopAutomationCommand
        .newBuilder()
        .build()
    val elementPayload = zzlu(typeName, protoTypeUrl, encodePayload(cmd.toByteArray()))

    (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
      zzkl(automationId, elementPayload, false)
    )
  }

  /**
   * Stops the automation with the given IQS automation ID and structure ID.
   *
   * @param iqsAutomationId The IQS automation ID.
   * @param automationStructureId The structure ID where the automation is defined.
   */
  suspend fun stopAutomationByIqsAutomationId(
    iqsAutomationId: String,
    automationStructureId: String,
  ) {
    // This IQS variant sends to automation@global and names the automation and structure inside
    // the Stop message. The reply is ignored.
    val command =
      AutomationManagerTrait.Stop.newBuilder()
        .setAutomationId(iqsAutomationId)
        .setStructureObjectId(automationStructureId)
        .build()

    val protoTypeUrl =
      buildTypeUrl("home.internal.traits.automation.AutomationManagerTrait.Stop")

    val elementPayload =
      zzlu(
        "home.internal.traits.automation.AutomationManagerTrait.Stop",
        protoTypeUrl,
        encodePayload(command.toByteArray()),
      )

      /* ktlint-disable max-line-length */
    (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
      zzkl("automation@global", elementPayload, false)
    )
    /* ktlint-enable max-line-length */
  }

  /** Updates an automation based on its command traits flag. */
  suspend fun updateAutomation(automation: Automation, automationStructureId: Id): Automation {
    // AutomationFlags.commandTraits picks the path. PLATFORM_TRAITS sends UpdateAutomationCommand
    // to the automation id. LEGACY_INTERNAL_TRAITS sends AutomationManagerTrait.Update to
    // automation@global.
    return when (AutomationFlags.commandTraits) {
      AutomationFlags.AutomationCommandTraits.PLATFORM_TRAITS ->
        updateAutomationWithPlatformTraitCommand(automation, automationStructureId)
      AutomationFlags.AutomationCommandTraits.LEGACY_INTERNAL_TRAITS ->
        updateAutomationWithLegacyCommand(automation, automationStructureId)
    }
  }

  /**
   * Discovers available automation candidates in the given structure.
   *
   * @param structureId The ID of the structure to query for automation candidates.
   * @return A set of [NodeCandidate]s found within the structure.
   */
  suspend fun automationCandidates(structureId: String): Set<NodeCandidate> {
    // Discovery is sent to automation@global, with the structure id carried inside the request.
    val command =
      AutomationDiscoveryTrait.DiscoverAutomationCandidates.newBuilder()
        .apply { this.structureObjectId = structureId }
        .build()
    val protoTypeUrl =
      buildTypeUrl(
        "home.internal.traits.automation.AutomationDiscoveryTrait.DiscoverAutomationCandidates"
      )

    val commandPayload =
      zzlu(
        "home.internal.traits.automation.AutomationDiscoveryTrait.DiscoverAutomationCandidates",
        protoTypeUrl,
        encodePayload(command.toByteArray()),
      )
    val commandExecutor = (homeManager as HomeManagerImpl).interactionClientFlow().value
    val result: zzkm? =
      commandExecutor?.executeCommand(
        zzkl("automation@global", commandPayload, false)
      )

    // A missing interaction client or payload returns an empty set.
    val payloadValue = result?.zzb()?.zzc() ?: return emptySet()

    val platformCandidates =
      AutomationDiscoveryTrait.DiscoverAutomationCandidatesResponse.parseFrom(
        decodePayload(payloadValue)
      )
        .automationCandidateNodesList
    // Candidates for which the converter returns null are dropped, and equal candidates merge in
    // the set.
    return platformCandidates
      .mapNotNull { candidate ->
        AutomationCandidateConverter().toNodeCandidate(candidate, homeManager)
      }
      .toSet()
  }

  /**
   * Parses an Automation object from a Data blob.
   *
   * @param data The automation data as a [ByteArray]. This should be the serialized data of a
   *   stored [com.google.home.platform.traits.Automation] object.
   * @return An [Automation] object.
   */
  suspend fun automationFromData(data: ByteArray): Automation {
    // A parse failure produces an error automation with Id("") as its structure id, because
    // nothing has been parsed to take one from.
    val platformAutomation =
      try {
        com.google.home.platform.traits.Automation.parseFrom(data)
      } catch (exception: Exception) {
        return createErrorAutomation(
          message =
            "Failed to parse automation from ByteArray: ${data}, with exception: ${exception}.message.",
          structureId = Id(""),
          automationInRequest = null,
        )
      }
    // Once parsing succeeds, a conversion failure uses the parsed structureObjectId instead.
    return try {
      AutomationConverter().fromPlatformAutomation(platformAutomation, homeManager, this.self)
    } catch (exception: Exception) {
      createErrorAutomation(
        "Failed to deserialize automation: ${platformAutomation}, Exception: ${exception}.message",
        Id(platformAutomation.structureObjectId),
        null,
      )
    }
  }

  /** Creates an automation based on its command traits flag. */
  suspend fun createAutomation(
    automation: BaseAutomation,
    automationStructureId: Id,
    sessionId: String,
  ): Automation {
    // PLATFORM_TRAITS sends CreateAutomationCommand to the structure and always reads the result
    // back from the cache. LEGACY_INTERNAL_TRAITS sends Create to automation@global and reads back
    // as AutomationFlags.listSource says.
    return when (AutomationFlags.commandTraits) {
      AutomationFlags.AutomationCommandTraits.PLATFORM_TRAITS ->
        createAutomationWithPlatformTraitCommand(automation, automationStructureId, sessionId)
      AutomationFlags.AutomationCommandTraits.LEGACY_INTERNAL_TRAITS ->
        createAutomationWithLegacyCommand(automation, automationStructureId, sessionId)
    }
  }

  /**
   * Deletes the specified automation.
   *
   * @param automationId The unique identifier of the automation to delete.
   */
  suspend fun deleteAutomation(automationId: String) {
    // Addressed to the automation's own id, with a DeleteAutomationCommand that has no fields set.
    // The reply is discarded.
    val typeName =
      "home.platform.traits.automation.AutomationEntityTrait.DeleteAutomationCommand"
    val protoTypeUrl = buildTypeUrl(typeName)

    // This AutomationEntityTrait is the imported com.google.home.platform.traits.automation type,
    // matching typeName above.
    val cmd =
      AutomationEntityTrait.DeleteAutomationCommand.newBuilder().build()
    val elementPayload = zzlu(typeName, protoTypeUrl, encodePayload(cmd.toByteArray()))

    (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
      zzkl(automationId, elementPayload, false)
    )
  }

  /**
   * Deletes the automation with the given IQS automation ID and structure ID.
   *
   * @param iqsAutomationId The IQS automation ID.
   * @param automationStructureId The structure ID where the automation is defined.
   */
  suspend fun deleteAutomationByIqsAutomationId(
    iqsAutomationId: String,
    automationStructureId: String,
  ) {
    // Unlike deleteAutomation, which uses the entity trait, this sends the internal lifecycle
    // trait's Delete to automation@global with both ids inside the message.
    val command =
      AutomationLifecycleTrait.Delete.newBuilder()
        .setAutomationId(iqsAutomationId)
        .setStructureObjectId(automationStructureId)
        .build()

    val protoTypeUrl = buildTypeUrl("home.internal.traits.automation.AutomationLifecycleTrait.Delete")

    val elementPayload =
      zzlu(
        "home.internal.traits.automation.AutomationLifecycleTrait.Delete",
        protoTypeUrl,
        encodePayload(command.toByteArray()),
      )

      /* ktlint-disable max-line-length */
    (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
      zzkl("automation@global", elementPayload, false)
    )
    /* ktlint-enable max-line-length */
  }

  /**
   * Executes the specified automation.
   *
   * @param automationId The unique identifier of the automation to execute.
   */
  suspend fun executeAutomation(automationId: String) {
    // Addressed to the automation's own id. The command message has no fields set, and any reply
    // is ignored.
    val typeName =
      "home.platform.traits.automation.AutomationExecutionTrait.ExecuteAutomationCommand"
    val protoTypeUrl = buildTypeUrl(typeName)

    val cmd =
      com.google.home.platform.traits.automation.AutomationExecutionTrait.ExecuteAutomationCommand
        .newBuilder()
        .build()
    val elementPayload =
      zzlu(typeName, protoTypeUrl, encodePayload(cmd.toByteArray()))

    (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
      zzkl(automationId, elementPayload, false)
    )
  }

  /**
   * Executes the automation with the given IQS automation ID and structure ID.
   *
   * @param iqsAutomationId The IQS automation ID.
   * @param automationStructureId The structure ID where the automation is defined.
   */
  suspend fun executeAutomationByIqsAutomationId(
    iqsAutomationId: String,
    automationStructureId: String,
  ) {
    // Sends AutomationManagerTrait.Execute to automation@global with both ids in the message.
    // Nothing is returned, so a failed or skipped send goes unnoticed by the caller.
    val command =
      AutomationManagerTrait.Execute.newBuilder()
        .setAutomationId(iqsAutomationId)
        .setStructureObjectId(automationStructureId)
        .build()

    val protoTypeUrl =
      buildTypeUrl("home.internal.traits.automation.AutomationManagerTrait.Execute")

    val elementPayload =
      zzlu(
        "home.internal.traits.automation.AutomationManagerTrait.Execute",
        protoTypeUrl,
        encodePayload(command.toByteArray()),
      )

    /* ktlint-disable max-line-length */
    (homeManager as HomeManagerImpl).interactionClientFlow().value?.executeCommand(
      zzkl("automation@global", elementPayload, false)
    )
    /* ktlint-enable max-line-length */
  }

  companion object
}
