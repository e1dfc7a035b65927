package com.google.home.matter.standard

/** Commands of the `Channel` trait. */
interface ChannelCommands {
  /**
   * Retrieve guide data for the supplied channels.
   *
   * @param optionalArgs Configurator providing optional arguments.
   */
  suspend fun getProgramGuide(
      startTime: Long,
      endTime: Long,
      optionalArgs: (ChannelTrait.GetProgramGuideCommand.OptionalArgs.() -> Unit) = {},
  ): ChannelTrait.GetProgramGuideResponse
}
