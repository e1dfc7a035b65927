/*
 * An interface extending NetworkCommissioningCommands that adds no members or default method
 * bodies.
 */
package com.google.home.matter.standard

interface NetworkCommissioningCommandsDefaultImpl : NetworkCommissioningCommands {}
