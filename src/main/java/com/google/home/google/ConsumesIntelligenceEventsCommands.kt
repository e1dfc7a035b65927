/*
 * Declares an interface with no members, so implementers gain no methods from it.
 */
package com.google.home.google

public interface ConsumesIntelligenceEventsCommands
