/*
 * Defines a cluster's attribute set and converts it to and from a cluster payload. write tags the
 * payload with the shared clusterId and emits each attribute under its numeric tag. read sets the
 * same cluster tags, pulls each field from the payload and builds an AttributesImpl. On read, the
 * attribute list is rebuilt from what was found rather than taken from the payload, and write
 * consults that list to decide whether to emit the optional field.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

object ExtendedLevelControlTrait {
  /** @property defaultStepSize Value can be null only when the attribute is not supported.
   */
  interface Attributes {
    /** Value can be null only when the attribute is not supported.
     */
    val defaultStepSize: UInt?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    companion object Adapter : StructAdapter<Attributes> {
        /**
         * The optional tag 1 field comes first, and the list, feature map and revision fields
         * after it are written unconditionally.
         */
        override fun write(writer: ClusterPayloadWriter, value: Attributes) {
          writer.writeClusterId(clusterId)
          // Tag 1 is skipped only when hasData() returns true and the attribute list lacks 1u, so
          // with 1u listed a null defaultStepSize is still written.
          if (!writer.hasData() || value.attributeList.contains(1u))
          writer.uintWriter().writeValue(1, value.defaultStepSize)
          writer.uintWriter().writeList(65528, value.generatedCommandList)
          writer.uintWriter().writeList(65529, value.acceptedCommandList)
          writer.uintWriter().writeList(65531, value.attributeList)
          writer.uintWriter().writeValue(65532, value.featureMap)
          writer.ushortWriter().writeValue(65533, value.clusterRevision)
        }

        @Suppress("LABEL_NAME_CLASH")
        override fun read(reader: ClusterPayloadReader): ExtendedLevelControlTrait.Attributes {
          reader.setClusterTags(clusterId)
          val payload = reader.readPayload()
          // The attribute list is not read from the payload; it records the attributes that were read.
          val attributeList = mutableListOf<UInt>()
          // DefaultStepSize may be absent or null, and in both cases defaultStepSize ends up null.
          val defaultStepSize_entry = payload.uIntReader.getOptionalNullable(1, "DefaultStepSize")
          // Only a present, non-null value marks tag 1 as supported, so a payload without it
          // yields the list [65528, 65529, 65531, 65532, 65533].
          if (defaultStepSize_entry.isPresent() && defaultStepSize_entry.value != null) {
            attributeList.add(1u)}
          val defaultStepSize = defaultStepSize_entry.orNull()
          val GeneratedCommandList_entry = payload.uIntReader.getList(65528, "GeneratedCommandList")
          attributeList.add(65528u)
          val AcceptedCommandList_entry = payload.uIntReader.getList(65529, "AcceptedCommandList")
          attributeList.add(65529u)
          // 65531 is listed unconditionally, even though the attribute list is never read from the
          // payload.
          attributeList.add(65531u)
          // FeatureMap and ClusterRevision use getRequired, unlike the nullable tag 1 lookup.
          val FeatureMap_entry = payload.uIntReader.getRequired(65532, "FeatureMap")
          attributeList.add(65532u)
          val ClusterRevision_entry = payload.uShortReader.getRequired(65533, "ClusterRevision")
          attributeList.add(65533u)
          // The stored attribute list is the rebuilt one, so a value read back can differ from the
          // one written if its list held other ids.
          return AttributesImpl(
            defaultStepSize = defaultStepSize,
            generatedCommandList = GeneratedCommandList_entry,
            acceptedCommandList = AcceptedCommandList_entry,
            attributeList = attributeList,
            featureMap = FeatureMap_entry,
            clusterRevision = ClusterRevision_entry,
          )
        }
    }
  }

  /** @property defaultStepSize Value can be null only when the attribute is not supported.
   */
  open class AttributesImpl(
    override val defaultStepSize: UInt?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : ExtendedLevelControlTrait.Attributes {
    /**
     * Accepts any Attributes implementation and compares it field by field, including the
     * attribute list.
     */
    override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtendedLevelControlTrait.Attributes) return false
           if (defaultStepSize != other.defaultStepSize) return false
          if (generatedCommandList != other.generatedCommandList) return false
          if (acceptedCommandList != other.acceptedCommandList) return false
          if (attributeList != other.attributeList) return false
          if (featureMap != other.featureMap) return false
          if (clusterRevision != other.clusterRevision) return false
          return true
    }

        override fun hashCode(): Int {
            // A null defaultStepSize contributes 0, making the seed 31, and each later field folds
            // in as 31 * result + hash, covering the same fields equals checks.
            var result = 31 + (defaultStepSize?.hashCode() ?: 0)
            result = 31 * result + generatedCommandList.hashCode()
          result = 31 * result + acceptedCommandList.hashCode()
          result = 31 * result + attributeList.hashCode()
          result = 31 * result + featureMap.hashCode()
          result = 31 * result + clusterRevision.hashCode()
            return result
        }

    override fun toString(): String {
            return "ExtendedLevelControl(defaultStepSize=$defaultStepSize, " +
                "generatedCommandList=$generatedCommandList, " +
                "acceptedCommandList=$acceptedCommandList, " +
                "attributeList=$attributeList, " +
                "featureMap=$featureMap, " +
                "clusterRevision=$clusterRevision)"
        }

    companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Used by both write and read, so payloads are tagged and matched with this cluster's id and
   * name.
   */
  val clusterId: ClusterId = ClusterId(1611070508u, "ExtendedLevelControl")
}
