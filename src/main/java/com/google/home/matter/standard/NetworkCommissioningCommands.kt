/*
 * An empty interface with no members, so implementing it requires no methods.
 */
package com.google.home.matter.standard

interface NetworkCommissioningCommands
