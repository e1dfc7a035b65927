// Stand-in for the home SDK's Energy Preference trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands
// that they name, and the attributes, in the types its implementation reads them, with the attribute
// writer that it names.
package com.google.home.matter.standard

public object EnergyPreferenceTrait {
  public interface Attributes {
    public val energyPriorities: List<EnergyPriorityEnum>?
    public val defaultPriority: UByte?
    public val balances: List<BalanceStruct>?
    public val clusterRevision: Short
    public val attributeList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val featureMap: Feature
    public val forecasts: List<BalanceStruct>?
    public val currentPriority: UByte?
  }

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x009B, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val energyPriorities: List<EnergyPriorityEnum>? = null
    override val defaultPriority: UByte? = null
    override val balances: List<BalanceStruct>? = null
    override val clusterRevision: Short = 0
    override val attributeList: List<UInt> = emptyList()
    override val acceptedCommandList: List<UInt> = emptyList()
    override val generatedCommandList: List<UInt> = emptyList()
    override val featureMap: Feature = Feature()
    override val forecasts: List<BalanceStruct>? = null
    override val currentPriority: UByte? = null
  }

  public class Feature

  public enum class EnergyPriorityEnum

  public class BalanceStruct
}
