/*
 * Keeps a one-slot presence flag array and an initially empty byte buffer for AddNocCommand
 * optional arguments.
 */
package com.google.home.matter.standard

class AddNocOptionalValues : OperationalCredentialsTrait.AddNocCommand.OptionalArgs {
  private val presenceFlags: BooleanArray = BooleanArray(1)

  private var optionalBytes: ByteArray = ByteArray(0)
}
