// Stand-in for the home SDK's Access Control trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands
// that they name, and the attributes, in the types its implementation reads them, with the attribute
// writer that it names.
package com.google.home.matter.standard

public object AccessControlTrait {
  public interface Attributes {
    public val acl: List<AccessControlEntryStruct>?
    public val subjectsPerAccessControlEntry: UShort?
    public val targetsPerAccessControlEntry: UShort?
    public val accessControlEntriesPerFabric: UShort?
    public val extension: List<AccessControlExtensionStruct>?
    public val clusterRevision: UShort
    public val attributeList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val featureMap: UInt
  }

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x001F, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val acl: List<AccessControlEntryStruct>? = null
    override val subjectsPerAccessControlEntry: UShort? = null
    override val targetsPerAccessControlEntry: UShort? = null
    override val accessControlEntriesPerFabric: UShort? = null
    override val extension: List<AccessControlExtensionStruct>? = null
    override val clusterRevision: UShort = 0u
    override val attributeList: List<UInt> = emptyList()
    override val acceptedCommandList: List<UInt> = emptyList()
    override val generatedCommandList: List<UInt> = emptyList()
    override val featureMap: UInt = 0u
  }

  public class AccessControlEntryStruct

  public class AccessControlExtensionStruct

  public class AccessControlTargetStruct
}
