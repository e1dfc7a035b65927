/*
 * Offers one shared instance wherever a QueryImage optional-args lambda is expected. invoke
 * forwards to a method with an empty body, so the args object passes through untouched.
 */
package com.google.home.matter.standard

import com.google.home.matter.standard.OtaSoftwareUpdateProviderTrait.QueryImageCommand

// Default optional-args block: leaves every optional argument unset.
internal class OtaSoftwareUpdateProviderCommandsQueryImage :
  (QueryImageCommand.OptionalArgs) -> Unit {
  private fun applyOptionalArgs(args: QueryImageCommand.OptionalArgs) {}

  override fun invoke(args: QueryImageCommand.OptionalArgs) {
    applyOptionalArgs(args)
  }

  companion object {
    val instance = OtaSoftwareUpdateProviderCommandsQueryImage()
  }
}
