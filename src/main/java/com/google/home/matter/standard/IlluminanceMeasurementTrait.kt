/*
 * Models the illuminance measurement cluster's attributes and converts them to and from cluster
 * payloads. Adapter.read pulls each field by numeric id, records the id of every field it finds,
 * and uses that record as attributeList in a private AttributesImpl. Adapter.write goes the other
 * way: it writes the per-cluster fields only when the writer is still empty or when attributeList
 * names them, then always writes the list, feature-map and revision fields. AttributesImpl gives
 * value equality against any Attributes.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object IlluminanceMeasurementTrait {
  /**
   * Cluster identity that read sets as the reader's tags and write stamps first on the writer, so
   * both directions use the same cluster.
   */
  val clusterId = ClusterId(0x0400u, "IlluminanceMeasurement")

  interface Attributes {
    val measuredValue: UShort?

    val minMeasuredValue: UShort?

    val maxMeasuredValue: UShort?

    val clusterRevision: UShort

    /** List of attributes that are supported by this cluster instance. */
    val attributeList: List<UInt>

    /** This attribute shall be a list of GeneratedCommandID values. */
    val generatedCommandList: List<UInt>

    /** This attribute shall be a list of AcceptedCommandID values. */
    val acceptedCommandList: List<UInt>

    /** A bitmask which represents feature support on this cluster. */
    val featureMap: UInt

    val lightSensorType: LightSensorTypeEnum?

    val tolerance: UShort?

    companion object {
      val adapter: Adapter = Adapter
    }

    // Single shared adapter; read and write use the same numeric field ids (0 to 4, then 65528 to
    // 65533), so changing an id in one must be mirrored in the other.
    object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        // Collects field ids in ascending order of reading; it becomes attributeList, so a payload
        // with only fields 0 and 4 yields [0, 4, 65528, 65529, 65531, 65532, 65533].
        val fieldPresenceList = mutableListOf<UInt>()
        val measuredValueOptional = payload.uShortReader.getOptional(0, "MeasuredValue")
        if (measuredValueOptional.isPresent()) fieldPresenceList.add(0u)
        val measuredValue = measuredValueOptional.orNull()
        val minMeasuredValueOptional = payload.uShortReader.getOptional(1, "MinMeasuredValue")
        if (minMeasuredValueOptional.isPresent()) fieldPresenceList.add(1u)
        val minMeasuredValue = minMeasuredValueOptional.orNull()
        val maxMeasuredValueOptional = payload.uShortReader.getOptional(2, "MaxMeasuredValue")
        if (maxMeasuredValueOptional.isPresent()) fieldPresenceList.add(2u)
        val maxMeasuredValue = maxMeasuredValueOptional.orNull()
        val toleranceOptional = payload.uShortReader.getOptional(3, "Tolerance")
        // Tolerance counts as supported only when its value is non-null, while the other optional
        // fields count whenever present, even with a null value.
        if (toleranceOptional.isPresent() && toleranceOptional.value != null) fieldPresenceList.add(3u)
        val tolerance = toleranceOptional.orNull()
        val lightSensorTypeOptional =
          payload.createEnumReader(LightSensorTypeEnum.adapter).getOptional(4, "LightSensorType")
        if (lightSensorTypeOptional.isPresent()) fieldPresenceList.add(4u)
        val lightSensorType = lightSensorTypeOptional.orNull()
        // The two command lists and the later map and revision are read without the optional
        // check, and their ids are always recorded.
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList")
        fieldPresenceList.add(65528u)
        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList")
        fieldPresenceList.add(65529u)
        // The attribute list itself is built from the fields found above.
        fieldPresenceList.add(65531u)
        // Read with getRequired, unlike the optional fields above.
        val featureMap = payload.uIntReader.getRequired(65532, "FeatureMap")
        fieldPresenceList.add(65532u)
        val clusterRevision = payload.uShortReader.getRequired(65533, "ClusterRevision")
        fieldPresenceList.add(65533u)
        // Arguments are positional and must match AttributesImpl's constructor order, which
        // differs from the interface's declaration order.
        return AttributesImpl(
          measuredValue,
          minMeasuredValue,
          maxMeasuredValue,
          tolerance,
          lightSensorType,
          generatedCommandList,
          acceptedCommandList,
          fieldPresenceList,
          featureMap,
          clusterRevision
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // While hasData() is false every optional field is written, nulls included; after that,
        // only fields whose ids appear in attributeList are written.
        if (!writer.hasData() || value.attributeList.contains(0u)) writer.ushortWriter().writeValue(0, value.measuredValue)
        if (!writer.hasData() || value.attributeList.contains(1u)) writer.ushortWriter().writeValue(1, value.minMeasuredValue)
        if (!writer.hasData() || value.attributeList.contains(2u)) writer.ushortWriter().writeValue(2, value.maxMeasuredValue)
        if (!writer.hasData() || value.attributeList.contains(3u)) writer.ushortWriter().writeValue(3, value.tolerance)
        if (!writer.hasData() || value.attributeList.contains(4u))
          writer.enumWriter(LightSensorTypeEnum.adapter).writeValue(4, value.lightSensorType)
        // The list, feature-map and revision fields are written unconditionally, after the
        // optional ones.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * Immutable holder built only by Adapter.read; attributeList is exactly the ids that read saw.
   */
  private class AttributesImpl(
    override val measuredValue: UShort?,
    override val minMeasuredValue: UShort?,
    override val maxMeasuredValue: UShort?,
    override val tolerance: UShort?,
    override val lightSensorType: LightSensorTypeEnum?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort
  ) : Attributes {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes, not only AttributesImpl, so another implementation holding the
      // same values compares equal.
      if (other !is Attributes) return false
      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (tolerance != other.tolerance) return false
      if (lightSensorType != other.lightSensorType) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Hashes the same ten fields that equals compares, with null fields counting as 0, so equal
     * objects get equal hashes.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (tolerance?.hashCode() ?: 0)
      result = 31 * result + (lightSensorType?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String {
      return "IlluminanceMeasurement(measuredValue=$measuredValue, minMeasuredValue=$minMeasuredValue, " +
        "maxMeasuredValue=$maxMeasuredValue, tolerance=$tolerance, lightSensorType=$lightSensorType, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
    }

    companion object {
      private val adapter = Attributes.adapter
    }
  }

  // Enums

  enum class LightSensorTypeEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x0400u).c(),
    override val typeName: String = "LightSensorTypeEnum"
  ) : ClusterEnum {
    Photodiode(0u),
    CMOS(1u),
    UnknownValue(ULong.MAX_VALUE);

    companion object {
      /**
       * Built from values(), so it covers all three constants, including UnknownValue.
       */
      val adapter = EnumAdapter<LightSensorTypeEnum>(LightSensorTypeEnum.values())
    }
  }
}
