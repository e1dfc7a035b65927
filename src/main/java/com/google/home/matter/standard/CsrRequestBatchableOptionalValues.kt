/*
 * Holds a single-slot presence flag array for CsrRequestCommand optional arguments, with no byte
 * buffer.
 */
package com.google.home.matter.standard

class CsrRequestBatchableOptionalValues : OperationalCredentialsTrait.CsrRequestCommand.OptionalArgs {
  private val presenceFlags: BooleanArray = BooleanArray(1)
}
