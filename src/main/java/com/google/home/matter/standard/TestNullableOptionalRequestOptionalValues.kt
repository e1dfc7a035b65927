package com.google.home.matter.standard

/** Optional argument values for the TestNullableOptionalRequest command. */
private class TestNullableOptionalRequestOptionalValues :
  UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs {
  /**
   * One flag for the single optional argument; it is never read in this class.
   */
  @Suppress("unused") private val presenceFlags = BooleanArray(1)
}
