/*
 * Declares an empty commands interface for the cabinet mode cluster.
 */
package com.google.home.matter.standard

public interface RefrigeratorAndTemperatureControlledCabinetModeCommands
