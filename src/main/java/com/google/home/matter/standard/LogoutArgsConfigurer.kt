package com.google.home.matter.standard

/**
 * Lambda function to configure optional arguments for [Logout] command.
 */
internal object LogoutArgsConfigurer : (AccountLoginTrait.LogoutCommand.OptionalArgs) -> Unit {
  /**
   * Leaves optionalArgs unchanged, because configureOptionalArgs sets no fields on it.
   */
  override fun invoke(optionalArgs: AccountLoginTrait.LogoutCommand.OptionalArgs) {
    configureOptionalArgs(optionalArgs)
  }
  private fun configureOptionalArgs(optionalArgs: AccountLoginTrait.LogoutCommand.OptionalArgs) {
    // The with block is empty, so no optional argument is set and all of them stay absent.
    with(optionalArgs) {}
  }
}
