/*
 * Lambda that builds a new default ProductAppearanceStruct on every invocation.
 */
package com.google.home.matter.standard

internal val ProductAppearanceDefault = {
  BridgedDeviceBasicInformationTrait.ProductAppearanceStruct()
}
