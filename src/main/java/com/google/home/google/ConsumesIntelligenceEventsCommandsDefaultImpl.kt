/*
 * Extends ConsumesIntelligenceEventsCommands without adding members, so it still requires nothing
 * of implementers.
 */
package com.google.home.google

public interface ConsumesIntelligenceEventsCommandsDefaultImpl : ConsumesIntelligenceEventsCommands
