// Stand-in for the home SDK's Valve Configuration And Control trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the commands that they name.
package com.google.home.matter.standard

public object ValveConfigurationAndControlTrait {
  public object OpenCommand {
    public interface OptionalArgs
  }
}
