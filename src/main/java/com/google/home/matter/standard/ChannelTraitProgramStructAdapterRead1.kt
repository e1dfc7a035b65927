/*
 * Creates a default ChannelInfoStruct each time it is invoked; its single shared instance carries
 * no state between calls.
 */
package com.google.home.matter.standard

internal class ChannelTraitProgramStructAdapterRead1 :
  (
) -> ChannelTrait.ChannelInfoStruct {
  override operator fun invoke():
    ChannelTrait.ChannelInfoStruct = ChannelTrait.ChannelInfoStruct()

  companion object {
    val instance: ChannelTraitProgramStructAdapterRead1 = ChannelTraitProgramStructAdapterRead1()
  }
}
