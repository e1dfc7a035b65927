/*
 * Works as a no-argument function yielding a new default ChannelInfoStruct per call, and the
 * shared instance serves every caller without holding state.
 */
package com.google.home.matter.standard

internal class ChannelTraitGetProgramGuideCommandRequestAdapterRead1 :
  (
) -> ChannelTrait.ChannelInfoStruct {
  override operator fun invoke():
    ChannelTrait.ChannelInfoStruct = ChannelTrait.ChannelInfoStruct()

  companion object {
    val instance: ChannelTraitGetProgramGuideCommandRequestAdapterRead1 =
      ChannelTraitGetProgramGuideCommandRequestAdapterRead1()
  }
}
