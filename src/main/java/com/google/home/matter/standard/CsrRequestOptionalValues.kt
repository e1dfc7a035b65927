package com.google.home.matter.standard

/**
 * Keeps a single-slot presence flag array for CsrRequestCommand optional arguments, with no byte
 * buffer.
 */
class CsrRequestOptionalValues : OperationalCredentialsTrait.CsrRequestCommand.OptionalArgs {
  private val presenceFlags: BooleanArray = BooleanArray(1)
}
