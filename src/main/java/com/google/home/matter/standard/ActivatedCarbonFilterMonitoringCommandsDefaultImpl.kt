package com.google.home.matter.standard

/**
 * Extends ActivatedCarbonFilterMonitoringCommands without adding members, so it is empty as well.
 */
interface ActivatedCarbonFilterMonitoringCommandsDefaultImpl :
  ActivatedCarbonFilterMonitoringCommands
