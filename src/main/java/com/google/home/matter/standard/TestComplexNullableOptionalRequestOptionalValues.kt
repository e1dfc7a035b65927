/*
 * Holds the TestComplexNullableOptionalRequest command's optional values as private fields: an
 * eight-entry presence flag array, a string, a default simple struct and an empty enum list.
 */
package com.google.home.matter.standard

/** Optional argument values for the TestComplexNullableOptionalRequest command. */
private class TestComplexNullableOptionalRequestOptionalValues :
  UnitTestingTrait.TestComplexNullableOptionalRequestCommand.OptionalArgs {
  @Suppress("unused") private val presenceFlags = BooleanArray(8)

  private var stringValue: String = ""

  private var structValue: UnitTestingTrait.SimpleStruct = UnitTestingTrait.SimpleStruct()

  private var enumList: List<UnitTestingTrait.SimpleEnum> = emptyList()
}
