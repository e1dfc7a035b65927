package com.google.home.matter.standard

/**
 * Optional arguments for GetProgramGuide, defaulting to empty lists, default structs and an empty
 * byte array; values can only be assigned from inside this class.
 */
class ProgramGuideOptionalValues : ChannelTrait.GetProgramGuideCommand.OptionalArgs {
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
