/*
 * Models the DynamicLocation cluster's attributes and converts them to and from cluster payloads.
 * Adapter.read tags the reader with this cluster's id and reads four optional string attributes
 * (tags 0 to 3) plus the global command lists, feature map and revision. It then rebuilds
 * attributeList from whichever strings came back non-null. AttributesImpl holds the result and
 * compares and hashes by the values of all nine properties. Adapter.write emits the cluster id,
 * then each string only when the writer is still empty or attributeList names it, and then the
 * global attributes.
 */
package com.google.home.google

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** The DynamicLocation cluster, describing the device that is docked and where it is located. */
object DynamicLocationTrait {
  /** Instance class for 'Attributes' */
  open class AttributesImpl(
    dockedDeviceId: String?,
    dockedDeviceRoomId: String?,
    previousDockedDeviceRoomId: String?,
    dockedDeviceStructureId: String?,
    generatedCommandList: List<UInt>,
    acceptedCommandList: List<UInt>,
    attributeList: List<UInt>,
    featureMap: UInt,
    clusterRevision: UShort,
  ) : Attributes {
    /**
     * Each constructor argument is stored as given with no checks, so attributeList need not agree
     * with which string properties are non-null.
     */
    override val generatedCommandList: List<UInt> = generatedCommandList

    override val acceptedCommandList: List<UInt> = acceptedCommandList

    override val attributeList: List<UInt> = attributeList

    override val featureMap: UInt = featureMap

    override val clusterRevision: UShort = clusterRevision

    override val previousDockedDeviceRoomId: String? = previousDockedDeviceRoomId

    override val dockedDeviceId: String? = dockedDeviceId

    override val dockedDeviceStructureId: String? = dockedDeviceStructureId

    override val dockedDeviceRoomId: String? = dockedDeviceRoomId

    /** Returns `true` if [other] has the same values for all properties. */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The check is against the interface rather than AttributesImpl, so an instance equals any
      // Attributes holding the same nine values.
      if (other !is Attributes) return false

      if (dockedDeviceId != other.dockedDeviceId) return false
      if (dockedDeviceRoomId != other.dockedDeviceRoomId) return false
      if (previousDockedDeviceRoomId != other.previousDockedDeviceRoomId) return false
      if (dockedDeviceStructureId != other.dockedDeviceStructureId) return false
      // Lists compare element by element in order, so the same IDs in a different order make the
      // objects unequal.
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false
      return true
    }

    /** Returns a hash code value for the object. */
    override fun hashCode(): Int {
      // The seed is 31 plus the first hash, and a null field adds 0; with dockedDeviceId and
      // dockedDeviceRoomId both null the value is 31 and then 31 * 31 + 0 = 961. Later Int
      // overflow simply wraps.
      var result = 31 + (dockedDeviceId?.hashCode() ?: 0)
      result = 31 * result + (dockedDeviceRoomId?.hashCode() ?: 0)
      result = 31 * result + (previousDockedDeviceRoomId?.hashCode() ?: 0)
      result = 31 * result + (dockedDeviceStructureId?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /** Returns a string representation of the object. */
    override fun toString(): String =
      "DynamicLocation(dockedDeviceId=$dockedDeviceId, dockedDeviceRoomId=$dockedDeviceRoomId, previousDockedDeviceRoomId=$previousDockedDeviceRoomId, dockedDeviceStructureId=$dockedDeviceStructureId, generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      /** The adapter for [Attributes]. */
      private val ADAPTER: Attributes.Adapter = Attributes.ADAPTER
    }
  }

  /** The ClusterId that uniquely identifies this cluster. */
  val clusterId: ClusterId =
    ClusterId(id = 0x6006FC13u, clusterName = "DynamicLocation")

  /** The attributes used to define the state of the cluster. */
  interface Attributes {
    /** The ID of the docked device's room. */
    val dockedDeviceRoomId: String?

    /** The ID of the docked device. */
    val dockedDeviceId: String?

    /** The ID of the docked device's structure. */
    val dockedDeviceStructureId: String?

    /** The ID of the room the docked device was in before. */
    val previousDockedDeviceRoomId: String?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    // Lists the IDs of the attributes that are present; Adapter.write reads it to choose which
    // string attributes to emit.
    val attributeList: List<UInt>

    val featureMap: UInt

    val clusterRevision: UShort

    // @JvmField exposes ADAPTER to Java callers as a plain static field rather than through a
    // getter.
    companion object {
      /** The adapter for [Attributes]. */
      @JvmField val ADAPTER: Adapter = Adapter
    }

