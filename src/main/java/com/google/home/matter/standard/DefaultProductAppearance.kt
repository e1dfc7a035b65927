/*
 * Supplies a lambda that builds a new default ProductAppearanceStruct on each call.
 */
package com.google.home.matter.standard

internal val DefaultProductAppearance = { BasicInformationTrait.ProductAppearanceStruct() }
