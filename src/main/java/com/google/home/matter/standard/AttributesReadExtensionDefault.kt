package com.google.home.matter.standard

/**
 * Lambda function to provide default values for attributes of type [AccessControlExtensionStruct].
 */
internal object AttributesReadExtensionDefault :
  () -> AccessControlTrait.AccessControlExtensionStruct {
  /**
   * Each call returns a fresh extension struct built with its default constructor.
   */
  override fun invoke(): AccessControlTrait.AccessControlExtensionStruct =
    AccessControlTrait.AccessControlExtensionStruct()
}
