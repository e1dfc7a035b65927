/*
 * Describes the WakeOnLan cluster's attributes and converts them to and from cluster payloads. The
 * nested adapter reads a payload into an AttributesImpl. While reading, it rebuilds the attribute
 * list from which optional attributes carry a non-null value. It writes an Attributes value back,
 * using that same list to decide whether the optional MacAddress and LinkLocalAddress fields are
 * emitted. AttributesImpl holds the decoded values and gives them value semantics, comparing the
 * byte array by content.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.clusterId
import com.google.home.matter.serialization.writeClusterId

/** The WakeOnLan cluster. */
@Suppress("unused")
public object WakeOnLanTrait {
  /**
   * Cluster 0x0503 with its name; both read and write stamp this ID onto the reader or writer
   * before any field is touched.
   */
  private val clusterId = ClusterId(0x0503u, "WakeOnLan")

  /** The Matter cluster ID. */
  public val id: ClusterId
    get() = clusterId

  sealed interface Attributes {
    companion object {
      /** The adapter for this struct. */
      val adapter: StructAdapter<Attributes> = Adapter
    }

    /** The MacAddress attribute. */
    val macAddress: String?

    /** The LinkLocalAddress attribute. */
    val linkLocalAddress: ByteArray?

    /** The AttributeList global attribute. */
    val attributeList: List<UInt>

    /** The GeneratedCommandList global attribute. */
    val generatedCommandList: List<UInt>

    /** The AcceptedCommandList global attribute. */
    val acceptedCommandList: List<UInt>

    /** The FeatureMap global attribute. */
    val featureMap: UInt

    /** The ClusterRevision global attribute. */
    val clusterRevision: UShort

    private object Adapter: StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Assigned before readPayload is called, so the reader already carries this cluster's ID
        // when the payload is parsed.
        reader.clusterId = id

        val payload = reader.readPayload()
        // The attribute list is rebuilt from the attributes found in the payload.
        val attributeList = mutableListOf<UInt>()
        // An optional attribute adds its ID to the list only when present and non-null: a payload
        // with MacAddress set and LinkLocalAddress absent gives [0, 65528, 65529, 65531, 65532,
        // 65533].
        val macAddress: OptionalValue<String?> = payload.stringReader.getOptional(0, "MacAddress")
        if (macAddress.isPresent() && macAddress.value != null) {
          attributeList.add(0u)
        }
        val macAddressRead = macAddress.orNull()
        val linkLocalAddress: OptionalValue<ByteArray?> = payload.bytesReader.getOptional(1,
        "LinkLocalAddress")
        if (linkLocalAddress.isPresent() && linkLocalAddress.value != null) {
          attributeList.add(1u)
        }
        val linkLocalAddressRead = linkLocalAddress.orNull()
        // From here on each global attribute ID is added to the list whatever the payload holds.
        val generatedCommandListRead = payload.uIntReader.getList(65528, "GeneratedCommandList")
        attributeList.add(65528u)
        val acceptedCommandListRead = payload.uIntReader.getList(65529, "AcceptedCommandList")
        attributeList.add(65529u)
        // 65531 is the AttributeList itself; it is listed but not read, because the list is
        // computed here rather than taken from the payload.
        attributeList.add(65531u)
        val featureMapRead = payload.uIntReader.getRequired(65532, "FeatureMap")
        attributeList.add(65532u)
        val clusterRevisionRead = payload.uShortReader.getRequired(65533, "ClusterRevision")
        attributeList.add(65533u)
        return AttributesImpl(
            macAddress = macAddressRead,
            linkLocalAddress = linkLocalAddressRead,
            generatedCommandList = generatedCommandListRead,
            acceptedCommandList = acceptedCommandListRead,
            attributeList = attributeList,
            featureMap = featureMapRead,
            clusterRevision = clusterRevisionRead,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(id)
        with(value) {
          // MacAddress (0) and LinkLocalAddress (1) are written only if hasData returns false or
          // attributeList contains their ID; when that condition holds, a null value is still
          // passed to writeValue.
          if (!writer.hasData() || attributeList.contains(0u)) {
            writer.string.writeValue(0, macAddress)
          }
          if (!writer.hasData() || attributeList.contains(1u)) {
            writer.bytesWriter().writeValue(1, linkLocalAddress)
          }
          // Global attributes are written every time, and 65531 receives the caller's
          // attributeList as given, not a recomputed one.
          writer.uintWriter().writeList(65528, generatedCommandList)
          writer.uintWriter().writeList(65529, acceptedCommandList)
          writer.uintWriter().writeList(65531, attributeList)
          writer.uintWriter().writeValue(65532, featureMap)
          writer.ushortWriter().writeValue(65533, clusterRevision)
        }
      }
    }
  }

  /**
   * Holder of decoded attribute values; it is open, so subclasses inherit the value-based equals
   * and hashCode below.
   */
  public open class AttributesImpl(
      override val macAddress: String?,
      override val linkLocalAddress: ByteArray?,
      override val generatedCommandList: List<UInt>,
      override val acceptedCommandList: List<UInt>,
      override val attributeList: List<UInt>,
      override val featureMap: UInt,
      override val clusterRevision: UShort,
  ) : Attributes {
    companion object {
      private val adapter = Attributes.adapter
    }

    override fun toString(): String =
        "WakeOnLan(macAddress=$macAddress, linkLocalAddress=$linkLocalAddress, " +
            "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
            "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes implementation, not only AttributesImpl, so equality holds across
      // implementations with the same field values.
      if (other !is Attributes) return false

      if (macAddress != other.macAddress) return false
      // ByteArray equality is by identity, so the address is compared by content, and two null
      // arrays count as equal.
      if (!linkLocalAddress.contentEquals(other.linkLocalAddress)) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + macAddress.hashCode()
      // Mirrors equals: the array contributes its content hash, or 0 when null, so equal instances
      // hash alike.
      result = 31 * result + (linkLocalAddress?.contentHashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }
  }
}
