/*
 * Models the Matter PowerTopology cluster, id 0x9C: a four-flag Feature bitmap, the Attributes
 * interface with its value class AttributesImpl, and Attributes.Adapter, which reads and writes
 * attributes by numeric attribute id. Reading tags the reader with clusterId, pulls each field in
 * ascending id order and rebuilds attributeList from the ids it accepted. Writing tags the writer
 * with the same clusterId and emits fields under the same ids. Both paths use Feature.Adapter for
 * the FeatureMap field, so the mask-to-flag mapping in its b and c must stay in step.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** Matter PowerTopology cluster. */
public object PowerTopologyTrait {
  public val clusterId: ClusterId = ClusterId(0x9CU, "PowerTopology")

  /** Feature bitmap for PowerTopology. */
  public class Feature(
    public val nodeTopology: Boolean = false,
    public val treeTopology: Boolean = false,
    public val setTopology: Boolean = false,
    public val dynamicPowerFlow: Boolean = false,
  ) : ClusterBitmap(ClusterId(0x9CU).c(), "Feature") {
    // Compares the four flags one by one, so two separately built Feature instances with the same
    // flags are equal.
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Feature) return false

      if (this.nodeTopology != other.nodeTopology) return false

      if (this.treeTopology != other.treeTopology) return false

      if (this.setTopology != other.setTopology) return false

      if (this.dynamicPowerFlow != other.dynamicPowerFlow) return false

