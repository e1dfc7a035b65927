/*
 * Serves as a no-argument producer of new default AdditionalInfoStruct objects, reached through
 * one shared instance that keeps no state.
 */
package com.google.home.matter.standard

internal class ChannelTraitRecordProgramCommandRequestAdapterRead1 :
  (
) -> ChannelTrait.AdditionalInfoStruct {
  override operator fun invoke():
    ChannelTrait.AdditionalInfoStruct = ChannelTrait.AdditionalInfoStruct()

  companion object {
    val instance: ChannelTraitRecordProgramCommandRequestAdapterRead1 =
      ChannelTraitRecordProgramCommandRequestAdapterRead1()
  }
}
