/*
 * Holds QueryImage optional values: four presence flags that start false, plus a string slot and a
 * byte-array slot.
 */
package com.google.home.matter.standard

class OtaSoftwareUpdateProviderImplQueryImageOptionalValues :
  OtaSoftwareUpdateProviderTrait.QueryImageCommand.OptionalArgs {
  private val presenceFlags = BooleanArray(4)

  private var stringValue: String = ""

  private var bytesValue: ByteArray = byteArrayOf()
}
