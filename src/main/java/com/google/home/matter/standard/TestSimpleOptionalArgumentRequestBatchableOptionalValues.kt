package com.google.home.matter.standard

/** Optional argument values for the batchable TestSimpleOptionalArgumentRequest command. */
private class TestSimpleOptionalArgumentRequestBatchableOptionalValues :
  UnitTestingTrait.TestSimpleOptionalArgumentRequestCommand.OptionalArgs {
  /**
   * One flag for the single optional argument, same as the non-batchable variant.
   */
  @Suppress("unused") private val presenceFlags = BooleanArray(1)
}
