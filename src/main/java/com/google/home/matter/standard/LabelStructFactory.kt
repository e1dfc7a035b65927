package com.google.home.matter.standard

/** Creates a label struct with default values. */
private object LabelStructFactory : () -> UserLabelTrait.LabelStruct {

  /**
   * Each call returns a new struct, so callers never share one instance.
   */
  override fun invoke(): UserLabelTrait.LabelStruct {
    return UserLabelTrait.LabelStruct()
  }
}
