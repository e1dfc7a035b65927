/*
 * A file-private function object: each call builds a new RvcOperationalStateTrait.ErrorStateStruct
 * with its no-argument constructor, so no two results are the same instance.
 */
package com.google.home.matter.standard

private object RvcOperationalStateGoHomeCommandResponseDefaultErrorStateStruct :
  () -> RvcOperationalStateTrait.ErrorStateStruct {
  override fun invoke(): RvcOperationalStateTrait.ErrorStateStruct =
    RvcOperationalStateTrait.ErrorStateStruct()
}
