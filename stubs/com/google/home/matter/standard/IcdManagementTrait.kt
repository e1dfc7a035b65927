// Stand-in for the home SDK's Matter Icd Management cluster trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the
// structs and commands that they name, and the attributes in the types its implementation reads them.
package com.google.home.matter.standard

public object IcdManagementTrait {
  public interface Attributes {
    public val idleModeDuration: UInt?
    public val activeModeDuration: UInt?
    public val activeModeThreshold: UShort?
    public val icdCounter: UInt?
    public val clientsSupportedPerFabric: UShort?
    public val userActiveModeTriggerHint: UserActiveModeTriggerBitmap?
    public val userActiveModeTriggerInstruction: String?
    public val operatingMode: OperatingModeEnum?
    public val registeredClients: List<MonitoringRegistrationStruct>?
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val attributeList: List<UInt>
    public val clusterRevision: Short
    public val featureMap: Feature
  }

  public class Feature

  public class UserActiveModeTriggerBitmap

  public enum class OperatingModeEnum

  public class MonitoringRegistrationStruct

  public object RegisterClientCommand {
    public interface OptionalArgs
  }

  public object UnregisterClientCommand {
    public interface OptionalArgs
  }
}
