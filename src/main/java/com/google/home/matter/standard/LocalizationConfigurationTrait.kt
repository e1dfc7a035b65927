/*
 * Decodes and encodes the attributes of the LocalizationConfiguration cluster as structs.
 * Attributes.Adapter.read turns a cluster payload into an AttributesImpl and records in
 * attributeList which attribute ids it found. Its write sends those attributes back out, but hands
 * a MutableAttributes to that type's own adapter, which sends only a staged active locale.
 * AttributesImpl and MutableAttributes share one equality over all seven fields, so a mutable copy
 * with nothing staged equals its source.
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

object LocalizationConfigurationTrait {
  /**
   * The read path tags the reader with this id, and each write path writes it before any
   * attribute.
   */
  val clusterId = ClusterId(0x2bu, "LocalizationConfiguration")

  /**
   * activeLocale and supportedLocales are nullable because read may find them absent or null; the
   * other five are always filled by read.
   */
  sealed interface Attributes {
    val clusterRevision: UShort

    val featureMap: UInt

    val activeLocale: String?

    val supportedLocales: List<String>?

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    // Built by read from the ids it found rather than decoded from id 65531, which read never
    // fetches.
    val attributeList: List<UInt>

    companion object Adapter : StructAdapter<Attributes> {
      // Fetches each attribute by id and name and appends ids to attributeList as it goes. For
      // example, a payload with ActiveLocale set and SupportedLocales absent yields [0, 65528,
      // 65529, 65531, 65532, 65533].
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(LocalizationConfigurationTrait.clusterId)
        val payload = reader.readPayload()
        // Ids of the attributes that were read from the payload.
        val attributeList = mutableListOf<UInt>()
        val activeLocaleValue = payload.stringReader.getOptionalNullable(0, "ActiveLocale")
        // A present but null value counts as unreported, so id 0 stays out of attributeList and
        // write later skips it whenever the writer has data.
        if (activeLocaleValue.isPresent() && activeLocaleValue.value != null) {
          attributeList.add(0u)
        }
        val activeLocale = activeLocaleValue.orNull()
        val supportedLocalesValue = payload.stringReader.getOptionalNullableList(1, "SupportedLocales")
        if (supportedLocalesValue.isPresent() && supportedLocalesValue.value != null) {
          attributeList.add(1u)
        }
        val supportedLocales = supportedLocalesValue.orNull()
        // The command lists and the two required fields are added to attributeList
        // unconditionally, whatever the payload held.
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList")
        attributeList.add(65528u)
        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList")
        attributeList.add(65529u)
        // The attribute list itself is always reported as present.
        attributeList.add(65531u)
        val featureMap: UInt = payload.uIntReader.getRequired(65532, "FeatureMap")
        attributeList.add(65532u)
        val clusterRevision: UShort = payload.uShortReader.getRequired(65533, "ClusterRevision")
        attributeList.add(65533u)
        return AttributesImpl(
          activeLocale,
          supportedLocales,
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      // Locale fields go out only when their id is in attributeList or the writer has no data yet.
      // The command lists, attributeList, featureMap and clusterRevision are written in every
      // case.
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        // A MutableAttributes is written as a change set, not as a full snapshot.
        if (value is MutableAttributes) {
          MutableAttributes.write(writer, value)
          return
        }
        writer.writeClusterId(LocalizationConfigurationTrait.clusterId)
        // Under strict validation only attributes listed in attributeList are written.
        if (!writer.hasData() || value.attributeList.contains(0u)) {
          writer.string.writeValue(0, value.activeLocale)
        }
        if (!writer.hasData() || value.attributeList.contains(1u)) {
          writer.string.writeList(1, value.supportedLocales)
        }
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * Holds decoded values in read-only properties; it is open so MutableAttributes can override
   * activeLocale.
   */
  open class AttributesImpl(
    override val activeLocale: String?,
    override val supportedLocales: List<String>?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : Attributes, CanMutate<Attributes, MutableAttributes> {

    /**
     * Compares against any Attributes, so an AttributesImpl can equal a MutableAttributes with the
     * same values, and the reverse.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      if (activeLocale != other.activeLocale) {
        return false
      }
      if (supportedLocales != other.supportedLocales) {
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
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds the same seven fields as equals with factor 31, counting null as 0. activeLocale is
     * read through its getter, so a MutableAttributes hashes with its staged locale and stays
     * consistent with equals across both classes.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (activeLocale?.hashCode() ?: 0)
      result = 31 * result + (supportedLocales?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "LocalizationConfiguration(activeLocale=$activeLocale, supportedLocales=$supportedLocales, " +
        "generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      private val adapter: Attributes.Adapter = Attributes
    }
  }

  /**
   * Copies another Attributes and lets a caller stage a new active locale; every other field keeps
   * its copied value.
   */
  class MutableAttributes(attributes: Attributes) :
    AttributesImpl(
      attributes.activeLocale,
      attributes.supportedLocales,
      attributes.generatedCommandList,
      attributes.acceptedCommandList,
      attributes.attributeList,
      attributes.featureMap,
      attributes.clusterRevision,
    ) {

    // New active locale to write; null when unchanged.
    var pendingActiveLocale: String? = null

    /**
     * A staged locale shadows the copied one. Setting pendingActiveLocale back to null shows the
     * copied value again, so null cannot be staged as a new locale.
     */
    override val activeLocale: String?
      get() = pendingActiveLocale ?: super.activeLocale

    /**
     * Compares against any Attributes, so equality is symmetric with AttributesImpl.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      // The field checks, including the staged-aware activeLocale, are done in
      // AttributesImpl.equals.
      return super.equals(other)
    }

    override fun toString(): String =
      "LocalizationConfiguration.MutableAttributes(${super.toString()})"

    companion object Adapter : StructAdapter<MutableAttributes> {
      /**
       * Reads the full attributes and wraps them, so nothing is staged right after a read.
       */
      override fun read(reader: ClusterPayloadReader): MutableAttributes =
        MutableAttributes(Attributes.read(reader))

      /**
       * Emits the cluster id and, only when a locale is staged, field 0; no other attribute is
       * ever sent from here.
       */
      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        writer.writeClusterId(LocalizationConfigurationTrait.clusterId)
        if (value.pendingActiveLocale != null) {
          // If the writer has data and the copied attributeList lacks id 0, meaning read found no
          // non-null ActiveLocale, this throws unsupportedAttribute instead of writing.
          if (writer.hasData() && !value.attributeList.contains(0u)) {
            throw HomeException.unsupportedAttribute("activeLocale")
          }
          writer.string.writeValue(0, value.pendingActiveLocale)
        }
      }
    }
  }
}
