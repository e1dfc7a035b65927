/*
 * Extends the Ethernet diagnostics commands interface but adds no members or default bodies.
 */
package com.google.home.matter.standard

interface EthernetNetworkDiagnosticsCommandsDefaultImpl : EthernetNetworkDiagnosticsCommands
