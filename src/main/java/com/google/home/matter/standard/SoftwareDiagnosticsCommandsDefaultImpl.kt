package com.google.home.matter.standard

/** Default implementation of [SoftwareDiagnosticsCommands] */
public interface SoftwareDiagnosticsCommandsDefaultImpl : SoftwareDiagnosticsCommands {}
