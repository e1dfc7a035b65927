/*
 * Shared batchable counterpart for QueryImage optional arguments. invoke calls an empty method, so
 * the args object it receives keeps whatever state it already had.
 */
package com.google.home.matter.standard

import com.google.home.matter.standard.OtaSoftwareUpdateProviderTrait.QueryImageCommand

// Default optional-args block: leaves every optional argument unset.
internal class OtaSoftwareUpdateProviderCommandsQueryImageBatchable :
  (QueryImageCommand.OptionalArgs) -> Unit {
  private fun applyOptionalArgs(args: QueryImageCommand.OptionalArgs) {}

  override fun invoke(args: QueryImageCommand.OptionalArgs) {
    applyOptionalArgs(args)
  }

  companion object {
    val instance = OtaSoftwareUpdateProviderCommandsQueryImageBatchable()
  }
}
