package com.google.home.matter.standard

/**
 * Lambda function to configure optional arguments for [Login] command.
 */
internal object LoginArgsConfigurer : (AccountLoginTrait.LoginCommand.OptionalArgs) -> Unit {
  /**
   * Leaves optionalArgs unchanged, because configureOptionalArgs sets no fields on it.
   */
  override fun invoke(optionalArgs: AccountLoginTrait.LoginCommand.OptionalArgs) {
    configureOptionalArgs(optionalArgs)
  }
  private fun configureOptionalArgs(optionalArgs: AccountLoginTrait.LoginCommand.OptionalArgs) {
    // The with block is empty, so no optional argument is set and all of them stay absent.
    with(optionalArgs) {}
  }
}
