/*
 * Builds a new default ChannelInfoStruct on each call, so no two callers ever share or mutate the
 * same returned struct.
 */
package com.google.home.matter.standard

internal class ChannelTraitAttributesAdapterRead5 :
  (
) -> ChannelTrait.ChannelInfoStruct {
  override operator fun invoke():
    ChannelTrait.ChannelInfoStruct = ChannelTrait.ChannelInfoStruct()

  companion object {
    val instance: ChannelTraitAttributesAdapterRead5 = ChannelTraitAttributesAdapterRead5()
  }
}
