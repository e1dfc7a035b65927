package com.google.home.matter.standard

/** Lambda function to provide default values for attributes of type [AccessControlTargetStruct]. */
internal object AccessControlEntryStructReadDefault :
  () -> AccessControlTrait.AccessControlTargetStruct {
  /**
   * Returns a target struct, not an entry struct, built with its default constructor.
   */
  override fun invoke(): AccessControlTrait.AccessControlTargetStruct =
    AccessControlTrait.AccessControlTargetStruct()
}
