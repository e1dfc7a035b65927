/*
 * Produces a new default PageTokenStruct on each call; having no fields, the class needs only its
 * single shared instance.
 */
package com.google.home.matter.standard

internal class ChannelTraitChannelPagingStructAdapterRead2 : (
) -> ChannelTrait.PageTokenStruct {
  override operator fun invoke(): ChannelTrait.PageTokenStruct = ChannelTrait.PageTokenStruct()

  companion object {
    val instance: ChannelTraitChannelPagingStructAdapterRead2 =
      ChannelTraitChannelPagingStructAdapterRead2()
  }
}
