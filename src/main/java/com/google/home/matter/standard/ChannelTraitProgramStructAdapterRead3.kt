/*
 * Creates a default ProgramCategoryStruct each time it is invoked; its single shared instance
 * carries no state between calls.
 */
package com.google.home.matter.standard

internal class ChannelTraitProgramStructAdapterRead3 :
  (
) -> ChannelTrait.ProgramCategoryStruct {
  override operator fun invoke():
    ChannelTrait.ProgramCategoryStruct = ChannelTrait.ProgramCategoryStruct()

  companion object {
    val instance: ChannelTraitProgramStructAdapterRead3 = ChannelTraitProgramStructAdapterRead3()
  }
}
