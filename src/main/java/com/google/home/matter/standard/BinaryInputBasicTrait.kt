/*
 * Converts the BinaryInputBasic cluster (id 15) between cluster payloads and Kotlin objects.
 * Attributes.Adapter.read fetches each optional attribute by its numeric tag, rebuilds the
 * attribute id list from the values that came back, and returns an AttributesImpl. Its write sends
 * the values back, and once the writer reports data it limits the optional ones to ids in that
 * list. MutableAttributes wraps such a snapshot and holds staged new values over it. Its own
 * adapter writes only those staged values, and Attributes.Adapter.write hands any
 * MutableAttributes to it, so a mutable value never writes its whole snapshot.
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
 * Groups the attribute interface, its immutable and mutable implementations, and the cluster id
 * that both adapters stamp on every payload.
 */
object BinaryInputBasicTrait {
  /**
   * Nullable members are optional attributes that a device may not report. The non-null members
   * are the global attributes, which read always fills in.
   */
  interface Attributes {
    /** The ActiveText attribute. */
    val activeText: String?

    /** The Description attribute. */
    val description: String?

    /** The InactiveText attribute. */
    val inactiveText: String?

    /** The OutOfService attribute. */
    val outOfService: Boolean?

    /** The Polarity attribute. */
    val polarity: UByte?

    /** The PresentValue attribute. */
    val presentValue: Boolean?

    /** The Reliability attribute. */
    val reliability: UByte?

    /** The StatusFlags attribute. */
    val statusFlags: UByte?

    /** The ApplicationType attribute. */
    val applicationType: UInt?

    /** The GeneratedCommandList attribute. */
    val generatedCommandList: List<UInt>

    /** The AcceptedCommandList attribute. */
    val acceptedCommandList: List<UInt>

    /** The AttributeList attribute. */
    val attributeList: List<UInt>

    /** The FeatureMap attribute. */
    val featureMap: Int

    /** The ClusterRevision attribute. */
    val clusterRevision: Short

