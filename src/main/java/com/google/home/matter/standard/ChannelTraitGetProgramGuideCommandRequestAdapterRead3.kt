/*
 * Returns a freshly constructed AdditionalInfoStruct with default values on each call, and exposes
 * one shared instance because the class stores nothing.
 */
package com.google.home.matter.standard

internal class ChannelTraitGetProgramGuideCommandRequestAdapterRead3 :
  (
) -> ChannelTrait.AdditionalInfoStruct {
  override operator fun invoke():
    ChannelTrait.AdditionalInfoStruct = ChannelTrait.AdditionalInfoStruct()

  companion object {
    val instance: ChannelTraitGetProgramGuideCommandRequestAdapterRead3 =
      ChannelTraitGetProgramGuideCommandRequestAdapterRead3()
  }
}