      return true
    }

    // Hashes the four flags in declaration order with the usual 31 multiplier, which keeps it
    // consistent with equals.
    public override fun hashCode(): Int {
      var result = nodeTopology.hashCode()
      result = 31 * result + treeTopology.hashCode()
      result = 31 * result + setTopology.hashCode()
      result = 31 * result + dynamicPowerFlow.hashCode()
      return result
    }

    public override fun toString(): String {
      return buildString() {
        append("Feature")
        append("(")
        append("nodeTopology=")
        append(nodeTopology)
        append(", ")
        append("treeTopology=")
        append(treeTopology)
        append(", ")
        append("setTopology=")
        append(setTopology)
        append(", ")
        append("dynamicPowerFlow=")
        append(dynamicPowerFlow)
        append(")")
      }
    }

    public override fun c(): Long =
      Bitmap.d(Adapter.b(this))

    public companion object Adapter : BitmapAdapter<Feature> {
      // Gives each flag its own mask. For example, nodeTopology=true and setTopology=true with the
      // others false sets masks 0x01 and 0x04 and leaves 0x02 and 0x08 off.
      public override fun b(value: Feature): Bitmap = MutableBitmap().apply { 
        setFlag(0x01uL, value.nodeTopology)
        setFlag(0x02uL, value.treeTopology)
        setFlag(0x04uL, value.setTopology)
        setFlag(0x08uL, value.dynamicPowerFlow)
      }

      // Passes the same four masks in constructor order: node, tree, set, then dynamic power flow.
      // Changing a mask here without changing it in b makes a flag come back under the wrong
      // field.
      public override fun c(value: Bitmap): Feature =
        Feature(
          value.a(0x01L),
          value.a(0x02L),
          value.a(0x04L),
          value.a(0x08L),
        )
    }
  }

  /**
   * Holds the cluster's attribute values; the two endpoint lists are nullable because the read
   * path leaves them null when no usable value is present.
   */
  public open class AttributesImpl(
    public override val availableEndpoints: List<UShort>?,
    public override val activeEndpoints: List<UShort>?,
    public override val generatedCommandList: List<UInt>,
    public override val acceptedCommandList: List<UInt>,
    public override val attributeList: List<UInt>,
    public override val featureMap: Feature,
    public override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and requires all seven
     * properties to match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Attributes) return false

      if (this.availableEndpoints != other.availableEndpoints) return false

      if (this.activeEndpoints != other.activeEndpoints) return false

      if (this.generatedCommandList != other.generatedCommandList) return false

      if (this.acceptedCommandList != other.acceptedCommandList) return false

      if (this.attributeList != other.attributeList) return false

      if (this.featureMap != other.featureMap) return false

      if (this.clusterRevision != other.clusterRevision) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = 1
      // A null endpoint list contributes 0 before the next multiply.
      result = 31 * result + (availableEndpoints?.hashCode() ?: 0)
      result = 31 * result + (activeEndpoints?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    public override fun toString(): String {
      return buildString() {
        append("PowerTopology")
        append("(")
        append("availableEndpoints=")
        append(availableEndpoints)
        append(", ")
        append("activeEndpoints=")
        append(activeEndpoints)
        append(", ")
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
    }

    public companion object {
      private val ADAPTER: Attributes.Adapter = Attributes.ADAPTER
    }
  }

  public interface Attributes {
    public val availableEndpoints: List<UShort>?

    public val activeEndpoints: List<UShort>?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: Feature

    public val clusterRevision: UShort

    public object Adapter : StructAdapter<Attributes> {
      /**
       * Collects accepted attribute ids in a local list that becomes attributeList, so the
       * returned attributeList describes what this read accepted rather than a list taken from the
       * payload.
       */
      public override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val clusterPayload = reader.readPayload()
        val ids = mutableListOf<UInt>()
        var availableEndpoints: List<UShort>? = null
        // The id is recorded only when the entry is present and its value is non-null; in every
        // other case it is left out of attributeList.
        clusterPayload.uShortReader
          .getOptionalNullableList(0x00000000, "AvailableEndpoints")
          .also { value ->
            if (value.isPresent() && (value.value != null)) {
              ids.add(0x00000000U)
            }
          }
          .also { value -> availableEndpoints = value.orNull() }
        var activeEndpoints: List<UShort>? = null
        clusterPayload.uShortReader
          .getOptionalNullableList(0x00000001, "ActiveEndpoints")
          .also { value ->
            if (value.isPresent() && (value.value != null)) {
              ids.add(0x00000001U)
            }
          }
          .also { value -> activeEndpoints = value.orNull() }
        // The command lists are read unconditionally, and their ids are added after each read.
        val generatedCommandList =
          clusterPayload.uIntReader.getList(0x0000FFF8, "GeneratedCommandList")
        ids.add(0x0000FFF8U)
        val acceptedCommandList =
          clusterPayload.uIntReader.getList(0x0000FFF9, "AcceptedCommandList")
        ids.add(0x0000FFF9U)
        // 0xFFFB, the AttributeList id, is added without any read, since the list being built here
        // is the attributeList itself.
        ids.add(0x0000FFFBU)
        val featureMap =
          clusterPayload.createBitmapReader(Feature.Adapter).getRequired(0x0000FFFC, "FeatureMap")
        ids.add(0x0000FFFCU)
        val clusterRevision =
          clusterPayload.uShortReader.getRequired(0x0000FFFD, "ClusterRevision")
        ids.add(0x0000FFFDU)
        // Example: AvailableEndpoints = [1, 2] with ActiveEndpoints absent leaves ids as 0x0,
        // 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD.
        return AttributesImpl(
          availableEndpoints = availableEndpoints,
          activeEndpoints = activeEndpoints,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = ids,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        writer.writeClusterId(clusterId)
        // Each optional endpoint list is written when the writer has no data yet or when
        // attributeList names its id. For example, on a writer that already has data, an
        // attributeList without 0x00000001 skips ActiveEndpoints.
        if ((!writer.hasData()) || (value.attributeList.contains(0x00000000U))) {
          writer.ushortWriter().writeList(0x00000000, value.availableEndpoints)
        }
        if ((!writer.hasData()) || (value.attributeList.contains(0x00000001U))) {
          writer.ushortWriter().writeList(0x00000001, value.activeEndpoints)
        }
        // From here on, the command lists, attributeList, featureMap and clusterRevision are
        // written every time, with no attributeList check.
        writer.uintWriter().writeList(0x0000FFF8, value.generatedCommandList)
        writer.uintWriter().writeList(0x0000FFF9, value.acceptedCommandList)
        writer.uintWriter().writeList(0x0000FFFB, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(0x0000FFFC, value.featureMap)
        writer.ushortWriter().writeValue(0x0000FFFD, value.clusterRevision)
      }
    }

    public companion object {
      @JvmField
      public val ADAPTER: Adapter = Adapter
    }
  }
}
