/*
 * Declares an empty default-implementation interface extending the cabinet mode commands.
 */
package com.google.home.matter.standard

public interface RefrigeratorAndTemperatureControlledCabinetModeCommandsDefaultImpl :
    RefrigeratorAndTemperatureControlledCabinetModeCommands
