/*
 * Sends one command to one object through the interaction client and turns the reply into the
 * caller's response type. The request payload is encoded, wrapped with the command id and a
 * type.googleapis.com type URL, sent as a one-element list, then timed and logged. The first
 * result must name the same object id, and its payload is handed to the parser; when no result
 * comes back, the empty payload is parsed instead.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzkk
import com.google.android.gms.internal.home.zzkl
import com.google.android.gms.internal.home.zzlu
import com.google.android.gms.internal.home.zzlv
import com.google.home.HomeException
import com.google.home.Id
import com.google.home.google.Parser
import com.google.home.google.PlatformTraitClient
import com.google.home.google.PlatformTraitPayload
import kotlin.time.TimeSource

internal class PlatformTraitClientImpl(
  private val objectId: String,
  private val cluster: String,
  private val interactionClient: zzkk,
) : PlatformTraitClient {

  companion object {
    // Payload decoded when the interaction client returns no result.
    private val emptyResult = zzlu("", "", "")
  }

  override suspend fun <REQUEST, RESPONSE> sendCommand(
    commandId: String,
    requestPayload: PlatformTraitPayload<REQUEST>,
    responseParser: Parser<RESPONSE>,
  ): RESPONSE {
    PlatformTraitLogger.logger.zzb().zza("Sending command %s on %s", commandId, objectId)
    // A monotonic mark keeps the logged duration unaffected by wall-clock changes.
    val timeOfCallSource = TimeSource.Monotonic.markNow()
    val payloadBytes = zzlv.zzb(requestPayload.encode())
    val listOfResponses =
      interactionClient.zzh(
        listOf(
          zzkl(
            objectId,
            zzlu(commandId, "type.googleapis.com/$commandId", payloadBytes),
            false,
          )
        )
      )
    val durationMs = timeOfCallSource.elapsedNow().inWholeMilliseconds
    PlatformTraitLogger.logger.zzb().zza("Command $commandId on objectId=$objectId took ${durationMs}ms")
    // Only the first result is checked, and a mismatched object id throws rather than parsing
    // another object's reply.
    listOfResponses.firstOrNull()?.let { result ->
      if (result.zza() != objectId) {
        throw HomeException.invalidArgument("Command result for object ${Id(objectId)} has ${result.zza()}")
      }
    }
    val result = zzlv.zza((listOfResponses.firstOrNull()?.zzb() ?: emptyResult).zzc())
    return responseParser.deserialize(result)
  }

}
