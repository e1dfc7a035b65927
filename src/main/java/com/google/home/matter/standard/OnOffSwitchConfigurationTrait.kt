/*
 * Defines how OnOffSwitchConfiguration attributes are modelled and carried in a cluster payload.
 * Attributes is the read-only view, AttributesImpl is its value type, and MutableAttributes is a
 * copy whose switchActions can be changed. Attributes.Adapter reads a whole payload into an
 * AttributesImpl and writes a full snapshot. MutableAttributes.Adapter writes only the overridden
 * switchActions, so an update sends just the changed value. Both adapters start by writing the
 * same cluster id.
 */
package com.google.home.matter.standard

import com.google.home.HomeException
import com.google.home.matter.serialization.CanMutate
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/**
 * The Matter OnOffSwitchConfiguration cluster (id 0x0007).
 */
object OnOffSwitchConfigurationTrait {
  val clusterId = ClusterId(0x0007u, "OnOffSwitchConfiguration")

  interface Attributes {
    val switchType: UByte?

    val switchActions: UByte?

    val attributeList: List<UInt>

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    companion object {
      val ADAPTER = Adapter.INSTANCE
    }

    // This is the shared singleton reached through Attributes.ADAPTER, and the private constructor
    // prevents other instances.
    class Adapter private constructor() : StructAdapter<Attributes> {

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {

        // If we have MutableAttributes, use their adapter.
        if (value is MutableAttributes) {
          // Because of this delegation, a MutableAttributes passed as plain Attributes writes only
          // its override, not the full snapshot below.
          MutableAttributes.adapter.write(writer, value)
        }

        else {

          // Write the cluster id first.
          writer.writeClusterId(clusterId)

          // Optional attributes are skipped when the writer already has data and
          // the attribute is missing from the attribute list.

          if (!writer.hasData() || 0u in value.attributeList)
              // On an empty writer both optional values are written even when they are absent from
              // attributeList. For example, with data already present and attributeList [16],
              // switchType is skipped and switchActions is written.
              writer.ubyteWriter().writeValue(0x00, value.switchType)

          if (!writer.hasData() || 16u in value.attributeList)
              writer.ubyteWriter().writeValue(0x10, value.switchActions)

          // The list, feature and revision attributes are written whatever attributeList contains.
          writer.uintWriter().writeList(0xFFF8, value.generatedCommandList);
          writer.uintWriter().writeList(0xFFF9, value.acceptedCommandList);
          writer.uintWriter().writeList(0xFFFB, value.attributeList);
          writer.uintWriter().writeValue(0xFFFC, value.featureMap);
          writer.ushortWriter().writeValue(0xFFFD, value.clusterRevision);
        }
      }

      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)

        val map = reader.readPayload()

        // attributeList is rebuilt from what the payload holds rather than read from it, so the
        // returned value lists only attributes actually received.
        val list: MutableList<UInt> = mutableListOf()

        // For optional attributes and commands, only add it to the list of attributes
        // if we had the data present. This is used to determine if a nullable attribute
        // is actually present.

        // SwitchType
        val switchType = map.uByteReader.getOptionalNullable(0x00, "SwitchType")
        // A SwitchType that arrives as null is treated like a missing one and left out of the
        // list.
        if (switchType.isPresent() && switchType.value != null) {
          list.add(0x00u)
        }

        // SwitchActions
        val switchActions =
            map.uByteReader.getOptionalNullable(0x10, "SwitchActions")
        if (switchActions.isPresent() && switchActions.value != null) {
          list.add(0x10u)
        }

        // GeneratedCommandList
        val generatedCommandList = map.uIntReader.getList(0xFFF8, "GeneratedCommandList")
        // The remaining tags are added unconditionally. For example, a payload with only
        // SwitchType=1 besides the list and required entries yields attributeList [0x00, 0xFFF8,
        // 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD].
        list.add(0xFFF8u) // GeneratedCommandList

        // AcceptedCommandList
        val acceptedCommandList = map.uIntReader.getList(0xFFF9, "AcceptedCommandList")
        list.add(0xFFF9u) // AcceptedCommandList

        // AttributeList
        list.add(0xFFFBu) // AttributeList

        // FeatureMap
        val featureMap = map.uIntReader.getRequired(0xFFFC, "FeatureMap");
        list.add(0xFFFCu) // FeatureMap

