/*
 * Models the Matter Refrigerator Alarm cluster: an AlarmBitmap value with a one-flag codec, the
 * Attributes interface with its payload adapter, a Notify event struct and the concrete
 * AttributesImpl. Reading decodes a payload into AttributesImpl and rebuilds attributeList from
 * the fields actually found. Writing emits each optional bitmap only when the writer has no data
 * yet or attributeList names its id, then writes the global attributes unconditionally. Notify
 * events are read and written under event id 0 of this cluster, and all four of their bitmaps may
 * be null.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.a
import com.google.home.matter.serialization.c
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** Matter Refrigerator Alarm cluster (cluster id 87). */
public object RefrigeratorAlarmTrait {
  /**
   * Carries a single alarm flag, doorOpen, stored as flag 1u; a default instance has no alarm set.
   */
  public class AlarmBitmap(public val doorOpen: Boolean = false) :
      ClusterBitmap(ClusterId(87u).c(), "AlarmBitmap") {
    /**
     * b and c are inverses for doorOpen; c reads only flag 1u, so any other flags in a decoded
     * Bitmap are dropped.
     */
    public companion object Adapter : BitmapAdapter<AlarmBitmap> {
      public override fun b(`value`: AlarmBitmap): Bitmap {
        val wrapper = MutableBitmap()
        wrapper.setFlag(1u, value.doorOpen)
        return wrapper
      }

      public override fun c(`value`: Bitmap): AlarmBitmap {
        val doorOpen = value.a(1u)
        return AlarmBitmap(doorOpen = doorOpen)
      }
    }

    /**
     * The numeric form comes from encoding through Adapter.b and converting with Bitmap.d, so it
     * follows the same flag mapping as the adapter.
     */
    public override fun c(): Long = Bitmap.d(Adapter.b(this))

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AlarmBitmap) return false
      if (doorOpen != other.doorOpen) return false
      return true
    }

    /**
     * Only doorOpen is folded in, matching equals, so equal bitmaps hash alike.
     */
    public override fun hashCode(): Int {
      var result = 0
      result = 31 * result + doorOpen.hashCode()
      return result
    }

    public override fun toString(): String = "AlarmBitmap(doorOpen=$doorOpen)"
  }

  public val clusterId: ClusterId = ClusterId(87u, "RefrigeratorAlarm")

  /**
   * mask, state and supported are nullable because a payload may omit them; the global command
   * lists, feature map and revision are not.
   */
  public interface Attributes {
    public val mask: AlarmBitmap?

    public val state: AlarmBitmap?

    public val supported: AlarmBitmap?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    public companion object Adapter : StructAdapter<Attributes> {
      /**
       * Tags the reader with this cluster's id before the payload is read.
       */
      public override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        // Ids of the attributes found in the payload; passed on as the attribute list.
        val updatedAttributeList = mutableListOf<UInt>()
        // An optional bitmap's id is recorded only when the field is present and non-null; a
        // payload with Mask and Supported but no State records 0x0 and 0x3 and skips 0x2.
        val maskValue = payload.g(AlarmBitmap.Adapter).i(0u, "Mask")
        if (maskValue.isPresent() && maskValue.value != null) {
          updatedAttributeList.add(0x0u)
        }
        val mask = maskValue.orNull()
        val stateValue = payload.g(AlarmBitmap.Adapter).i(2u, "State")
        if (stateValue.isPresent() && stateValue.value != null) {
          updatedAttributeList.add(0x2u)
        }
        val state = stateValue.orNull()
        val supportedValue = payload.g(AlarmBitmap.Adapter).i(3u, "Supported")
        if (supportedValue.isPresent() && supportedValue.value != null) {
          updatedAttributeList.add(0x3u)
        }
        val supported = supportedValue.orNull()
        // 65528 is 0xFFF8, and likewise 65529, 65532 and 65533 are 0xFFF9, 0xFFFC and 0xFFFD, so
        // the decimal tags match the hex ids recorded.
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList")
        updatedAttributeList.add(0xFFF8u)
        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList")
        updatedAttributeList.add(0xFFF9u)
        // The attribute list id 0xFFFB is recorded although the list is not read from the payload;
        // the list returned is the one built here. A payload holding only State yields [0x2,
        // 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD].
        updatedAttributeList.add(0xFFFBu)
        // FeatureMap and ClusterRevision are read with getRequired, whereas the two command lists
        // use getList.
        val featureMap = payload.uIntReader.getRequired(65532, "FeatureMap")
        updatedAttributeList.add(0xFFFCu)
        val clusterRevision = payload.uShortReader.getRequired(65533, "ClusterRevision")
        updatedAttributeList.add(0xFFFDu)
        return AttributesImpl(
          mask,
          state,
          supported,
          generatedCommandList,
          acceptedCommandList,
          updatedAttributeList,
          featureMap,
          clusterRevision,
        )
      }

      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes): Unit {
        writer.writeClusterId(clusterId)
        // While the writer reports no data, a bitmap is written whatever attributeList holds;
        // after that, only ids listed in attributeList are written.
        if (!writer.hasData() || value.attributeList.contains(0x0u))
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(0, value.mask)
        if (!writer.hasData() || value.attributeList.contains(0x2u))
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(2, value.state)
        if (!writer.hasData() || value.attributeList.contains(0x3u))
            writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(3, value.supported)
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        // The attribute list goes out as given under 65531 (0xFFFB), so a list rebuilt by read is
        // written back unchanged.
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * Payload of the Notify event: the alarms that became active or inactive, plus the current state
   * and mask.
   */
  public interface Notify {
    public val active: AlarmBitmap?

    public val inactive: AlarmBitmap?

    public val state: AlarmBitmap?

    public val mask: AlarmBitmap?
  }

  /**
   * Every field defaults to null, so an event can be built with only the bitmaps it needs.
   */
  public class NotifyImpl(
    public override val active: AlarmBitmap? = null,
    public override val inactive: AlarmBitmap? = null,
    public override val state: AlarmBitmap? = null,
    public override val mask: AlarmBitmap? = null,
  ) : Notify {
    public companion object Adapter : StructAdapter<Notify> {
      public val eventId: ScopedEventId = ScopedEventId(clusterId, 0u)

      public override fun read(reader: ClusterPayloadReader): Notify {
        c(reader, eventId)
        val payload = reader.readPayload()
        // Tags 0 to 3 map to Active, Inactive, State and Mask; unlike the attribute read, no
        // presence list is kept.
        return NotifyImpl(
          active = payload.g(AlarmBitmap.Adapter).i(0u, "Active").a(),
          inactive = payload.g(AlarmBitmap.Adapter).i(1u, "Inactive").a(),
          state = payload.g(AlarmBitmap.Adapter).i(2u, "State").a(),
          mask = payload.g(AlarmBitmap.Adapter).i(3u, "Mask").a(),
        )
      }

      /**
       * All four bitmaps are written in tag order, null ones included, with no check of which are
       * set.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: Notify): Unit {
        c(writer, eventId)
        writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(0, value.active)
        writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(1, value.inactive)
        writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(2, value.state)
        writer.bitmapWriter(AlarmBitmap.Adapter).writeValue(3, value.mask)
      }
    }

    /**
     * Any Notify implementation can compare equal, provided all four bitmaps match.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Notify) return false
      if (active != other.active) return false
      if (inactive != other.inactive) return false
      if (state != other.state) return false
      if (mask != other.mask) return false
      return true
    }

    /**
     * A null bitmap contributes 0 through Kotlin's nullable hashCode, so an event with every field
     * null hashes to 31 to the fourth power, 923521.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + active.hashCode()
      result = 31 * result + inactive.hashCode()
      result = 31 * result + state.hashCode()
      result = 31 * result + mask.hashCode()
      return result
    }

    public override fun toString(): String =
        "Notify(active=$active, inactive=$inactive, state=$state, mask=$mask)"
  }

  /**
   * Immutable snapshot that the Attributes adapter returns from read; it is open, so it can be
   * subclassed.
   */
  public open class AttributesImpl(
    public override val mask: AlarmBitmap?,
    public override val state: AlarmBitmap?,
    public override val supported: AlarmBitmap?,
    public override val generatedCommandList: List<UInt>,
    public override val acceptedCommandList: List<UInt>,
    public override val attributeList: List<UInt>,
    public override val featureMap: UInt,
    public override val clusterRevision: UShort,
  ) : Attributes {
    public companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }

    /**
     * Compares all eight properties against any Attributes implementation; the lists compare by
     * content and order.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (mask != other.mask) return false
      if (state != other.state) return false
      if (supported != other.supported) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false
      return true
    }

    /**
     * Folds the properties in the same order equals checks them, starting from 1.
     */
    public override fun hashCode(): Int {
      var result = 1
      result = 31 * result + mask.hashCode()
      result = 31 * result + state.hashCode()
      result = 31 * result + supported.hashCode()
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * This text is also what a RefrigeratorAlarmImpl wrapping this snapshot returns from toString.
     */
    public override fun toString(): String =
        "RefrigeratorAlarm(mask=$mask, state=$state, supported=$supported, generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"
  }
}
