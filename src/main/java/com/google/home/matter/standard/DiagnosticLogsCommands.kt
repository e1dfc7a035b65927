package com.google.home.matter.standard

/**
 * The commands for the [DiagnosticLogsTrait] trait.
 */
public sealed interface DiagnosticLogsCommands {

}
