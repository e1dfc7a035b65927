/*
 * Maps the relative humidity measurement cluster (id 0x0405) between a cluster payload and a typed
 * snapshot of its attributes. Attributes.Adapter.read pulls each attribute from the payload by its
 * numeric id and rebuilds attributeList from the ids it found. Adapter.write emits the attributes
 * again under the same ids, and checks that list for the optional ones. AttributesImpl holds the
 * decoded values and compares, hashes and prints them by value, using the unsigned forms of
 * featureMap and clusterRevision.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** Provides a means to configure and read the Relative Humidity Measurements of a device. */
public object RelativeHumidityMeasurementTrait {

  /**
   * Written by Adapter.write, and applied to the reader's tags before decoding in Adapter.read, so
   * both directions use the same cluster.
   */
  public val clusterId: ClusterId =
    ClusterId(
      0x00000405L.toUInt(),
      "RelativeHumidityMeasurement",
    )

  /**
   * Read-only view of one cluster snapshot; the four measurement values are nullable, while the
   * lists and the two trailing numbers are always filled by the adapter.
   */
  public interface Attributes {
    public val measuredValue: UShort?

    public val minMeasuredValue: UShort?

    public val maxMeasuredValue: UShort?

    public val tolerance: UShort?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    // Built by the adapter rather than read from the payload, in the fixed order 0, 1, 2, 3,
    // 65528, 65529, 65531, 65532, 65533, with absent optional ids skipped.
    public val attributeList: List<UInt>

    // Stored signed although the wire value is unsigned, so a bitmap with the top bit set, such as
    // 0x80000000, is held as a negative Int and turned back with toUInt on write.
    public val featureMap: Int

    public val clusterRevision: Short

    public companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Tags must be set before readPayload so the payload is decoded against this cluster's
        // ids.
        reader.setClusterTags(clusterId)
        val cluster = reader.readPayload()
        // Ids of the attributes present in the payload
        val _attributeList = mutableListOf<UInt>()
        // For ids 0 to 2 an attribute counts as present even when its value is null, so a payload
        // that carries MeasuredValue as null still lists id 0.
        val measuredValue = cluster.uShortReader.getOptionalNullable(0, "MeasuredValue")
        if (measuredValue.isPresent()) {
          _attributeList.add(0u)
        }
        val minMeasuredValue = cluster.uShortReader.getOptionalNullable(1, "MinMeasuredValue")
        if (minMeasuredValue.isPresent()) {
          _attributeList.add(1u)
        }
        val maxMeasuredValue = cluster.uShortReader.getOptionalNullable(2, "MaxMeasuredValue")
        if (maxMeasuredValue.isPresent()) {
          _attributeList.add(2u)
        }
        val tolerance = cluster.uShortReader.getOptionalNullable(3, "Tolerance")
        // Tolerance is listed only when it is present and non-null, so a null tolerance leaves id
        // 3 out of attributeList; orNull below yields null in both cases.
        if (tolerance.isPresent() && tolerance.value != null) {
          _attributeList.add(3u)
        }
        // The two command lists and the two required values have their ids added unconditionally
        // after each read returns.
        val generatedCommandList = cluster.uIntReader.getList(65528, "GeneratedCommandList")
        _attributeList.add(65528u)
        val acceptedCommandList = cluster.uIntReader.getList(65529, "AcceptedCommandList")
        _attributeList.add(65529u)
        // 65531 is the id of attributeList itself; it is added without a read because the list is
        // rebuilt here rather than taken from the payload.
        _attributeList.add(65531u)
        // Read as unsigned and narrowed with toInt below, which keeps the bit pattern;
        // ClusterRevision is likewise narrowed from UShort to Short.
        val featureMap = cluster.uIntReader.getRequired(65532, "FeatureMap")
        _attributeList.add(65532u)
        val clusterRevision = cluster.uShortReader.getRequired(65533, "ClusterRevision")
        _attributeList.add(65533u)
        return AttributesImpl(
          measuredValue = measuredValue.orNull(),
          minMeasuredValue = minMeasuredValue.orNull(),
          maxMeasuredValue = maxMeasuredValue.orNull(),
          tolerance = tolerance.orNull(),
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = _attributeList,
          featureMap = featureMap.toInt(),
          clusterRevision = clusterRevision.toShort(),
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // Each optional attribute is written when the writer reports no data yet or when its id is
        // in attributeList, so a snapshot read without id 3 skips Tolerance on a writer that
        // already has data.
        if (!writer.hasData() || value.attributeList.contains(0u))
          writer.ushortWriter().writeValue(0, value.measuredValue)
        if (!writer.hasData() || value.attributeList.contains(1u))
          writer.ushortWriter().writeValue(1, value.minMeasuredValue)
        if (!writer.hasData() || value.attributeList.contains(2u))
          writer.ushortWriter().writeValue(2, value.maxMeasuredValue)
        if (!writer.hasData() || value.attributeList.contains(3u))
          writer.ushortWriter().writeValue(3, value.tolerance)
        // Lists and required values are always written; attributeList goes out under 65531 exactly
        // as held, and featureMap and clusterRevision are turned back into their unsigned forms,
        // reversing read.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap.toUInt())
        writer.ushortWriter().writeValue(65533, value.clusterRevision.toUShort())
      }
    }
  }

  /**
   * Constructed only within the module, as Adapter.read does; it stores the given values.
   */
  public open class AttributesImpl internal constructor(
    override val measuredValue: UShort?,
    override val minMeasuredValue: UShort?,
    override val maxMeasuredValue: UShort?,
    override val tolerance: UShort?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Int,
    override val clusterRevision: Short,
  ) : Attributes {

    companion object {
      private val adapter = Attributes.Adapter
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation, so equality depends on field values rather than on
      // the concrete class.
      if (other !is Attributes) return false

      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (tolerance != other.tolerance) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (tolerance?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      // Hashes the unsigned forms, matching what toString prints; equal fields still give equal
      // hashes.
      result = 31 * result + featureMap.toUInt().hashCode()
      result = 31 * result + clusterRevision.toUShort().hashCode()
      return result
    }

    override fun toString(): String {
      val strBldr = StringBuilder()
      strBldr.append("RelativeHumidityMeasurement(")
      strBldr.append("measuredValue=").append(measuredValue).append(", ")
      strBldr.append("minMeasuredValue=").append(minMeasuredValue).append(", ")
      strBldr.append("maxMeasuredValue=").append(maxMeasuredValue).append(", ")
      strBldr.append("tolerance=").append(tolerance).append(", ")
      strBldr.append("generatedCommandList=").append(generatedCommandList).append(", ")
      strBldr.append("acceptedCommandList=").append(acceptedCommandList).append(", ")
      strBldr.append("attributeList=").append(attributeList).append(", ")
      // Printed unsigned, so a featureMap of -1 appears as 4294967295.
      strBldr.append("featureMap=").append(featureMap.toUInt()).append(", ")
      strBldr.append("clusterRevision=").append(clusterRevision.toUShort())
      strBldr.append(")")
      return strBldr.toString()
    }
  }
}
