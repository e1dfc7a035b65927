// Stand-in for the home SDK's OTA Software Update Requestor trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the commands and structs that they name.
package com.google.home.matter.standard

public object OtaSoftwareUpdateRequestorTrait {
  public interface Attributes

  public class ProviderLocation

  public object AnnounceOtaProviderCommand {
    public interface OptionalArgs
  }

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x002A, { MutableAttributes(object : Attributes {}) })
  }
}
