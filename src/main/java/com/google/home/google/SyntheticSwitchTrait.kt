/*
 * Defines how one cluster's global attributes and its three events are read from and written to
 * tagged payloads. Attributes.Adapter turns a payload into a private AttributesImpl and back. Each
 * event class carries a companion adapter keyed by a scoped event id (0, 1 or 2) built from the
 * shared clusterId. Every write starts by stamping the writer with the cluster or event id, then
 * writes fields by numeric tag.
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

/** 0x6006FC5C (1611070556) */
object SyntheticSwitchTrait {
  /**
   * Shared by every adapter below, both to tag readers and writers and to build each event's
   * scoped id; 1611070556 is the decimal form of 0x6006FC5C.
   */
  val clusterId = ClusterId(1611070556u, "SyntheticSwitch")

  /** The cluster-global attributes common to every cluster. */
  interface Attributes {
    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    companion object {
      /**
       * Gives callers the same Adapter object under the name Attributes.adapter.
       */
      val adapter: Adapter = Adapter
    }

    object Adapter : StructAdapter<Attributes> {
      /**
       * attributeList is not read from the payload. It is rebuilt from the ids this adapter
       * handles, each added only after its getter returns, so a complete read yields [65528,
       * 65529, 65531, 65532, 65533] in that order.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        val atts = mutableListOf<UInt>()

        // The GeneratedCommandList attribute (0x6006FC5C/65528) (1611070556/65528)
        val generatedCommandList =
          payload.uIntReader.getList(65528, "GeneratedCommandList").also { _ ->
            atts.add(65528U)
          }

        // The AcceptedCommandList attribute (0x6006FC5C/65529) (1611070556/65529)
        val acceptedCommandList =
          payload.uIntReader.getList(65529, "AcceptedCommandList").also { _ ->
            atts.add(65529U)
          }

        // The AttributeList attribute (0x6006FC5C/65531) (1611070556/65531)
        atts.add(65531U)

        // The FeatureMap attribute (0x6006FC5C/65532) (1611070556/65532)
        val featureMap =
          payload.uIntReader.getRequired(65532, "FeatureMap").also { _ -> atts.add(65532U) }

        // The ClusterRevision attribute (0x6006FC5C/65533) (1611070556/65533)
        val clusterRevision =
          payload.uShortReader.getRequired(65533, "ClusterRevision").also { _ ->
            atts.add(65533U)
          }

        return AttributesImpl(
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = atts,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Uses the same tags that read uses, but attributeList is written exactly as the value holds
       * it rather than rebuilt.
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

  /**
   * Private, so code outside this object sees it only through the Attributes interface, as
   * returned by Adapter.read.
   */
  private open class AttributesImpl(
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Accepts any Attributes implementation, not just this class, and compares all five
     * properties; lists are compared element by element in order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds the properties in the order equals checks them, with seed 1 and multiplier 31, so
     * equal values give equal hashes.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Produces output such as SyntheticSwitch(generatedCommandList=[], acceptedCommandList=[],
     * attributeList=[65531], featureMap=0, clusterRevision=1).
     */
    override fun toString(): String {
      return buildString {
        val separator: String = ", "
        val prefix: String = "SyntheticSwitch"
        append(prefix)
        append("(generatedCommandList=", generatedCommandList, separator)
        append("acceptedCommandList=", acceptedCommandList, separator)
        append("attributeList=", attributeList, separator)
        append("featureMap=", featureMap.toString(), separator)
        append("clusterRevision=", clusterRevision.toString())
        append(")")
      }
    }

    companion object {
      private val adapter: Attributes.Adapter = Attributes.adapter
    }
  }

  /** 0x6006FC5C/0 (1611070556/0) */
  interface ButtonPress {
    /** The PressCount field (0x6006FC5C/0/1) (1611070556/0/1) */
    val pressCount: UInt?

    /** The LatchPosition field (0x6006FC5C/0/2) (1611070556/0/2) */
    val latchPosition: UInt?
  }

  /**
   * The constructor is private, so instances come only from Adapter.read; either field may be
   * null.
   */
  class ButtonPressImpl
  private constructor(override val pressCount: UInt?, override val latchPosition: UInt?) :
    ButtonPress {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ButtonPress) return false
      if (pressCount != other.pressCount) return false
      if (latchPosition != other.latchPosition) return false
      return true
    }

    // Null fields hash as 0, so a press with both fields null hashes to 31 * (31 * 1 + 0) + 0 =
    // 961.
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (pressCount?.hashCode() ?: 0)
      result = 31 * result + (latchPosition?.hashCode() ?: 0)
      return result
    }

    // Labels use the payload's snake_case field names, for example ButtonPress(press_count=2,
    // latch_position=null). The last field gets an empty separator, so no trailing comma appears.
    override fun toString(): String {
      return buildString {
        val separator: String = ", "
        val prefix: String = "ButtonPress"
        append(prefix)
        append("(press_count=", pressCount, separator)
        append("latch_position=", latchPosition, "")
        append(")")
      }
    }

    companion object Adapter : StructAdapter<ButtonPress> {
      /**
       * Event 0 of this cluster; read tags the reader with it, and write emits it before the
       * fields.
       */
      val scopedEventId = ScopedEventId(clusterId, 0U)

      /**
       * Both fields are fetched with getOptional and passed through orNull, which is why the
       * properties are nullable.
       */
      override fun read(reader: ClusterPayloadReader): ButtonPress {
        reader.setEventTags(scopedEventId)
        val payload = reader.readPayload()
        return ButtonPressImpl(
          pressCount = payload.uIntReader.getOptional(1, "Press_count").orNull(),
          latchPosition = payload.uIntReader.getOptional(2, "Latch_position").orNull(),
        )
      }

      /**
       * Writes tags 1 and 2 in the order read fetches them, passing the values on even when they
       * are null.
       */
      override fun write(writer: ClusterPayloadWriter, value: ButtonPress) {
        writer.writeScopedEventId(scopedEventId)
        writer.uintWriter().writeValue(1, value.pressCount)
        writer.uintWriter().writeValue(2, value.latchPosition)
      }
    }
  }

  /** 0x6006FC5C/1 (1611070556/1) */
  interface LongPressStart

  class LongPressStartImpl : LongPressStart {
    companion object Adapter : StructAdapter<LongPressStart> {
      /**
       * Event 1 of this cluster; only write uses it, to stamp the writer.
       */
      val scopedEventId = ScopedEventId(clusterId, 1U)

      // The event carries no fields, so nothing is read from the payload.
      override fun read(reader: ClusterPayloadReader): LongPressStartImpl {
        return LongPressStartImpl()
      }

      /**
       * The event has no fields, so only the scoped event id is written and value is never
       * inspected.
       */
      override fun write(writer: ClusterPayloadWriter, value: LongPressStart) {
        writer.writeScopedEventId(scopedEventId)
      }
    }
  }

  /** 0x6006FC5C/2 (1611070556/2) */
  interface LongPressRelease

  class LongPressReleaseImpl : LongPressRelease {
    companion object Adapter : StructAdapter<LongPressRelease> {
      /**
       * Event 2 of this cluster, used only by write.
       */
      val scopedEventId = ScopedEventId(clusterId, 2U)

      // The event carries no fields, so nothing is read from the payload.
      override fun read(reader: ClusterPayloadReader): LongPressReleaseImpl {
        return LongPressReleaseImpl()
      }

      override fun write(writer: ClusterPayloadWriter, value: LongPressRelease) {
        writer.writeScopedEventId(scopedEventId)
      }
    }
  }
}