    /** The StructAdapter for [Attributes]. */
    object Adapter : StructAdapter<Attributes> {
      /** Return a [Attributes] with the contents of [reader]. */
      override fun read(reader: ClusterPayloadReader): Attributes {
        // The reader is tagged with this cluster's id before readPayload, so tag numbers are
        // resolved against DynamicLocation.
        reader.setClusterTags(clusterId = clusterId)
        val result = reader.readPayload()

        // getOptional keeps "absent" apart from "present"; a present value can still be null.
        val _dockedDeviceId =
          result.stringReader.getOptional(0, "DockedDeviceId")
        val _dockedDeviceRoomId =
          result.stringReader.getOptional(1, "DockedDeviceRoomId")
        val _previousDockedDeviceRoomId =
          result.stringReader.getOptional(2, "PreviousDockedDeviceRoomId")
        val _dockedDeviceStructureId =
          result.stringReader.getOptional(3, "DockedDeviceStructureId")
        val _generatedCommandList =
          result.uIntReader.getList(65528, "GeneratedCommandList")
        val _acceptedCommandList =
          result.uIntReader.getList(65529, "AcceptedCommandList")
        // attributeList is derived here, not read from tag 65531. For example, if only
        // DockedDeviceId and DockedDeviceStructureId are non-null, it becomes [0x0, 0x3, 0xfff8,
        // 0xfff9, 0xfffb, 0xfffc, 0xfffd].
        val _attributeList = mutableListOf<UInt>()
        // An attribute that is present but null is left out, exactly as if it were absent.
        if (_dockedDeviceId.isPresent() && _dockedDeviceId.value != null) {
          _attributeList.add(0x0u)
        }
        if (_dockedDeviceRoomId.isPresent() && _dockedDeviceRoomId.value != null) {
          _attributeList.add(0x1u)
        }
        if (
          _previousDockedDeviceRoomId.isPresent() && _previousDockedDeviceRoomId.value != null
        ) {
          _attributeList.add(0x2u)
        }
        if (_dockedDeviceStructureId.isPresent() && _dockedDeviceStructureId.value != null) {
          _attributeList.add(0x3u)
        }
        // The global IDs are always appended in ascending order. 0xfff8 and 0xfff9 equal tags
        // 65528 and 65529 read above, and 0xfffb is the ID of the attribute list itself.
        _attributeList.add(0xfff8u)
        _attributeList.add(0xfff9u)
        _attributeList.add(0xfffbu)
        // FeatureMap and ClusterRevision use getRequired, unlike the four string attributes, which
        // use getOptional.
        val _featureMap = result.uIntReader.getRequired(65532, "FeatureMap")
        _attributeList.add(0xfffcu)
        val _clusterRevision =
          result.uShortReader.getRequired(65533, "ClusterRevision")
        _attributeList.add(0xfffdu)

        // orNull turns both "absent" and "present but null" into null, so only attributeList still
        // records which strings were present.
        return AttributesImpl(
          dockedDeviceId = _dockedDeviceId.orNull(),
          dockedDeviceRoomId = _dockedDeviceRoomId.orNull(),
          previousDockedDeviceRoomId = _previousDockedDeviceRoomId.orNull(),
          dockedDeviceStructureId = _dockedDeviceStructureId.orNull(),
          generatedCommandList = _generatedCommandList,
          acceptedCommandList = _acceptedCommandList,
          attributeList = _attributeList,
          featureMap = _featureMap,
          clusterRevision = _clusterRevision,
        )
      }

      /** Writes the contents of [value] to [writer]. */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        // The cluster id is written before any attribute.
        writer.writeClusterId(clusterId)
        // When the writer holds no data, all four strings are written, including null ones.
        // Otherwise only IDs listed in attributeList are written, so a value returned by read
        // leaves out its null strings.
        if (!writer.hasData() || value.attributeList.contains(0x0u)) {
          writer.string.writeValue(0, value.dockedDeviceId)
        }
        if (!writer.hasData() || value.attributeList.contains(0x1u)) {
          writer.string.writeValue(1, value.dockedDeviceRoomId)
        }
        if (!writer.hasData() || value.attributeList.contains(0x2u)) {
          writer.string.writeValue(2, value.previousDockedDeviceRoomId)
        }
        if (!writer.hasData() || value.attributeList.contains(0x3u)) {
          writer.string.writeValue(3, value.dockedDeviceStructureId)
        }
        // The global attributes are written unconditionally, using the same tags that read uses.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        // attributeList is written under 65531, but read does not take it back from the payload;
        // it rebuilds the list.
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }
}
