/*
 * Batchable counterpart for AnnounceOtaProvider optional arguments, exposed as one shared
 * instance. invoke forwards to an empty method, so the supplied args object stays as it was.
 */
package com.google.home.matter.standard

// Default optional-args block: leaves every optional argument unset.
internal class OtaSoftwareUpdateRequestorCommandsAnnounceOtaProviderBatchable :
  (OtaSoftwareUpdateRequestorTrait.AnnounceOtaProviderCommand.OptionalArgs) -> Unit {
  private fun applyOptionalArgs(args: OtaSoftwareUpdateRequestorTrait.AnnounceOtaProviderCommand.OptionalArgs) {}

  override fun invoke(args: OtaSoftwareUpdateRequestorTrait.AnnounceOtaProviderCommand.OptionalArgs) {
    applyOptionalArgs(args)
  }

  companion object {
    val instance = OtaSoftwareUpdateRequestorCommandsAnnounceOtaProviderBatchable()
  }
}
