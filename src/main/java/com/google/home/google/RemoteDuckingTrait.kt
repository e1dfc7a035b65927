/*
 * Defines the attribute set of the RemoteDucking Matter cluster and converts it to and from
 * cluster payloads. Attributes.Adapter.read tags the reader with clusterId, pulls the global
 * attributes out of the payload and returns an AttributesImpl. Write emits the cluster ID and then
 * each field under its attribute ID. AttributesImpl is the value holder that read produces,
 * compared field by field against any Attributes.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

public object RemoteDuckingTrait {

  /**
   * Used by read to tag the reader and by write as the first thing written, so both directions
   * agree on the cluster.
   */
  public val clusterId: ClusterId = ClusterId(0x6006FC22u, "RemoteDucking")

  public interface Attributes {
    public val clusterRevision: UShort

    public val attributeList: List<UInt>

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val featureMap: UInt

    public companion object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()

        // Built while reading instead of taken from the payload: also runs after every getter that
        // returns, so the list always ends up as 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD in that
        // order.
        val attributeList = mutableListOf<UInt>()

        val generatedCommandList =
          payload.uIntReader.getList(0x0000FFF8, "GeneratedCommandList").also {
            attributeList.add(0x0000FFF8u)
          }
        val acceptedCommandList =
          payload.uIntReader.getList(0x0000FFF9, "AcceptedCommandList").also {
            attributeList.add(0x0000FFF9u)
          }

        // AttributeList's own ID is appended without reading anything, which places it between the
        // command lists and FeatureMap.
        attributeList.add(0x0000FFFBu)

        // The !! turns a null from getRequired into a NullPointerException, so read returns only
        // when both FeatureMap and ClusterRevision are present.
        val featureMap =
          payload.uIntReader.getRequired(0x0000FFFC, "FeatureMap").also { attributeList.add(0x0000FFFCu) }!!
        val clusterRevision =
          payload.uShortReader.getRequired(0x0000FFFD, "ClusterRevision").also {
            attributeList.add(0x0000FFFDu)
          }!!

        return AttributesImpl(
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      public override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)

        writer.uintWriter().writeList(0x0000FFF8, value.generatedCommandList)
        writer.uintWriter().writeList(0x0000FFF9, value.acceptedCommandList)
        // Read does not take this list back from the payload; it rebuilds attributeList itself, so
        // a written list other than the five IDs above does not survive a round trip.
        writer.uintWriter().writeList(0x0000FFFB, value.attributeList)
        writer.uintWriter().writeValue(0x0000FFFC, value.featureMap)
        writer.ushortWriter().writeValue(0x0000FFFD, value.clusterRevision)
      }
    }
  }

  public open class AttributesImpl(
    public override val generatedCommandList: List<UInt>,
    public override val acceptedCommandList: List<UInt>,
    public override val attributeList: List<UInt>,
    public override val featureMap: UInt,
    public override val clusterRevision: UShort,
  ) : Attributes {

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation, so the match rests on the five values alone and not
      // on the concrete class.
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    /**
     * Combines the same five fields that equals compares, starting from 1 and multiplying by 31 at
     * each step, so equal values give equal hashes.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = result * 31 + generatedCommandList.hashCode()
      result = result * 31 + acceptedCommandList.hashCode()
      result = result * 31 + attributeList.hashCode()
      result = result * 31 + featureMap.hashCode()
      result = result * 31 + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String =
      buildString {
        append("RemoteDucking")
        append("(")
        append("generatedCommandList=")
        append(generatedCommandList)
        append(", ")
        append("acceptedCommandList=")
        append(acceptedCommandList)
        append(", ")
        append("attributeList=")
        append(attributeList)
        append(", ")
        append("featureMap=")
        append(featureMap)
        append(", ")
        append("clusterRevision=")
        append(clusterRevision)
        append(")")
      }

    public companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
