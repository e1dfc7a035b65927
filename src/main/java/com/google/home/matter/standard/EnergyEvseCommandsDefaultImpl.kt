/*
 * Extends EnergyEvseCommands with an interface that adds no members either.
 */
package com.google.home.matter.standard

public interface EnergyEvseCommandsDefaultImpl : EnergyEvseCommands
