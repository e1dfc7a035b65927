/*
 * Converts the DoorbellPress cluster's attribute set and its DoorbellPressed event to and from
 * tagged cluster payloads. Each adapter first stamps the reader or writer with the cluster or
 * scoped event identity, then reads or writes fields by numeric tag: 65528–65533 for attributes
 * and 1–3 for event fields. AttributesImpl and DoorbellPressedImpl hold the values read. Their
 * equality is defined on the interface properties, so an adapter's result compares equal to any
 * other implementation carrying the same values.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.setEventTags
import com.google.home.matter.serialization.writeClusterId
import com.google.home.matter.serialization.writeScopedEventId

/** Definitions for the DoorbellPress cluster. */
object DoorbellPressTrait {
  /** Identifier of the DoorbellPress cluster. */
  val clusterId = ClusterId(0x6006FC04u, "DoorbellPress")

  /** The list of attributes available in this interfaceType. */
  sealed interface Attributes {
    /** Indicates the revision of this cluster. */
    val clusterRevision: UShort

    /** List of the attributes the cluster supports. */
    val attributeList: List<UInt>

    /** List of the generated commands supported by the cluster. */
    val generatedCommandList: List<UInt>

    /** A list of the commands supported by the cluster. */
    val acceptedCommandList: List<UInt>

    /** A bitmap that indicates the cluster's supported features. */
    val featureMap: UInt

    /** Adapter for [Attributes]. */
    companion object Adapter : StructAdapter<Attributes> {
      /**
       * Rebuilds attributeList from the tags this read consumes rather than reading tag 65531.
       * Each tag is appended after its read returns, in ascending order, so a fully read payload
       * yields [65528, 65529, 65531, 65532, 65533].
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        // The cluster context is set on the reader before readPayload is called.
        reader.setClusterTags(clusterId)

        val payload = reader.readPayload()
        val attributeList = mutableListOf<UInt>()
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList").also {
          attributeList.add(65528u)
        }

        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList").also {
          attributeList.add(65529u)
        }

        // 65531 is the tag of attributeList itself; it is appended without a read so the rebuilt
        // list names itself next to the other attributes.
        attributeList.add(65531u)

        // Feature map and revision go through getRequired, unlike the two command lists above,
        // which use getList.
        val featureMap = payload.uIntReader.getRequired(65532, "FeatureMap").also {
          attributeList.add(65532u)
        }

        val clusterRevision = payload.uShortReader.getRequired(65533, "ClusterRevision").also {
          attributeList.add(65533u)
        }

        return AttributesImpl(
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap,
          clusterRevision = clusterRevision
        )
      }

      /**
       * Writes the cluster id, then the five properties in ascending tag order; attributeList is
       * written exactly as held by the value.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)

        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  open class AttributesImpl(
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort
  ) : Attributes {

    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares the five
     * properties in turn, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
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
      if (clusterRevision != other.clusterRevision) {
        return false
      }

      return true
    }

    /**
     * Folds the same five properties that equals compares, multiplying by 31 at each step, so
     * equal values give equal hashes.
     */
    override fun hashCode(): Int {
      var result = 31 + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "DoorbellPress(" +
        "generatedCommandList=$generatedCommandList, " +
        "acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, " +
        "featureMap=$featureMap, " +
        "clusterRevision=$clusterRevision" +
        ")"

    companion object {
      private val adapter = Attributes.Adapter
    }
  }

  /** Event for a press of the doorbell on the device. */
  interface DoorbellPressed {
    /** Priority of the read event. */
    val priority: Long?

    /** Time of the doorbell press, in seconds. */
    val doorbellPressTimeSeconds: Long?

    /** Identifier of the complementary tone. */
    val complementaryToneId: String?
  }

  /** Default implementation of [DoorbellPressed]. */
  class DoorbellPressedImpl(
    override val priority: Long? = null,
    override val doorbellPressTimeSeconds: Long? = null,
    override val complementaryToneId: String? = null,
  ) : DoorbellPressed {
    /**
     * Like AttributesImpl.equals, compares against any DoorbellPressed by its three nullable
     * properties; two events with every field null are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is DoorbellPressed) {
        return false
      }

      if (priority != other.priority) {
        return false
      }

      if (doorbellPressTimeSeconds != other.doorbellPressTimeSeconds) {
        return false
      }

      if (complementaryToneId != other.complementaryToneId) {
        return false
      }

      return true
    }

    /**
     * A null property contributes 0, so an event with all fields null hashes to 31, then 31*31 =
     * 961, then 31*961 = 29791.
     */
    override fun hashCode(): Int {
      var result = 31 + (priority?.hashCode() ?: 0)
      result = 31 * result + (doorbellPressTimeSeconds?.hashCode() ?: 0)
      result = 31 * result + (complementaryToneId?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String =
      "DoorbellPressed(" +
        "priority=$priority, " +
        "doorbellPressTimeSeconds=$doorbellPressTimeSeconds, " +
        "complementaryToneId=$complementaryToneId" +
        ")"

    /**
     * Adapter for DoorbellPressed events, see class [DoorbellPressed] for public definition.
     */
    companion object Adapter : StructAdapter<DoorbellPressed> {
      /** Returns the [ScopedEventId] for this event. */
      val scopedEventId = ScopedEventId(DoorbellPressTrait.clusterId, 1u)

      /**
       * Every field is optional and orNull turns an absent one into null, so a payload carrying
       * only tag 2 yields an event with priority and complementaryToneId null.
       */
      override fun read(reader: ClusterPayloadReader): DoorbellPressed {
        // Uses the shared scopedEventId, event 1 of this cluster, for both read and write.
        reader.setEventTags(DoorbellPressedImpl.scopedEventId)

        val payload = reader.readPayload()
        val priority = payload.longReader.getOptional(1, "Priority").orNull()
        val doorbellPressTimeSeconds =
          payload.longReader.getOptional(2, "DoorbellPressTimeSeconds").orNull()
        val complementaryToneId =
          payload.stringReader.getOptional(3, "ComplementaryToneId").orNull()

        return DoorbellPressedImpl(
          priority = priority,
          doorbellPressTimeSeconds = doorbellPressTimeSeconds,
          complementaryToneId = complementaryToneId
        )
      }

      /**
       * Writes the three fields at tags 1–3, matching the tags read consumes, and passes nullable
       * values straight to writeValue.
       */
      override fun write(writer: ClusterPayloadWriter, value: DoorbellPressed) {
        writer.writeScopedEventId(DoorbellPressedImpl.scopedEventId)

        writer.longWriter().writeValue(1, value.priority)
        writer.longWriter().writeValue(2, value.doorbellPressTimeSeconds)
        writer.string.writeValue(3, value.complementaryToneId)
      }
    }
  }
}
