/*
 * Describes the LeafWetnessMeasurement cluster's attributes and converts them to and from cluster
 * payloads. Attributes.Adapter.read tags the reader with this cluster, pulls each attribute by its
 * numeric id into an AttributesImpl, and builds attributeList from which optional values were
 * actually present. Adapter.write sends the same ids back and uses that list to decide which
 * optional values to emit. AttributesImpl gives value equality, hashing and text output over all
 * nine fields.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object LeafWetnessMeasurementTrait {
  val clusterId: ClusterId
    get() = CLUSTER_ID

  /**
   * The four measurement values are nullable because the payload may omit them, while the command
   * lists, feature map and revision are always read.
   */
  interface Attributes {
    val measuredValue: UInt?

    val minMeasuredValue: UInt?

    val maxMeasuredValue: UInt?

    val tolerance: UInt?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    /**
     * Holds the bits of an unsigned 32-bit value, so large feature maps appear negative here.
     */
    val featureMap: Int

    /**
     * Holds the bits of an unsigned 16-bit value, so revisions above 32767 appear negative here.
     */
    val clusterRevision: Short

    object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        // Built locally rather than read from the payload; with only MeasuredValue and Tolerance
        // present it ends as [0, 3, 65528, 65529, 65531, 65532, 65533].
        val attributeList = mutableListOf<UInt>()

        // An id is recorded only when the attribute is both present and non-null, so a present
        // null still yields null through orNull but leaves id 0 out of attributeList.
        val measuredValue = payload.uIntReader.getOptional(0, "MeasuredValue").also { optionalAttributeResult ->
          if (optionalAttributeResult.isPresent() && optionalAttributeResult.value != null) {
            attributeList.add(0u)
          }
        }.orNull()
        val minMeasuredValue = payload.uIntReader.getOptional(1, "MinMeasuredValue").also { optionalAttributeResult ->
          if (optionalAttributeResult.isPresent() && optionalAttributeResult.value != null) {
            attributeList.add(1u)
          }
        }.orNull()
        val maxMeasuredValue = payload.uIntReader.getOptional(2, "MaxMeasuredValue").also { optionalAttributeResult ->
          if (optionalAttributeResult.isPresent() && optionalAttributeResult.value != null) {
            attributeList.add(2u)
          }
        }.orNull()
        val tolerance = payload.uIntReader.getOptional(3, "Tolerance").also { optionalAttributeResult ->
          if (optionalAttributeResult.isPresent() && optionalAttributeResult.value != null) {
            attributeList.add(3u)
          }
        }.orNull()
        // The command-list ids are added to attributeList unconditionally.
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList")
        attributeList.add(65528u)
        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList")
        attributeList.add(65529u)
        // 65531 is the attribute list's own id, recorded even though the list is built here and
        // never read from the payload.
        attributeList.add(65531u)
        // Reinterprets the bits as Int, so 0x80000000u becomes -2147483648, and write's toUInt
        // restores 2147483648.
        val featureMap = payload.uIntReader.getRequired(65532, "FeatureMap").toInt().also {
          attributeList.add(65532u)
        }
        // The same bit reinterpretation applies here, so a revision of 65535 is stored as -1.
        val clusterRevision = payload.uShortReader.getRequired(65533, "ClusterRevision").toShort().also {
          attributeList.add(65533u)
        }
        return AttributesImpl(
          measuredValue = measuredValue,
          minMeasuredValue = minMeasuredValue,
          maxMeasuredValue = maxMeasuredValue,
          tolerance = tolerance,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // Each optional value is written when writer.hasData() is false or its id is in
        // attributeList, so a value read as absent is not written back.
        if (!writer.hasData() || value.attributeList.contains(0u)) {
          writer.uintWriter().writeValue(0, value.measuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(1u)) {
          writer.uintWriter().writeValue(1, value.minMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(2u)) {
          writer.uintWriter().writeValue(2, value.maxMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(3u)) {
          writer.uintWriter().writeValue(3, value.tolerance)
        }
        // The remaining ids are written unconditionally, and 65531 carries attributeList as it
        // stands.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap.toUInt())
        writer.ushortWriter().writeValue(65533, value.clusterRevision.toUShort())
      }
    }

    companion object {
      /**
       * Exposes the adapter as a static field for Java callers.
       */
      @JvmField
      val ADAPTER: Adapter = Adapter
    }
  }

  /**
   * Private, so instances come only from Adapter.read.
   */
  private open class AttributesImpl(
    override val measuredValue: UInt?,
    override val minMeasuredValue: UInt?,
    override val maxMeasuredValue: UInt?,
    override val tolerance: UInt?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Int,
    override val clusterRevision: Short
  ) : Attributes {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation and compares all nine fields in turn.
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
      var result = 1
      result = 31 * result + measuredValue.hashCode()
      result = 31 * result + minMeasuredValue.hashCode()
      result = 31 * result + maxMeasuredValue.hashCode()
      result = 31 * result + tolerance.hashCode()
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.toUInt().hashCode()
      result = 31 * result + clusterRevision.toUShort().hashCode()
      return result
    }

    override fun toString(): String {
      val measuredValue = measuredValue
      val minMeasuredValue = minMeasuredValue
      val maxMeasuredValue = maxMeasuredValue
      val tolerance = tolerance
      val generatedCommandList = generatedCommandList
      val acceptedCommandList = acceptedCommandList
      val attributeList = attributeList
      // Uses the unsigned forms so that a revision stored as -1 prints as 65535.
      val featureMap = featureMap.toUInt()
      val clusterRevision = clusterRevision.toUShort()
      return "LeafWetnessMeasurement(measuredValue=$measuredValue, minMeasuredValue=$minMeasuredValue, " +
        "maxMeasuredValue=$maxMeasuredValue, tolerance=$tolerance, generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision)"
    }

    companion object {
      private val ADAPTER: LeafWetnessMeasurementTrait.Attributes.Adapter = Attributes.ADAPTER
    }
  }

  /**
   * Pairs the cluster's numeric id with its name and serves both adapter directions through
   * clusterId.
   */
  private val CLUSTER_ID: ClusterId = ClusterId(1611070522U, "LeafWetnessMeasurement")
}
