/*
 * Declares an empty command interface for Ethernet network diagnostics, with no members at all.
 */
package com.google.home.matter.standard

interface EthernetNetworkDiagnosticsCommands
