package com.google.home.matter.standard

/** Supplies an [ApplicationBasicTrait.ApplicationStruct] built from its default values. */
internal object ApplicationStructDefaultProvider :
  () -> ApplicationBasicTrait.ApplicationStruct {
  /**
   * Each call builds a new struct, so callers never share one instance.
   */
  override fun invoke(): ApplicationBasicTrait.ApplicationStruct =
    ApplicationBasicTrait.ApplicationStruct()
}