        // ClusterRevision
        val clusterRevision = map.uShortReader.getRequired(0xFFFD, "ClusterRevision")
        list.add(0xFFFDu) // ClusterRevision

        return AttributesImpl(
              switchType = switchType.orNull(),
              switchActions = switchActions.orNull(),
              generatedCommandList = generatedCommandList,
              acceptedCommandList = acceptedCommandList,
              attributeList = list,
              featureMap = featureMap,
              clusterRevision = clusterRevision,
        )

      }

      companion object {
        val INSTANCE: Adapter = Adapter()
      }
    }
  }

  /**
   * This is the value holder the adapter's read returns, and it is open so that MutableAttributes
   * can replace switchActions.
   */
  open class AttributesImpl(
    override val switchType: UByte?,
    override val switchActions: UByte?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {

    /**
     * Accepts any Attributes implementation and compares through the interface getters, so a
     * MutableAttributes with the same effective values counts as equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is Attributes) {
        return false
      } else if (switchType != other.switchType) {
        return false
      } else if (switchActions != other.switchActions) {
        return false
      } else if (generatedCommandList != other.generatedCommandList) {
        return false
      } else if (acceptedCommandList != other.acceptedCommandList) {
        return false
      } else if (attributeList != other.attributeList) {
        return false
      } else if (featureMap != other.featureMap) {
        return false
      } else if (clusterRevision != other.clusterRevision) {
        return false
      }
      return true
    }

    /**
     * Folds in the same seven values that equals compares, multiplying by 31 at each step so the
     * order of fields affects the result.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + switchType.hashCode()
      result = 31 * result + switchActions.hashCode()
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString() =
      "OnOffSwitchConfiguration(switchType=$switchType, switchActions=$switchActions, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      private val ADAPTER = Attributes.ADAPTER
    }
  }

  /**
   * Mutable builder for the Attributes.
   */
  class MutableAttributes(attributes: Attributes) :
    AttributesImpl(
      switchType = attributes.switchType,
      switchActions = attributes.switchActions,
      generatedCommandList = attributes.generatedCommandList,
      acceptedCommandList = attributes.acceptedCommandList,
      attributeList = attributes.attributeList,
      featureMap = attributes.featureMap,
      clusterRevision = attributes.clusterRevision,
    ) {

        // Overridden switchActions value; null falls back to the original one.
        var switchActionsOverride: UByte? = null
          /**
           * The setter is private, so callers set an override through switchActions and the
           * adapter below writes it.
           */
          private set

        /**
         * Reads and writes both go through the override, so every AttributesImpl method that reads
         * switchActions, such as equals, hashCode and toString, sees the new value.
         */
        override var switchActions: UByte?
          get() = switchActionsOverride ?: super.switchActions
          set(value) { switchActionsOverride = value }

    /**
     * Accepts any Attributes, like AttributesImpl.equals, so comparing in either direction gives
     * the same result.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      } else if (other !is Attributes) {
        return false
      } else if (!super.equals(other)) {
        return false
      }
      return true
    }

    override fun toString() = "OnOffSwitchConfiguration.MutableAttributes(${super.toString()})"

    /**
     * Writes a delta rather than a snapshot, so a MutableAttributes with no override produces only
     * the cluster id.
     */
    class Adapter internal constructor() : StructAdapter<MutableAttributes> {

      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {

        // write out the cluster id.
        writer.writeClusterId(clusterId)

        /* Only write each item out if it's overridden.  */

        value.switchActionsOverride?.let {
            // Rejects the write only when the writer already holds data and attributeList lacks
            // 16. This follows the skip rule in Attributes.Adapter but throws instead of skipping.
            if (
              writer.hasData() &&
              16u !in value.attributeList
            )
            throw HomeException.unsupportedAttribute("switchActions")
          // Uses tag 0x10, the same tag Attributes.Adapter writes switchActions under.
          writer.ubyteWriter().writeValue(0x00_0010, value.switchActionsOverride)
        }

      }

      /**
       * Reads a full snapshot with Attributes.ADAPTER and wraps it, so the result starts with no
       * override.
       */
      override fun read(reader: ClusterPayloadReader): MutableAttributes {
        val attributes = Attributes.ADAPTER.read(reader)
        return MutableAttributes(attributes)
      }
    }

    companion object {
        val adapter = Adapter()
    }
  }
}
