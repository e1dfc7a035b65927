/*
 * Converts the Cast cluster's attributes between a payload read from or written to the cluster
 * serialization layer and an immutable value object. Adapter.read tags the reader with this
 * cluster's id, reads the payload, and takes the two command-id lists and the required FeatureMap
 * and ClusterRevision. It builds the attribute list itself from the ids it handled. Adapter.write
 * does the reverse: it writes the cluster id, then each of the five attributes under its global
 * id. AttributesImpl holds the values and compares by value against any Attributes.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object CastTrait {
  val clusterId: ClusterId = ClusterId(0x6006FC0Au, "Cast")

  interface Attributes {
    object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Runs before readPayload, so the payload is read with this cluster's id set.
        reader.setClusterTags(clusterId)
        val tlvData: ClusterPayload = reader.readPayload()
        // The attribute list is rebuilt from the attributes read, not decoded from the payload.
        val attributeListBuilder = mutableListOf<UInt>()
        val generatedCommandList: List<UInt> =
          tlvData.uIntReader.getList(0xFFF8, "GeneratedCommandList")
        attributeListBuilder += 0xFFF8u
        val acceptedCommandList: List<UInt> =
          tlvData.uIntReader.getList(0xFFF9, "AcceptedCommandList")
        attributeListBuilder += 0xFFF9u
        // 0xFFFB is the AttributeList id itself, added without reading. Every add here is
        // unconditional, so whenever read returns, attributeList is exactly [0xFFF8, 0xFFF9,
        // 0xFFFB, 0xFFFC, 0xFFFD] in that order.
        attributeListBuilder += 0xFFFBu
        val featureMap: UInt =
          tlvData.uIntReader.getRequired(0xFFFC, "FeatureMap")
        attributeListBuilder += 0xFFFCu
        val clusterRevision: UShort =
          tlvData.uShortReader.getRequired(0xFFFD, "ClusterRevision")
        attributeListBuilder += 0xFFFDu
        val attributeList = attributeListBuilder
        return AttributesImpl(
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        writer.uintWriter().writeList(0xFFF8, value.generatedCommandList)
        writer.uintWriter().writeList(0xFFF9, value.acceptedCommandList)
        // Writes whatever attributeList the value holds. Reading the result back does not restore
        // that list; it yields the fixed five-id list built in read.
        writer.uintWriter().writeList(0xFFFB, value.attributeList)
        writer.uintWriter().writeValue(0xFFFC, value.featureMap)
        writer.ushortWriter().writeValue(0xFFFD, value.clusterRevision)
      }
    }
    companion object {
      @JvmField val ADAPTER: Adapter = Adapter
    }
    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort
  }

  open class AttributesImpl(
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : Attributes {
    companion object {
      private val adapter: Attributes.Adapter = Attributes.ADAPTER
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The check is against the Attributes interface, not this class. Any implementation with the
      // same five field values counts as equal from this side.
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Uses the same five fields as equals, combined with the usual 31 multiplier, so objects that
     * are equal get the same hash.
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

    override fun toString(): String =
      "Cast(generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
  }
}
