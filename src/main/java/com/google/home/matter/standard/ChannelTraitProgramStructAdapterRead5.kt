/*
 * Yields a new default ProgramCastStruct whenever invoked, so callers receive separate objects
 * from the one stateless shared instance.
 */
package com.google.home.matter.standard

internal class ChannelTraitProgramStructAdapterRead5 :
  (
) -> ChannelTrait.ProgramCastStruct {
  override operator fun invoke():
    ChannelTrait.ProgramCastStruct = ChannelTrait.ProgramCastStruct()

  companion object {
    val instance: ChannelTraitProgramStructAdapterRead5 = ChannelTraitProgramStructAdapterRead5()
  }
}
