// Stand-in for the home SDK's OTA Software Update Requestor trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the commands and structs that they name.
package com.google.home.matter.standard

public object OtaSoftwareUpdateRequestorTrait {
  public class ProviderLocation

  public object AnnounceOtaProviderCommand {
    public interface OptionalArgs
  }
}
