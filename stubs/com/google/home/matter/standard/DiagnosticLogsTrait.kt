// Stand-in for the home SDK's Diagnostic Logs trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the commands that they name.
package com.google.home.matter.standard

public object DiagnosticLogsTrait {
  public object RetrieveLogsRequestCommand {
    public interface OptionalArgs
  }
}
