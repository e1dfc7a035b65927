package com.google.home.matter.standard

/** Commands which can be performed on the [SoftwareDiagnostics] trait. */
public interface SoftwareDiagnosticsCommands {}
