package com.google.home.matter.standard

/**
 * Keeps a one-slot presence flag array and an initially empty byte buffer for UpdateNocCommand
 * optional arguments.
 */
class UpdateNocOptionalValues : OperationalCredentialsTrait.UpdateNocCommand.OptionalArgs {
  private val presenceFlags: BooleanArray = BooleanArray(1)

  private var optionalBytes: ByteArray = ByteArray(0)
}
