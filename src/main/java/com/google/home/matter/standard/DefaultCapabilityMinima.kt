/*
 * Supplies a lambda that builds a new default CapabilityMinimaStruct on each call.
 */
package com.google.home.matter.standard

internal val DefaultCapabilityMinima = { BasicInformationTrait.CapabilityMinimaStruct() }