    /** The adapter for reading and writing this cluster. */
    companion object Adapter : StructAdapter<Attributes> {
      /**
       * The attribute list is built here rather than taken from the payload. An optional id is
       * added only when its value is non-null inside its presence check. For example, a payload
       * where only Polarity is non-null yields [84, 65528, 65529, 65531, 65532, 65533].
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        // The reader is given this cluster's id before the payload is read from it.
        reader.setClusterTags(BinaryInputBasicTrait.clusterId)
        val payload = reader.readPayload()
        // Ids are appended in the order of the steps below, so the list comes out in ascending id
        // order.
        val attributeList = mutableListOf<UInt>()

        // The tag number used for each read is the same id that is appended to the list and later
        // checked by write.
        val activeText = payload.stringReader.getOptionalNullable(4, "ActiveText")
        if (activeText.c()) {
          if (activeText.value != null) attributeList.add(4u)
        }

        val description = payload.stringReader.getOptionalNullable(28, "Description")
        if (description.c()) {
          if (description.value != null) attributeList.add(28u)
        }

        val inactiveText = payload.stringReader.getOptionalNullable(46, "InactiveText")
        if (inactiveText.c()) {
          if (inactiveText.value != null) attributeList.add(46u)
        }

        val outOfService = payload.booleanReader.getOptionalNullable(81, "OutOfService")
        if (outOfService.c()) {
          if (outOfService.value != null) attributeList.add(81u)
        }

        val polarity = payload.uByteReader.getOptionalNullable(84, "Polarity")
        if (polarity.c()) {
          if (polarity.value != null) attributeList.add(84u)
        }

        val presentValue = payload.booleanReader.getOptionalNullable(85, "PresentValue")
        // PresentValue is tested with isPresent() and unwrapped with orNull() at construction,
        // while the other optional attributes use c() and a().
        if (presentValue.isPresent()) {
          if (presentValue.value != null) attributeList.add(85u)
        }

        val reliability = payload.uByteReader.getOptionalNullable(103, "Reliability")
        if (reliability.c()) {
          if (reliability.value != null) attributeList.add(103u)
        }

        val statusFlags = payload.uByteReader.getOptionalNullable(111, "StatusFlags")
        if (statusFlags.c()) {
          if (statusFlags.value != null) attributeList.add(111u)
        }

        val applicationType = payload.uIntReader.getOptionalNullable(256, "ApplicationType")
        if (applicationType.c()) {
          if (applicationType.value != null) attributeList.add(256u)
        }

        // The command lists are required reads, and their ids 0xFFF8 and 0xFFF9 are appended
        // whatever the lists contain, even when they are empty.
        val generatedCommandList =
          payload.uIntReader.getList(0xFFF8, "GeneratedCommandList")
        attributeList.add(65528u)
        val acceptedCommandList =
          payload.uIntReader.getList(0xFFF9, "AcceptedCommandList")
        attributeList.add(65529u)
        // 65531 (0xFFFB) is the attribute list's own id. It is appended without a read, because
        // the list is built locally and no payload value at 0xFFFB is consulted.
        attributeList.add(65531u)

        // The unsigned feature map is kept as Int through toInt(), which keeps the bit pattern, so
        // 0xFFFFFFFFu is stored as -1.
        val featureMap = payload.uIntReader.getRequired(0xFFFC, "FeatureMap") as UInt
        attributeList.add(65532u)

        // The revision is narrowed to Short with the same bit pattern, so 65535u is stored as -1.
        val clusterRevision = payload.uShortReader.getRequired(0xFFFD, "ClusterRevision") as UShort
        attributeList.add(65533u)

        return AttributesImpl(
          activeText = activeText.a(),
          description = description.a(),
          inactiveText = inactiveText.a(),
          outOfService = outOfService.a(),
          polarity = polarity.a(),
          presentValue = presentValue.orNull(),
          reliability = reliability.a(),
          statusFlags = statusFlags.a(),
          applicationType = applicationType.a(),
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = attributeList,
          featureMap = featureMap.toInt(),
          clusterRevision = clusterRevision.toShort(),
        )
      }

      /**
       * Writes the whole snapshot. The attribute list read produced decides which optional
       * attributes are sent once the writer already has data.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        // A mutable value takes the mutable adapter's path instead, which writes only staged
        // changes and no snapshot or global attributes.
        if (value is MutableAttributes) {
          MutableAttributes.Adapter.write(writer, value)
          return
        }

        // hasData() is checked again before each optional attribute. While it is false, every
        // attribute is written, even a null one. Once it is true, only attributes whose id is in
        // attributeList are written.
        writer.writeClusterId(BinaryInputBasicTrait.clusterId)
        if (!writer.hasData() || value.attributeList.contains(4u)) {
          writer.string.writeValue(4, value.activeText)
        }
        if (!writer.hasData() || value.attributeList.contains(28u)) {
          writer.string.writeValue(28, value.description)
        }
        if (!writer.hasData() || value.attributeList.contains(46u)) {
          writer.string.writeValue(46, value.inactiveText)
        }
        if (!writer.hasData() || value.attributeList.contains(81u)) {
          writer.boolWriter().writeValue(81, value.outOfService)
        }
        if (!writer.hasData() || value.attributeList.contains(84u)) {
          writer.ubyteWriter().writeValue(84, value.polarity)
        }
        if (!writer.hasData() || value.attributeList.contains(85u)) {
          writer.boolWriter().writeValue(85, value.presentValue)
        }
        if (!writer.hasData() || value.attributeList.contains(103u)) {
          writer.ubyteWriter().writeValue(103, value.reliability)
        }
        if (!writer.hasData() || value.attributeList.contains(111u)) {
          writer.ubyteWriter().writeValue(111, value.statusFlags)
        }
        if (!writer.hasData() || value.attributeList.contains(256u)) {
          writer.uintWriter().writeValue(256, value.applicationType)
        }
        // The global attributes are written unconditionally, including attributeList at 0xFFFB,
        // which read rebuilds instead of reading back.
        writer.uintWriter().writeList(0xFFF8, value.generatedCommandList)
        writer.uintWriter().writeList(0xFFF9, value.acceptedCommandList)
        writer.uintWriter().writeList(0xFFFB, value.attributeList)
        // toUInt reverses read's toInt, so a stored -1 is written as 4294967295u. The same applies
        // to clusterRevision with 65535u.
        writer.uintWriter().writeValue(0xFFFC, value.featureMap.toUInt())
        writer.ushortWriter().writeValue(0xFFFD, value.clusterRevision.toUShort())
      }
    }
  }

  /**
   * Immutable holder built by read. It implements CanMutate so that a MutableAttributes can be
   * layered over it.
   */
  open class AttributesImpl(
    override val activeText: String?,
    override val description: String?,
    override val inactiveText: String?,
    override val outOfService: Boolean?,
    override val polarity: UByte?,
    override val presentValue: Boolean?,
    override val reliability: UByte?,
    override val statusFlags: UByte?,
    override val applicationType: UInt?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Int,
    override val clusterRevision: Short,
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {
    /**
     * featureMap and clusterRevision are printed as unsigned, so a stored -1 appears as 4294967295
     * or 65535 and matches the cluster's values.
     */
    override fun toString(): String =
      "BinaryInputBasic(activeText=$activeText, description=$description, inactiveText=$inactiveText, outOfService=$outOfService, polarity=$polarity, presentValue=$presentValue, reliability=$reliability, statusFlags=$statusFlags, applicationType=$applicationType, generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, attributeList=$attributeList, featureMap=${featureMap.toUInt()}, clusterRevision=${clusterRevision.toUShort()})"

    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares every member.
     * The list members are compared by content through List equality.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (activeText != other.activeText) return false
      if (description != other.description) return false
      if (inactiveText != other.inactiveText) return false
      if (outOfService != other.outOfService) return false
      if (polarity != other.polarity) return false
      if (presentValue != other.presentValue) return false
      if (reliability != other.reliability) return false
      if (statusFlags != other.statusFlags) return false
      if (applicationType != other.applicationType) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    /**
     * Combines the same fields as equals, in the same order, with a factor of 31 and 0 for null.
     * Two AttributesImpl instances with equal fields therefore hash the same.
     */
    override fun hashCode(): Int {
      var result = 31 + (activeText?.hashCode() ?: 0)
      result = 31 * result + (description?.hashCode() ?: 0)
      result = 31 * result + (inactiveText?.hashCode() ?: 0)
      result = 31 * result + (outOfService?.hashCode() ?: 0)
      result = 31 * result + (polarity?.hashCode() ?: 0)
      result = 31 * result + (presentValue?.hashCode() ?: 0)
      result = 31 * result + (reliability?.hashCode() ?: 0)
      result = 31 * result + (statusFlags?.hashCode() ?: 0)
      result = 31 * result + (applicationType?.hashCode() ?: 0)
      result = 31 * result + (generatedCommandList.hashCode())
      result = 31 * result + (acceptedCommandList.hashCode())
      result = 31 * result + (attributeList.hashCode())
      result = 31 * result + (featureMap.hashCode())
      result = 31 * result + (clusterRevision.hashCode())
      return result
    }

    companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * Copies each member of the given Attributes into the base class. The list members keep the same
   * list references as the source.
   */
  class MutableAttributes(attributes: Attributes) :
    AttributesImpl(
      activeText = attributes.activeText,
      description = attributes.description,
      inactiveText = attributes.inactiveText,
      outOfService = attributes.outOfService,
      polarity = attributes.polarity,
      presentValue = attributes.presentValue,
      reliability = attributes.reliability,
      statusFlags = attributes.statusFlags,
      applicationType = attributes.applicationType,
      generatedCommandList = attributes.generatedCommandList,
      acceptedCommandList = attributes.acceptedCommandList,
      attributeList = attributes.attributeList,
      featureMap = attributes.featureMap,
      clusterRevision = attributes.clusterRevision,
    ) {
    /** The ActiveText attribute. */
    var newActiveText: String? = null

    /** The Description attribute. */
    var newDescription: String? = null

    /** The InactiveText attribute. */
    var newInactiveText: String? = null

    /** The OutOfService attribute. */
    var newOutOfService: Boolean? = null

    /** The PresentValue attribute. */
    var newPresentValue: Boolean? = null

    /** The Reliability attribute. */
    var newReliability: UByte? = null

    // Unchanged attributes fall back to the values this instance was created from.
    override val activeText: String?
      get() = newActiveText ?: super.activeText

    /**
     * A new value of null means "no change", so the getter returns the snapshot value, and a
     * staged write cannot send null for an attribute.
     */
    override val description: String?
      get() = newDescription ?: super.description

    override val inactiveText: String?
      get() = newInactiveText ?: super.inactiveText

    override val outOfService: Boolean?
      get() = newOutOfService ?: super.outOfService

    override val presentValue: Boolean?
      get() = newPresentValue ?: super.presentValue

    override val reliability: UByte?
      get() = newReliability ?: super.reliability
    /**
     * super.toString reads the overridden getters, so staged values appear in place of the
     * snapshot values they cover.
     */
    override fun toString(): String = "BinaryInputBasic.MutableAttributes(${super.toString()})"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Any Attributes with identical fields is equal, as in AttributesImpl, so equality is
      // symmetric.
      if (other !is Attributes) return false

      // The base equals reads this instance through the overridden getters. So a MutableAttributes
      // with newActiveText = "On" equals an AttributesImpl whose activeText is "On", provided all
      // other members match.
      return super.equals(other)
    }

    companion object Adapter : StructAdapter<MutableAttributes> {
      /**
       * The result wraps the snapshot with nothing staged. Writing it unchanged therefore sends
       * only the cluster id.
       */
      override fun read(reader: ClusterPayloadReader): MutableAttributes {
        val payload = Attributes.Adapter.read(reader)

        return MutableAttributes(payload)
      }

      /**
       * Sends only the new values that are not null, and none of the global attributes. Attributes
       * are checked in turn, so when a later one throws, the staged values before it have already
       * been written to the writer.
       */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.writeClusterId(BinaryInputBasicTrait.clusterId)
        // When the writer has data and the id is missing from attributeList, the code throws
        // HomeException.unsupportedAttribute before writing, rather than sending an attribute the
        // snapshot did not report. For example, newActiveText = "On" with 4 missing from the list
        // throws for "activeText".
        if (value.newActiveText != null) {
          if (writer.hasData() && !value.attributeList.contains(4u))
            throw HomeException.unsupportedAttribute("activeText")
          writer.string.writeValue(4, value.newActiveText)
        }
        if (value.newDescription != null) {
          if (writer.hasData() && !value.attributeList.contains(28u))
            throw HomeException.unsupportedAttribute("description")
          writer.string.writeValue(28, value.newDescription)
        }
        if (value.newInactiveText != null) {
          if (writer.hasData() && !value.attributeList.contains(46u))
            throw HomeException.unsupportedAttribute("inactiveText")
          writer.string.writeValue(46, value.newInactiveText)
        }
        if (value.newOutOfService != null) {
          if (writer.hasData() && !value.attributeList.contains(81u))
            throw HomeException.unsupportedAttribute("outOfService")
          writer.boolWriter().writeValue(81, value.newOutOfService)
        }
        if (value.newPresentValue != null) {
          if (writer.hasData() && !value.attributeList.contains(85u))
            throw HomeException.unsupportedAttribute("presentValue")
          writer.boolWriter().writeValue(85, value.newPresentValue)
        }
        // Polarity, StatusFlags and ApplicationType have no new fields, so this adapter never
        // writes them.
        if (value.newReliability != null) {
          if (writer.hasData() && !value.attributeList.contains(103u))
            throw HomeException.unsupportedAttribute("reliability")
          writer.ubyteWriter().writeValue(103, value.newReliability)
        }
      }
    }
  }

  /** The unique identifier for the BinaryInputBasic cluster. */
  val clusterId: ClusterId = ClusterId(15u, "BinaryInputBasic")
}
