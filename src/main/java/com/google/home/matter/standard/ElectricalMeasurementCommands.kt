/*
 * Declares a public interface with no members, which ElectricalMeasurementCommandsDefaultImpl
 * extends without adding any.
 */
package com.google.home.matter.standard

public interface ElectricalMeasurementCommands
