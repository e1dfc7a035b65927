/*
 * Extends EnergyEvseModeCommands without adding members or default bodies.
 */
package com.google.home.matter.standard

public interface EnergyEvseModeCommandsDefaultImpl : EnergyEvseModeCommands
