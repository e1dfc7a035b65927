package com.google.home.matter.standard

/** Optional argument values for the TestSimpleOptionalArgumentRequest command. */
private class TestSimpleOptionalArgumentRequestOptionalValues :
  UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs {
  /**
   * One flag for the single optional argument; unused inside this class.
   */
  @Suppress("unused") private val presenceFlags = BooleanArray(1)
}
