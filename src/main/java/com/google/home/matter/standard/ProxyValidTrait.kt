/*
 * Encodes and decodes the attribute struct of cluster 68 (ProxyValid), which holds only the global
 * command lists, attribute list, feature map and revision. The Adapter companion writes each
 * attribute under its numeric tag after the cluster id, and reads them back into the private
 * AttributesImpl class. Reading rebuilds the attribute list from the tags it visits instead of
 * decoding it, so a round trip replaces whatever list was written. Both directions rely on
 * clusterId at the bottom of the object.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object ProxyValidTrait {
  interface Attributes {
    val clusterRevision: UShort

    val attributeList: List<UInt>

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val featureMap: UInt

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * The cluster id goes out before any attribute, followed by the tags in ascending order:
       * 65528, 65529, 65531, 65532, 65533.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }

      /**
       * Tags must be set from clusterId before readPayload; each attribute is then fetched by tag
       * and name, and tag 65531 is skipped.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()

        // The attribute list holds the ids of the attributes read from the payload.
        val attributeList = mutableListOf<UInt>()

        val generatedCommandList =
          payload.uIntReader.getList(65528, "GeneratedCommandList").also { attributeList.add(65528u) }

        val acceptedCommandList =
          payload.uIntReader.getList(65529, "AcceptedCommandList").also { attributeList.add(65529u) }

        // Appended unconditionally between the command lists and the feature map, so a full read
        // yields [65528, 65529, 65531, 65532, 65533].
        attributeList.add(65531u)

        val featureMap: UInt =
          payload.uIntReader.getRequired(65532, "FeatureMap").also { attributeList.add(65532u) }

        val clusterRevision: UShort =
          payload.uShortReader.getRequired(65533, "ClusterRevision").also { attributeList.add(65533u) }

        return AttributesImpl(
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }
    }
  }

  private class AttributesImpl(
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Compares against any Attributes implementation, property by property, not just against
     * AttributesImpl.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Combines the five properties with multiplier 31 in the same order as equals, so equal
     * AttributesImpl instances hash alike.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String {
      return "ProxyValid(generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
    }

    companion object {
      private val Adapter = Attributes.Adapter
    }
  }

  val clusterId = ClusterId(68u, "ProxyValid")
}
