package com.google.home.google

/** Interface defining platform-specific ways of performing commands */
public interface PlatformTraitClient {

  /**
   * Send a platform specific command.
   *
   * @param commandId The id of the command to send.
   * @param requestPayload The [PlatformTraitPayload] of the command to send.
   * @param responseParser The [Parser] for the response from the command.
   * @return The response of the command, as read by [responseParser].
   */
  public suspend fun <REQUEST, RESPONSE> sendCommand(
    commandId: String,
    requestPayload: PlatformTraitPayload<REQUEST>,
    responseParser: Parser<RESPONSE>,
  ): RESPONSE
}
