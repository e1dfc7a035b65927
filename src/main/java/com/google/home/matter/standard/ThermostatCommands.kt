/*
 * Empty marker interface for thermostat commands; it declares no members.
 */
package com.google.home.matter.standard

public interface ThermostatCommands
