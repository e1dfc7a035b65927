// Stand-in for the home SDK's Ota Software Update Provider trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object OtaSoftwareUpdateProviderTrait {
  public interface Attributes

  public object QueryImageCommand {
    public interface OptionalArgs
  }
}
