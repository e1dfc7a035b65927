package com.google.home.matter.standard

/** Lambda function to provide default values for attributes of type [AccessControlEntryStruct]. */
internal object AttributesReadEntryDefault :
  () -> AccessControlTrait.AccessControlEntryStruct {
  /**
   * Each call returns a fresh entry struct built with its default constructor.
   */
  override fun invoke(): AccessControlTrait.AccessControlEntryStruct =
    AccessControlTrait.AccessControlEntryStruct()
}
