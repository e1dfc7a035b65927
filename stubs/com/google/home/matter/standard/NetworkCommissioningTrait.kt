// Stand-in for the home SDK's Matter Network Commissioning cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name.
package com.google.home.matter.standard

public object NetworkCommissioningTrait {
  public interface Attributes

  public class NetworkInfoStruct

  public class ThreadInterfaceScanResultStruct

  public class WiFiInterfaceScanResultStruct

  public object AddOrUpdateThreadNetworkCommand {
    public interface OptionalArgs
  }

  public object AddOrUpdateWiFiNetworkCommand {
    public interface OptionalArgs
  }

  public object ConnectNetworkCommand {
    public interface OptionalArgs
  }

  public object QueryIdentityCommand {
    public interface OptionalArgs
  }

  public object RemoveNetworkCommand {
    public interface OptionalArgs
  }

  public object ReorderNetworkCommand {
    public interface OptionalArgs
  }

  public object ScanNetworksCommand {
    public interface OptionalArgs
  }

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x0031, { MutableAttributes(object : Attributes {}) })
  }
}
