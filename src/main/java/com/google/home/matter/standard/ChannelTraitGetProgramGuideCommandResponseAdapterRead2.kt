/*
 * Returns a freshly constructed ProgramStruct with default values on each call, and exposes one
 * shared instance because the class stores nothing.
 */
package com.google.home.matter.standard

internal class ChannelTraitGetProgramGuideCommandResponseAdapterRead2 :
  (
) -> ChannelTrait.ProgramStruct {
  override operator fun invoke():
    ChannelTrait.ProgramStruct = ChannelTrait.ProgramStruct()

  companion object {
    val instance: ChannelTraitGetProgramGuideCommandResponseAdapterRead2 =
      ChannelTraitGetProgramGuideCommandResponseAdapterRead2()
  }
}
