package com.google.home.matter.standard

/**
 * Supported commands for the Identify cluster.
 */
interface IdentifyCommands
