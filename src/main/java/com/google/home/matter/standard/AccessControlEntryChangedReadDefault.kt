package com.google.home.matter.standard

/** Lambda function to provide default values for attributes of type [AccessControlEntryStruct]. */
internal object AccessControlEntryChangedReadDefault :
  () -> AccessControlTrait.AccessControlEntryStruct {
  /**
   * Each call returns a fresh struct built with its default constructor.
   */
  override fun invoke(): AccessControlTrait.AccessControlEntryStruct =
    AccessControlTrait.AccessControlEntryStruct()
}
