package com.google.home.matter.standard

/** Capabilities that the Wifi Network Diagnostics trait implementation wants to implement. */
interface WiFiNetworkDiagnosticsCommands {}
