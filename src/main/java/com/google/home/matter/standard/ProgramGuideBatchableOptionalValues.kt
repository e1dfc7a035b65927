/*
 * Holds optional arguments for the Channel GetProgramGuide command, each starting empty or at a
 * default struct; the private setters leave callers outside this class read-only access.
 */
package com.google.home.matter.standard

class ProgramGuideBatchableOptionalValues : ChannelTrait.GetProgramGuideCommand.OptionalArgs {
  private val provided = BooleanArray(7)

  var channelInfos: List<ChannelTrait.ChannelInfoStruct> = emptyList()
    private set

  var pageToken: ChannelTrait.PageTokenStruct = ChannelTrait.PageTokenStruct()
    private set

  var recordingFlags: ChannelTrait.RecordingFlagBitmap = ChannelTrait.RecordingFlagBitmap()
    private set

  var additionalInfos: List<ChannelTrait.AdditionalInfoStruct> = emptyList()
    private set

  var data: ByteArray = ByteArray(0)
    private set
}
