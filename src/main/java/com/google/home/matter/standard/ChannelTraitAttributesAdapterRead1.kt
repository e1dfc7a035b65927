/*
 * Builds a new ChannelInfoStruct with default values on every call, and keeps one shared instance
 * of this field-free factory.
 */
package com.google.home.matter.standard

internal class ChannelTraitAttributesAdapterRead1 :
  (
) -> ChannelTrait.ChannelInfoStruct {
  override operator fun invoke():
    ChannelTrait.ChannelInfoStruct = ChannelTrait.ChannelInfoStruct()

  companion object {
    val instance: ChannelTraitAttributesAdapterRead1 = ChannelTraitAttributesAdapterRead1()
  }
}
