/*
 * Defines the DeviceConnectivity cluster's attribute shape and the adapter that converts it to and
 * from a cluster payload. read tags the reader with the cluster id, reads the optional last
 * check-in time and the required global attributes, and builds an AttributesImpl whose
 * attributeList records which ids were decoded. write emits the same fields back. It leaves out
 * the check-in time when the writer already holds data and id 0x0 is absent from attributeList.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object DeviceConnectivityTrait {
  /**
   * Used both to tag the reader in read and to stamp the writer in write, so both directions name
   * the same cluster.
   */
  val clusterId: ClusterId = ClusterId(0x6006FC57u, "DeviceConnectivity")

  public interface Attributes {
    // Null both when the device sent an explicit null and when tag 0 was missing; only
    // attributeList containing 0x0 tells the two apart.
    val lastCheckInTimeSeconds: Long?

    public val clusterRevision: UShort

    public val attributeList: List<UInt>

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val featureMap: UInt

    public companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        // Ids of the attributes found in the payload.
        val attributeList = mutableListOf<UInt>()
        val lastCheckInTimeSecondsValue: OptionalValue<Long?> =
          payload.longReader.getOptionalNullable(0, "LastCheckInTimeSeconds")
        // Id 0x0 is recorded whenever the value arrived, including as an explicit null.
        if (lastCheckInTimeSecondsValue.isPresent()) {
          attributeList += 0x0.toUInt()
        }
        val lastCheckInTimeSeconds: Long? = lastCheckInTimeSecondsValue.orNull()
        val generatedCommandList: List<UInt> = payload.uIntReader.getList(65528, "GeneratedCommandList")
        // The global ids are appended unconditionally. A decoded attributeList therefore always
        // ends with 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD, and 0x0 comes first only when the
        // check-in time was present.
        attributeList += 0xFFF8.toUInt()
        val acceptedCommandList: List<UInt> = payload.uIntReader.getList(65529, "AcceptedCommandList")
        attributeList += 0xFFF9.toUInt()
        // 0xFFFB is never read from the payload; it marks the list being built here, which write
        // emits under tag 65531.
        attributeList += 0xFFFB.toUInt()
        val featureMap: UInt = payload.uIntReader.getRequired(65532, "FeatureMap")
        attributeList += 0xFFFC.toUInt()
        val clusterRevision: UShort = payload.uShortReader.getRequired(65533, "ClusterRevision")
        attributeList += 0xFFFD.toUInt()
        return AttributesImpl(lastCheckInTimeSeconds, generatedCommandList,
          acceptedCommandList, attributeList, featureMap, clusterRevision)
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // On an empty writer the check-in time is always written, null included. Once the writer
        // has data, it is written only if attributeList includes 0x0, so a value decoded without
        // tag 0 is not sent back.
        if (writer.hasData() == false || value.attributeList.contains(0x0.toUInt())) {
          writer.longWriter().writeValue(0, value.lastCheckInTimeSeconds)
        }
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  public open class AttributesImpl(override val lastCheckInTimeSeconds: Long?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>, override val featureMap: UInt,
    override val clusterRevision: UShort) : Attributes {
    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares all six fields,
     * including attributeList and its order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (lastCheckInTimeSeconds != other.lastCheckInTimeSeconds) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    override fun hashCode(): Int {
      // Starts from 31 plus the check-in hash, with 0 for null, then folds each remaining field in
      // the same order equals checks them, multiplying by 31 each step.
      var result = 31 + (lastCheckInTimeSeconds?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString() =
      "DeviceConnectivity(lastCheckInTimeSeconds=$lastCheckInTimeSeconds, " +
        "generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, " +
        "featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision)"

    public companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }
}
