// Stand-in for the home SDK's Energy Evse Mode trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands
// that they name, and the attributes, in the types its implementation reads them, with the attribute
// writer that it names.
package com.google.home.matter.standard

public object EnergyEvseModeTrait {
  public interface Attributes {
    public val clusterRevision: Short
    public val attributeList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val featureMap: Feature
    public val supportedModes: List<ModeOptionStruct>?
    public val currentMode: UByte?
    public val startUpMode: UByte?
    public val onMode: UByte?
  }

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x009D, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val clusterRevision: Short = 0
    override val attributeList: List<UInt> = emptyList()
    override val acceptedCommandList: List<UInt> = emptyList()
    override val generatedCommandList: List<UInt> = emptyList()
    override val featureMap: Feature = Feature()
    override val supportedModes: List<ModeOptionStruct>? = null
    override val currentMode: UByte? = null
    override val startUpMode: UByte? = null
    override val onMode: UByte? = null
  }

  public class Feature

  public class ModeOptionStruct

  public class ModeTagStruct
}
