/*
 * Describes cluster 28 and converts its five global attributes to and from cluster payloads. The
 * Adapter companion reads a payload into an AttributesImpl and writes any Attributes back out
 * field by field. Both directions tag the payload with clusterId first. AttributesImpl is the
 * value type that reads return, with field-wise equality, hashing and a readable string.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** Definitions for the PulseWidthModulation cluster. */
public object PulseWidthModulationTrait {
  /**
   * Adapter.read sets this as the reader's cluster tags, and Adapter.write writes it before any
   * attribute.
   */
  public val clusterId: ClusterId = ClusterId(28u, "PulseWidthModulation")

  /** A collection of PulseWidthModulation attributes. */
  public interface Attributes {
    /** The attribute list attribute */
    public val attributeList: List<UInt>

    /** The cluster revision attribute */
    public val clusterRevision: UShort

    /** The feature map attribute */
    public val featureMap: UInt

    /** The generated command list attribute */
    public val generatedCommandList: List<UInt>

    /** The accepted command list attribute */
    public val acceptedCommandList: List<UInt>

    /** Reads and writes [Attributes] as cluster payloads. */
    public companion object Adapter : StructAdapter<Attributes> {
      // Named arguments are evaluated in the order written, so each id is appended to
      // presentAttributes right after its read call returns, whatever that call yields. If a call
      // throws, the exception leaves this method and nothing is returned.
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val myReader = reader.readPayload()

        // Ids of the attributes that are part of the payload.
        val presentAttributes = mutableListOf<UInt>()
        return AttributesImpl(
          generatedCommandList =
          myReader.uIntReader.getList(0x0000FFF8, "GeneratedCommandList")
            .also { presentAttributes.add(0x0000FFF8u) },

          acceptedCommandList =
          myReader.uIntReader.getList(0x0000FFF9, "AcceptedCommandList")
            .also { presentAttributes.add(0x0000FFF9u) },

          attributeList = presentAttributes.also { it.add(0x0000FFFBu) },

          featureMap = myReader.uIntReader.getRequired(0x0000FFFC, "FeatureMap")
            .also { presentAttributes.add(0x0000FFFCu) },

          clusterRevision = myReader.uShortReader.getRequired(0x0000FFFD, "ClusterRevision")
            .also { presentAttributes.add(0x0000FFFDu) },
        )
      }

      // Writes the cluster id, then each attribute under its id in ascending order from 0xFFF8 to
      // 0xFFFD. attributeList is written as stored, not rebuilt from the other fields.
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        with(writer) {
          writeClusterId(clusterId)
          uintWriter().writeList(0x0000FFF8, value.generatedCommandList)
          uintWriter().writeList(0x0000FFF9, value.acceptedCommandList)
          uintWriter().writeList(0x0000FFFB, value.attributeList)
          uintWriter().writeValue(0x0000FFFC, value.featureMap.toUInt())
          ushortWriter().writeValue(0x0000FFFD, value.clusterRevision.toUShort())
        }
      }
    }
  }

  /** Default implementation of PulseWidthModulationTrait's attribute collection.  */
  internal open class AttributesImpl internal constructor(
    override val generatedCommandList: List<UInt>,

    override val acceptedCommandList: List<UInt>,

    override val attributeList: List<UInt>,

    override val featureMap: UInt,

    override val clusterRevision: UShort,
  ) : Attributes {
    companion object {
      private val adapter: Attributes.Adapter =
      Attributes.Adapter
    }

    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares the five
     * fields; list fields compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (generatedCommandList != other.generatedCommandList) return false

      if (acceptedCommandList != other.acceptedCommandList) return false

      if (attributeList != other.attributeList) return false

      if (featureMap != other.featureMap) return false

      if (clusterRevision != other.clusterRevision) return false
      return true
    }

    /**
     * Combines the same five fields that equals compares, so equal objects hash alike. If every
     * field hash were 0, the result would be 31^5 = 28629151.
     */
    override fun hashCode(): Int {
      var result = 31 + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Labels the output with the cluster name rather than the class name.
     */
    override fun toString(): String =
      "PulseWidthModulation(generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, " +
        "featureMap=$featureMap, clusterRevision=$clusterRevision)"
  }
}
