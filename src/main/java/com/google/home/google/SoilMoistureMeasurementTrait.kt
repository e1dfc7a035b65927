/*
 * Describes the soil moisture measurement cluster: its id, its attributes, and how they move to
 * and from cluster payloads. Adapter.read pulls four optional UInt measurements plus the global
 * command lists, feature map and revision, and records the id of each field it found.
 * Adapter.write sends the same fields back out, using attributeList to choose which optional
 * measurements to emit. AttributesImpl holds the values and compares them field by field.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object SoilMoistureMeasurementTrait {
  /**
   * Shared by read, which sets it as the reader's cluster tags, and write, which writes it first.
   */
  val clusterId: ClusterId = ClusterId(1611070526u, "SoilMoistureMeasurement")

  interface Attributes {
    val measuredValue: UInt?
    val minMeasuredValue: UInt?
    val maxMeasuredValue: UInt?
    val tolerance: UInt?
    val clusterRevision: UShort
    // From read, this holds the ids of the fields actually decoded, in ascending order; write
    // consults it to decide which optional measurements to emit.
    val attributeList: List<UInt>
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    val featureMap: UInt

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * Builds attributeKeys alongside the values, so the returned attributeList says which
       * optional fields the payload carried. Example: with only MeasuredValue and Tolerance set,
       * it becomes [0, 3, 65528, 65529, 65531, 65532, 65533].
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val data = reader.readPayload()
        val attributeKeys = mutableListOf<UInt>()
        val measuredValue =
          data.uIntReader.getOptional(0, "MeasuredValue").apply {
            // A field that is present but null is not recorded, so it reads back as null and is
            // left out of attributeList, the same as an absent one.
            if (isPresent() && value != null) {
              attributeKeys.add(0U)
            }
          }.orNull()
        val minMeasuredValue =
          data.uIntReader.getOptional(1, "MinMeasuredValue").apply {
            if (isPresent() && value != null) {
              attributeKeys.add(1U)
            }
          }.orNull()
        val maxMeasuredValue =
          data.uIntReader.getOptional(2, "MaxMeasuredValue").apply {
            if (isPresent() && value != null) {
              attributeKeys.add(2U)
            }
          }.orNull()
        val tolerance =
          data.uIntReader.getOptional(3, "Tolerance").apply {
            if (isPresent() && value != null) {
              attributeKeys.add(3U)
            }
          }.orNull()
        val generatedCommandList =
          data.uIntReader.getList(65528, "GeneratedCommandList").apply { attributeKeys.add(65528U) }
        val acceptedCommandList =
          data.uIntReader.getList(65529, "AcceptedCommandList").apply { attributeKeys.add(65529U) }
        // The attribute list id is added without being read, since the list is rebuilt here;
        // adding it between 65529 and 65532 keeps the list ascending.
        attributeKeys.add(65531U)
        val featureMap = data.uIntReader.getRequired(65532, "FeatureMap").apply { attributeKeys.add(65532U) }
        val clusterRevision =
          data.uShortReader.getRequired(65533, "ClusterRevision").apply { attributeKeys.add(65533U) }
        return AttributesImpl(
          measuredValue,
          minMeasuredValue,
          maxMeasuredValue,
          tolerance,
          generatedCommandList,
          acceptedCommandList,
          attributeKeys,
          featureMap,
          clusterRevision,
        )
      }

      /**
       * Writes the cluster id first, then the fields in ascending id order.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // An optional measurement is written when the writer reports no data yet or attributeList
        // names its id; otherwise it is skipped, and a listed null value is still handed to
        // writeValue.
        if (!(writer.hasData()) || value.attributeList.contains(0U)) {
          writer.uintWriter().writeValue(0, value.measuredValue)
        }
        if (!(writer.hasData()) || value.attributeList.contains(1U)) {
          writer.uintWriter().writeValue(1, value.minMeasuredValue)
        }
        if (!(writer.hasData()) || value.attributeList.contains(2U)) {
          writer.uintWriter().writeValue(2, value.maxMeasuredValue)
        }
        if (!(writer.hasData()) || value.attributeList.contains(3U)) {
          writer.uintWriter().writeValue(3, value.tolerance)
        }
        // Global fields are written unconditionally; 65531 carries attributeList itself, which
        // read rebuilds rather than decodes.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * The internal constructor keeps instance creation inside this module, as in Adapter.read.
   */
  open class AttributesImpl internal constructor(
    override val measuredValue: UInt?,
    override val minMeasuredValue: UInt?,
    override val maxMeasuredValue: UInt?,
    override val tolerance: UInt?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : Attributes {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation, not only AttributesImpl, and compares all nine
      // fields by value, with lists compared element by element.
      if (other !is Attributes) return false
      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (tolerance != other.tolerance) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      // Combines the same nine fields as equals with a multiplier of 31, counting a null
      // measurement as 0, so equal values hash alike.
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

    override fun toString(): String = buildString {
      append("SoilMoistureMeasurement")
      append("(")
      append("measuredValue=$measuredValue, ")
      append("minMeasuredValue=$minMeasuredValue, ")
      append("maxMeasuredValue=$maxMeasuredValue, ")
      append("tolerance=$tolerance, ")
      append("generatedCommandList=$generatedCommandList, ")
      append("acceptedCommandList=$acceptedCommandList, ")
      append("attributeList=$attributeList, ")
      append("featureMap=$featureMap, ")
      append("clusterRevision=$clusterRevision")
      append(")")
    }

    companion object {
      private val adapter = Attributes.Adapter
    }
  }
}
