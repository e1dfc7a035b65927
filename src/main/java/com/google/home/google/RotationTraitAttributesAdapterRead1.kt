package com.google.home.google

/** Supplies the default degrees range used while reading rotation attributes. */
internal object RotationTraitAttributesAdapterRead1 :
  () -> RotationTrait.RotationDegreesRange {
  /**
   * Each call returns a newly built range.
   */
  public override fun invoke(): RotationTrait.RotationDegreesRange =
    RotationTrait.RotationDegreesRange()
}
