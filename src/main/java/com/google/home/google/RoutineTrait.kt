/*
 * Describes the Routine cluster as five global attributes and converts them to and from cluster
 * payloads. The Adapter's read tags the reader with CLUSTER_ID, reads each attribute by its
 * numeric id, and builds an AttributesImpl. Its write emits the cluster id and then each field
 * under those same ids. AttributesImpl holds the values and gives equality, hashing and text based
 * on those values.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

public object RoutineTrait {
  /**
   * Shared by read and write, so both directions of the adapter use the same cluster id.
   */
  public val CLUSTER_ID: ClusterId = ClusterId(0x6006FC23u, "Routine")

  /**
   * Read-only view of the cluster's values; RoutineImpl forwards its attribute properties to an
   * instance of this.
   */
  public interface Attributes {
    public val clusterRevision: UShort

    public val attributeList: List<UInt>

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val featureMap: UInt

    public companion object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // The reader is tagged with this cluster before readPayload is called.
        reader.setClusterTags(CLUSTER_ID)

        val payload = reader.readPayload()
        // The attribute list is built from the ids of the attributes handled here, not read from the payload.
        val attrList = mutableListOf<UInt>()

        val generatedCommandList = payload.uIntReader.getList(0xFFF8, "GeneratedCommandList")
        attrList.add(0xFFF8u)

        val acceptedCommandList = payload.uIntReader.getList(0xFFF9, "AcceptedCommandList")
        attrList.add(0xFFF9u)

        attrList.add(0xFFFBu)

        // Unlike the two command lists, the feature map and the revision are read with
        // getRequired.
        val featureMap = payload.uIntReader.getRequired(0xFFFC, "FeatureMap")
        attrList.add(0xFFFCu)

        val clusterRevision = payload.uShortReader.getRequired(0xFFFD, "ClusterRevision")
        attrList.add(0xFFFDu)

        // Arguments follow the AttributesImpl constructor order. Whatever the payload held,
        // attrList here is always [0xFFF8u, 0xFFF9u, 0xFFFBu, 0xFFFCu, 0xFFFDu].
        return AttributesImpl(
          generatedCommandList,
          acceptedCommandList,
          attrList,
          featureMap,
          clusterRevision,
        )
      }

      /**
       * Fields go out in the same id order that read uses. attributeList is written under 0xFFFB,
       * but read rebuilds that list from ids, so a written [1u, 2u] reads back as the five fixed
       * ids.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        writer.writeClusterId(CLUSTER_ID)

        with(writer) {
          uintWriter().writeList(0xFFF8, `value`.generatedCommandList)

          uintWriter().writeList(0xFFF9, `value`.acceptedCommandList)

          uintWriter().writeList(0xFFFB, `value`.attributeList)

          uintWriter().writeValue(0xFFFC, `value`.featureMap)

          ushortWriter().writeValue(0xFFFD, `value`.clusterRevision)
        }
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
      // Any Attributes implementation can match, not only AttributesImpl, as long as all five
      // values are equal.
      if (other !is Attributes) return false

      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    public override fun hashCode(): Int {
      // Starts at 1 and folds in the fields with multiplier 31, in the same order that equals
      // compares them.
      var result = 1
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * RoutineImpl's toString returns this text as it is.
     */
    public override fun toString(): String = "Routine(" +
            "generatedCommandList=$generatedCommandList, " +
            "acceptedCommandList=$acceptedCommandList, " +
            "attributeList=$attributeList, " +
            "featureMap=$featureMap, " +
            "clusterRevision=$clusterRevision)"

    public companion object {
      private val ADAPTER: Attributes.Adapter = Attributes.Adapter
    }
  }
}
