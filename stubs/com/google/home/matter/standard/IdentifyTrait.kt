// Stand-in for the home SDK's Identify trait, which the first commit lacks (no registry serves the
// SDK), written from its caller in com.google.home.matter.standard: the attributes, in the types its
// implementation reads them, and the attribute writer that it names.
package com.google.home.matter.standard

public object IdentifyTrait {
  public interface Attributes {
    public val identifyTime: UShort?
    public val identifyType: IdentifyTypeEnum?
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val attributeList: List<UInt>
    public val clusterRevision: Short
    public val featureMap: Int
  }

  public enum class IdentifyTypeEnum

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x0003, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val identifyTime: UShort? = null
    override val identifyType: IdentifyTypeEnum? = null
    override val generatedCommandList: List<UInt> = emptyList()
    override val acceptedCommandList: List<UInt> = emptyList()
    override val attributeList: List<UInt> = emptyList()
    override val clusterRevision: Short = 0
    override val featureMap: Int = 0
  }
}
