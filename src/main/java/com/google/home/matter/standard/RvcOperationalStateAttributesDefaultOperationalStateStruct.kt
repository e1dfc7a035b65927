/*
 * A file-private function object: each call builds a new
 * RvcOperationalStateTrait.OperationalStateStruct with its no-argument constructor, so no two
 * results are the same instance.
 */
package com.google.home.matter.standard

private object RvcOperationalStateAttributesDefaultOperationalStateStruct :
  () -> RvcOperationalStateTrait.OperationalStateStruct {
  override fun invoke(): RvcOperationalStateTrait.OperationalStateStruct =
    RvcOperationalStateTrait.OperationalStateStruct()
}
