/*
 * Works as a no-argument function yielding a new default PageTokenStruct per call, with one shared
 * instance since nothing is stored.
 */
package com.google.home.matter.standard

internal class ChannelTraitGetProgramGuideCommandRequestAdapterRead2 : (
) -> ChannelTrait.PageTokenStruct {
  override operator fun invoke(): ChannelTrait.PageTokenStruct = ChannelTrait.PageTokenStruct()

  companion object {
    val instance: ChannelTraitGetProgramGuideCommandRequestAdapterRead2 =
      ChannelTraitGetProgramGuideCommandRequestAdapterRead2()
  }
}
