/*
 * Internal sealed marker that extends DiagnosticLogsCommands and declares no members.
 */
package com.google.home.matter.standard

internal sealed interface DiagnosticLogsCommandsDefaultImpl : DiagnosticLogsCommands {

}
