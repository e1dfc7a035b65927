package com.google.home.matter.standard

// This interface is used as an implementation of the default methods for the
// WiFiNetworkDiagnosticsCommands interface.
internal interface WiFiNetworkDiagnosticsCommandsDefaultImpl : WiFiNetworkDiagnosticsCommands {}
