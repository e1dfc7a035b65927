/*
 * Builds a new LineupInfoStruct with default values on every call, and keeps one shared instance
 * of this field-free factory.
 */
package com.google.home.matter.standard

internal class ChannelTraitAttributesAdapterRead3 :
  (
) -> ChannelTrait.LineupInfoStruct {
  override operator fun invoke():
    ChannelTrait.LineupInfoStruct = ChannelTrait.LineupInfoStruct()

  companion object {
    val instance: ChannelTraitAttributesAdapterRead3 = ChannelTraitAttributesAdapterRead3()
  }
}
