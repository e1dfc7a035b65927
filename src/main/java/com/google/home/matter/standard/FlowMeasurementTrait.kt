/*
 * Declares the attributes of the cluster with numeric id 1028 and converts them to and from
 * cluster payloads. The private Adapter writes the cluster id, then the four measurement
 * attributes (ids 0 to 3), then the global list, feature-map and revision attributes at fixed ids
 * from 65528 to 65533. Reading goes the other way: it sets the cluster tags, reads each attribute,
 * and rebuilds attributeList from the ids that are actually found. AttributesImpl holds the
 * decoded values and compares them by value.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** Attributes of the FlowMeasurement cluster and their serialization. */
object FlowMeasurementTrait {
  /** The Attributes struct for FlowMeasurement cluster. */
  public interface Attributes {

    public companion object {
      /**
       * Public handle to the private Adapter, shared by callers and by AttributesImpl's companion.
       */
      public val ADAPTER: StructAdapter<Attributes> = Adapter
    }

    public val measuredValue: UShort?

    public val minMeasuredValue: UShort?

    public val maxMeasuredValue: UShort?

    public val tolerance: UShort?

    public val clusterRevision: UShort

    public val attributeList: List<UInt>

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val featureMap: UInt

    private object Adapter : StructAdapter<Attributes> {
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)

        // Ids 0 to 3 are each written when the writer has no data yet or when attributeList names
        // that id. For example, with hasData() true and attributeList [0, 65528], only
        // measuredValue is written from this group.
        if (!writer.hasData() || value.attributeList.contains(0U)) {
          writer.ushortWriter().writeValue(0, value.measuredValue)
        }

        if (!writer.hasData() || value.attributeList.contains(1U)) {
          writer.ushortWriter().writeValue(1, value.minMeasuredValue)
        }

        if (!writer.hasData() || value.attributeList.contains(2U)) {
          writer.ushortWriter().writeValue(2, value.maxMeasuredValue)
        }

        if (!writer.hasData() || value.attributeList.contains(3U)) {
          writer.ushortWriter().writeValue(3, value.tolerance)
        }

        // The global attributes are written on every call, whatever attributeList holds, in the
        // order 65528, 65529, 65531, 65532, 65533.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }

      override fun read(reader: ClusterPayloadReader): Attributes {
        // Cluster tags are set from clusterId before the payload is read.
        reader.setClusterTags(clusterId)

        val payloadReader = reader.readPayload()
        val attributeList = mutableListOf<UInt>()

        var v_0: UShort?
        var v_1: UShort?
        var v_2: UShort?
        var v_3: UShort?

        var ptr_0 = payloadReader.uShortReader.getOptionalNullable(0, "MeasuredValue")
        // Ids 0 to 2 are added to attributeList when the field is present, even if its value is
        // null.
        if (ptr_0.isPresent()) {
          attributeList.add(0U)
        }
        v_0 = ptr_0.orNull()

        var ptr_1 = payloadReader.uShortReader.getOptionalNullable(1, "MinMeasuredValue")
        if (ptr_1.isPresent()) {
          attributeList.add(1U)
        }
        v_1 = ptr_1.orNull()

        var ptr_2 = payloadReader.uShortReader.getOptionalNullable(2, "MaxMeasuredValue")
        if (ptr_2.isPresent()) {
          attributeList.add(2U)
        }
        v_2 = ptr_2.orNull()

        var ptr_3 = payloadReader.uShortReader.getOptionalNullable(3, "Tolerance")
        // Tolerance counts only when it is both present and non-null, so a present null tolerance
        // leaves id 3 out of attributeList.
        if (ptr_3.isPresent() && ptr_3.value != null) {
          attributeList.add(3U)
        }
        v_3 = ptr_3.orNull()

        var v_65528 = payloadReader.uIntReader.getList(65528, "GeneratedCommandList")
        attributeList.add(65528U)

        var v_65529 = payloadReader.uIntReader.getList(65529, "AcceptedCommandList")
        attributeList.add(65529U)

        // v_65530 is the same mutable list, not a copy. The ids added after this line (65531,
        // 65532, 65533) therefore also appear in the returned attributeList.
        var v_65530 = attributeList

        attributeList.add(65531U)

        // FeatureMap and ClusterRevision use getRequired, unlike the optional nullable reads
        // above.
        var v_65532 = payloadReader.uIntReader.getRequired(65532, "FeatureMap")
        attributeList.add(65532U)

        var v_65533 = payloadReader.uShortReader.getRequired(65533, "ClusterRevision")
        attributeList.add(65533U)
        // Arguments follow AttributesImpl's parameter order (command lists, attributeList,
        // featureMap, clusterRevision), which differs from the order the interface declares its
        // properties.
        return AttributesImpl(
          v_0,
          v_1,
          v_2,
          v_3,
          v_65528,
          v_65529,
          v_65530,
          v_65532,
          v_65533,
        )
      }
    }
  }

  /** Holds the attribute values of the FlowMeasurement cluster. */
  public open class AttributesImpl(
    public override val measuredValue: UShort?,
    public override val minMeasuredValue: UShort?,
    public override val maxMeasuredValue: UShort?,
    public override val tolerance: UShort?,
    public override val generatedCommandList: List<UInt>,
    public override val acceptedCommandList: List<UInt>,
    public override val attributeList: List<UInt>,
    public override val featureMap: UInt,
    public override val clusterRevision: UShort,
  ) : FlowMeasurementTrait.Attributes {

    /**
     * Accepts any Attributes implementation and compares all nine properties, so two different
     * implementations with the same values are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is FlowMeasurementTrait.Attributes) {
        return false
      }
      if (measuredValue != other.measuredValue) {
        return false
      }
      if (minMeasuredValue != other.minMeasuredValue) {
        return false
      }
      if (maxMeasuredValue != other.maxMeasuredValue) {
        return false
      }
      if (tolerance != other.tolerance) {
        return false
      }
      if (generatedCommandList != other.generatedCommandList) {
        return false
      }
      if (acceptedCommandList != other.acceptedCommandList) {
        return false
      }
      if (attributeList != other.attributeList) {
        return false
      }
      if (featureMap != other.featureMap) {
        return false
      }
      return clusterRevision == other.clusterRevision
    }

    /**
     * Uses the same nine properties as equals, with 31 as the multiplier and 0 for null values, so
     * equal objects give equal hashes.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (tolerance?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "FlowMeasurement(measuredValue=$measuredValue, minMeasuredValue=$minMeasuredValue, " +
        "maxMeasuredValue=$maxMeasuredValue, tolerance=$tolerance, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    public companion object {
      private val ADAPTER: StructAdapter<Attributes> = Attributes.ADAPTER
    }
  }

  /**
   * Shared by Adapter.write and Adapter.read through clusterId.
   */
  private val CLUSTER_ID: ClusterId = ClusterId(1028U, "FlowMeasurement")

  public val clusterId: ClusterId
    get() = CLUSTER_ID
}
