/*
 * Holds a one-slot presence flag array and an initially empty byte buffer for AddNocCommand
 * optional arguments.
 */
package com.google.home.matter.standard

class AddNocBatchableOptionalValues : OperationalCredentialsTrait.AddNocCommand.OptionalArgs {
  private val presenceFlags: BooleanArray = BooleanArray(1)

  private var optionalBytes: ByteArray = ByteArray(0)
}
