/*
 * Acts as a no-argument function returning a new default AdditionalInfoStruct, so the shared
 * instance can go wherever a () -> AdditionalInfoStruct is expected.
 */
package com.google.home.matter.standard

internal class ChannelTraitCancelRecordProgramCommandRequestAdapterRead1 :
  (
) -> ChannelTrait.AdditionalInfoStruct {
  override operator fun invoke():
    ChannelTrait.AdditionalInfoStruct = ChannelTrait.AdditionalInfoStruct()

  companion object {
    val instance: ChannelTraitCancelRecordProgramCommandRequestAdapterRead1 =
      ChannelTraitCancelRecordProgramCommandRequestAdapterRead1()
  }
}
