/*
 * Holds the batchable TestComplexNullableOptionalRequest command's optional values as private
 * fields: an eight-entry presence flag array, a string, a default simple struct and an empty enum
 * list.
 */
package com.google.home.matter.standard

/** Optional argument values for the batchable TestComplexNullableOptionalRequest command. */
private class TestComplexNullableOptionalRequestBatchableOptionalValues :
  UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs {
  @Suppress("unused") private val presenceFlags = BooleanArray(8)

  private var stringValue: String = ""

  private var structValue: UnitTestingTrait.SimpleStruct = UnitTestingTrait.SimpleStruct()

  private var enumList: List<UnitTestingTrait.SimpleEnum> = emptyList()
}
