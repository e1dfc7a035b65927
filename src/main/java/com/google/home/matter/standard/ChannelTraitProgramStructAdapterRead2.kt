/*
 * Creates a default SeriesInfoStruct each time it is invoked; the shared instance carries no state
 * between calls.
 */
package com.google.home.matter.standard

internal class ChannelTraitProgramStructAdapterRead2 :
  (
) -> ChannelTrait.SeriesInfoStruct {
  override operator fun invoke():
    ChannelTrait.SeriesInfoStruct = ChannelTrait.SeriesInfoStruct()

  companion object {
    val instance: ChannelTraitProgramStructAdapterRead2 = ChannelTraitProgramStructAdapterRead2()
  }
}
