/*
 * Declares the EnergyEvseCommands interface, which has no members of its own.
 */
package com.google.home.matter.standard

public interface EnergyEvseCommands
