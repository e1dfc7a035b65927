/*
 * Declares the command interface for EnergyEvseMode, which has no members.
 */
package com.google.home.matter.standard

public interface EnergyEvseModeCommands
