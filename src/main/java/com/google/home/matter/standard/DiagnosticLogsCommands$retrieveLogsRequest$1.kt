/*
 * Options callback for RetrieveLogsRequest that does nothing, leaving every optional argument
 * unset.
 */
package com.google.home.matter.standard

internal object RetrieveLogsRequestNoOptions :
  (DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs) -> Unit {
  override fun invoke(
    _options: DiagnosticLogsTrait.RetrieveLogsRequestCommand.OptionalArgs,
  ) {
  }
}
