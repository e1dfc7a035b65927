/*
 * Produces a new default PageTokenStruct on each call; the class holds no state, so one shared
 * instance suffices.
 */
package com.google.home.matter.standard

internal class ChannelTraitChannelPagingStructAdapterRead1 : (
) -> ChannelTrait.PageTokenStruct {
  override operator fun invoke(): ChannelTrait.PageTokenStruct = ChannelTrait.PageTokenStruct()

  companion object {
    val instance: ChannelTraitChannelPagingStructAdapterRead1 =
      ChannelTraitChannelPagingStructAdapterRead1()
  }
}
