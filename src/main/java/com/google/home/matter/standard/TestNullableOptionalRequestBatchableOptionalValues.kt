package com.google.home.matter.standard

/** Optional argument values for the batchable TestNullableOptionalRequest command. */
private class TestNullableOptionalRequestBatchableOptionalValues :
  UnitTestingTrait.TestNullableOptionalRequestCommand.OptionalArgs {
  /**
   * One flag for the single optional argument, matching the non-batchable variant.
   */
  @Suppress("unused") private val presenceFlags = BooleanArray(1)
}
