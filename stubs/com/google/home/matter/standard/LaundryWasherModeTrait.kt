// Stand-in for the home SDK's Laundry Washer Mode trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs that they
// name, and the attributes, read through the functions its implementation calls, with the attribute
// writer that it names.
package com.google.home.matter.standard

public object LaundryWasherModeTrait {
  public interface Attributes {
    public fun clusterRevision(): UShort
    public fun generatedCommandList(): List<UInt>
    public fun acceptedCommandList(): List<UInt>
    public fun attributeList(): List<UInt>
    public fun featureMap(): Feature
    public fun supportedModes(): List<ModeOptionStruct>?
    public fun currentMode(): UByte?
    public fun startUpMode(): UByte?
    public fun onMode(): UByte?
  }

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x0051, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override fun clusterRevision(): UShort = 0u
    override fun generatedCommandList(): List<UInt> = emptyList()
    override fun acceptedCommandList(): List<UInt> = emptyList()
    override fun attributeList(): List<UInt> = emptyList()
    override fun featureMap(): Feature = Feature()
    override fun supportedModes(): List<ModeOptionStruct>? = null
    override fun currentMode(): UByte? = null
    override fun startUpMode(): UByte? = null
    override fun onMode(): UByte? = null
  }

  public class Feature

  public class ModeOptionStruct

  public class ModeTagStruct
}
