/*
 * Extends ThermostatCommands without adding members or default implementations.
 */
package com.google.home.matter.standard

public interface ThermostatCommandsDefaultImpl : ThermostatCommands
