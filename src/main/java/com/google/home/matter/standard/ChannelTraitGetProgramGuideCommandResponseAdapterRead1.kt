/*
 * Returns a freshly constructed ChannelPagingStruct with default values on each call, and exposes
 * one shared instance because the class stores nothing.
 */
package com.google.home.matter.standard

internal class ChannelTraitGetProgramGuideCommandResponseAdapterRead1 :
  (
) -> ChannelTrait.ChannelPagingStruct {
  override operator fun invoke():
    ChannelTrait.ChannelPagingStruct = ChannelTrait.ChannelPagingStruct()

  companion object {
    val instance: ChannelTraitGetProgramGuideCommandResponseAdapterRead1 =
      ChannelTraitGetProgramGuideCommandResponseAdapterRead1()
  }
}
