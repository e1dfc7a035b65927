/*
 * Describes the radon concentration measurement cluster and converts its attribute set to and from
 * cluster payloads. Attributes.Adapter.read takes each attribute except the attribute list from
 * one payload reader in ID order, records which attributes it found, and returns an AttributesImpl
 * whose attributeList is that record. Adapter.write walks the same IDs and uses attributeList to
 * choose which optional attributes to emit. The three enum classes and the Feature bitmap supply
 * the typed values, each with its own adapter that both read and write use. AttributesImpl gives
 * value equality, hashing and a readable string over all sixteen attributes.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/** Cluster class for the RadonConcentrationMeasurement trait (0x042F, 1071). */
object RadonConcentrationMeasurementTrait {
  /**
   * Cluster ID used to tag the reader in read and passed to writeClusterId in write; the enums and
   * Feature build their own ClusterId(1071u), so a change to the number has to be made in all of
   * them.
   */
  val clusterId = ClusterId(1071u, "RadonConcentrationMeasurement")

  /**
   * Typed view of the cluster's attributes: the eleven measurement attributes are nullable, while
   * the command lists, attribute list, feature map and cluster revision are not.
   */
  interface Attributes {
    val averageMeasuredValue: Float?

    val averageMeasuredValueWindow: UInt?

    val peakMeasuredValue: Float?

    val peakMeasuredValueWindow: UInt?

    val uncertainty: Float?

    val featureMap: RadonConcentrationMeasurementTrait.Feature

    val measurementMedium: RadonConcentrationMeasurementTrait.MeasurementMediumEnum?

    val measuredValue: Float?

    val maxMeasuredValue: Float?

    val minMeasuredValue: Float?

    val measurementUnit: RadonConcentrationMeasurementTrait.MeasurementUnitEnum?

    val levelValue: RadonConcentrationMeasurementTrait.LevelValueEnum?

    val attributeList: List<UInt>

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val clusterRevision: UShort

    // Converts between Attributes and a cluster payload; read and write both use IDs 0 to 10 for
    // the measurement attributes and 65528 to 65533 for the global ones, handled in the same order
    // in both methods.
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Cluster tags are set on the incoming reader before its payload is read, and every value
        // below is taken from initialReader, not from reader.
        reader.setClusterTags(clusterId)
        val initialReader = reader.readPayload()
        // Collects the IDs of the attributes found; it becomes attributeList, so the order of the
        // adds below decides the list order, and equals and hashCode in AttributesImpl are
        // sensitive to that order.
        val supportedAttributes = mutableListOf<UInt>()
        // Attributes 0, 1, 2, 3 and 5 are recorded whenever the c() check on their field reader
        // passes, without looking at whether the value read is null.
        val measuredValue =
          initialReader.floatReader
            .i(0u, "MeasuredValue")
            .apply {
              if (this.c()) {
                supportedAttributes.add(0u)
              }
            }
            .a()
        val minMeasuredValue =
          initialReader.floatReader
            .i(1u, "MinMeasuredValue")
            .apply {
              if (this.c()) {
                supportedAttributes.add(1u)
              }
            }
            .a()
        val maxMeasuredValue =
          initialReader.floatReader
            .i(2u, "MaxMeasuredValue")
            .apply {
              if (this.c()) {
                supportedAttributes.add(2u)
              }
            }
            .a()
        val peakMeasuredValue =
          initialReader.floatReader
            .i(3u, "PeakMeasuredValue")
            .apply {
              if (this.c()) {
                supportedAttributes.add(3u)
              }
            }
            .a()
        // From ID 4 on, most measurement attributes are recorded only when c() passes and the
        // value is non-null, so a null window value leaves ID 4 out of attributeList.
        val peakMeasuredValueWindow =
          initialReader.uIntReader
            .i(4u, "PeakMeasuredValueWindow")
            .apply {
              if (this.c() && this.value != null) {
                supportedAttributes.add(4u)
              }
            }
            .a()
        val averageMeasuredValue =
          initialReader.floatReader
            .i(5u, "AverageMeasuredValue")
            .apply {
              if (this.c()) {
                supportedAttributes.add(5u)
              }
            }
            .a()
        val averageMeasuredValueWindow =
          initialReader.uIntReader
            .i(6u, "AverageMeasuredValueWindow")
            .apply {
              if (this.c() && this.value != null) {
                supportedAttributes.add(6u)
              }
            }
            .a()
        val uncertainty =
          initialReader.floatReader
            .i(7u, "Uncertainty")
            .apply {
              if (this.c() && this.value != null) {
                supportedAttributes.add(7u)
              }
            }
            .a()
        // Enum attributes are read through the enum's own adapter, the same one write passes to
        // enumWriter for this ID.
        val measurementUnit =
          initialReader.h(RadonConcentrationMeasurementTrait.MeasurementUnitEnum.adapter)
            .i(8u, "MeasurementUnit")
            .apply {
              if (this.c() && this.value != null) {
                supportedAttributes.add(8u)
              }
            }
            .a()
        val measurementMedium =
          initialReader.h(RadonConcentrationMeasurementTrait.MeasurementMediumEnum.adapter)
            .i(9u, "MeasurementMedium")
            .apply {
              if (this.c() && this.value != null) {
                supportedAttributes.add(9u)
              }
            }
            .a()
        val levelValue =
          initialReader.h(RadonConcentrationMeasurementTrait.LevelValueEnum.adapter)
            .i(10u, "LevelValue")
            .apply {
              if (this.c() && this.value != null) {
                supportedAttributes.add(10u)
              }
            }
            .a()
        // The command lists are required: their IDs are added without any check and after all
        // optional IDs.
        val generatedCommandList =
          initialReader.uIntReader
            .getList(65528, "GeneratedCommandList")
            .also {
              supportedAttributes.add(65528u)
            }
        val acceptedCommandList =
          initialReader.uIntReader
            .getList(65529, "AcceptedCommandList")
            .also {
              supportedAttributes.add(65529u)
            }
        // ID 65531 is the attribute list itself; it is not read from the payload but rebuilt from
        // supportedAttributes, and is added here so the list names itself in ID order.
        supportedAttributes.add(65531u)
        // The feature map is decoded with Feature.Adapter, whose flag masks are fixed in Feature
        // below.
        val featureMap =
          initialReader.g(RadonConcentrationMeasurementTrait.Feature.Adapter)
            .b(65532u, "FeatureMap")
            .also {
              supportedAttributes.add(65532u)
            }
        val clusterRevision =
          initialReader.uShortReader
            .b(65533u, "ClusterRevision")
            .also {
              supportedAttributes.add(65533u)
            }
        // If c() passes only for MeasuredValue, attributeList comes out as [0, 65528, 65529,
        // 65531, 65532, 65533], and the other measurement fields hold whatever their readers
        // returned.
        return RadonConcentrationMeasurementTrait.AttributesImpl(
          measuredValue = measuredValue,
          minMeasuredValue = minMeasuredValue,
          maxMeasuredValue = maxMeasuredValue,
          peakMeasuredValue = peakMeasuredValue,
          peakMeasuredValueWindow = peakMeasuredValueWindow,
          averageMeasuredValue = averageMeasuredValue,
          averageMeasuredValueWindow = averageMeasuredValueWindow,
          uncertainty = uncertainty,
          measurementUnit = measurementUnit,
          measurementMedium = measurementMedium,
          levelValue = levelValue,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = supportedAttributes,
          featureMap = featureMap,
          clusterRevision = clusterRevision
        )
      }

      /**
       * Writes the cluster ID, then the measurement attributes in ID order 0 to 10, then the five
       * global attributes, which are written with no condition.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // An optional attribute is written when writer.hasData() returns false or when its ID is
        // in value.attributeList; with hasData() true and attributeList [0, 65528, 65529, 65531,
        // 65532, 65533], only ID 0 of IDs 0 to 10 is written, even if other fields hold values.
        if (!writer.hasData() || value.attributeList.contains(0u)) {
          writer.floatWriter()
            .writeValue(0, value.measuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(1u)) {
          writer.floatWriter()
            .writeValue(1, value.minMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(2u)) {
          writer.floatWriter()
            .writeValue(2, value.maxMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(3u)) {
          writer.floatWriter()
            .writeValue(3, value.peakMeasuredValue)
        }
        // Window values use the unsigned-int writer, matching the uIntReader used for IDs 4 and 6
        // in read.
        if (!writer.hasData() || value.attributeList.contains(4u)) {
          writer.uintWriter()
            .writeValue(4, value.peakMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(5u)) {
          writer.floatWriter()
            .writeValue(5, value.averageMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(6u)) {
          writer.uintWriter()
            .writeValue(6, value.averageMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(7u)) {
          writer.floatWriter()
            .writeValue(7, value.uncertainty)
        }
        if (!writer.hasData() || value.attributeList.contains(8u)) {
          writer.enumWriter(RadonConcentrationMeasurementTrait.MeasurementUnitEnum.adapter)
            .writeValue(8, value.measurementUnit)
        }
        if (!writer.hasData() || value.attributeList.contains(9u)) {
          writer.enumWriter(RadonConcentrationMeasurementTrait.MeasurementMediumEnum.adapter)
            .writeValue(9, value.measurementMedium)
        }
        if (!writer.hasData() || value.attributeList.contains(10u)) {
          writer.enumWriter(RadonConcentrationMeasurementTrait.LevelValueEnum.adapter)
            .writeValue(10, value.levelValue)
        }
        writer.uintWriter()
          .writeList(65528, value.generatedCommandList)
        writer.uintWriter()
          .writeList(65529, value.acceptedCommandList)
        // The attribute list is written as ID 65531, though read does not take it from the payload
        // and rebuilds it from the attributes it finds.
        writer.uintWriter()
          .writeList(65531, value.attributeList)
        writer.bitmapWriter(RadonConcentrationMeasurementTrait.Feature.Adapter)
          .writeValue(65532, value.featureMap)
        writer.ushortWriter()
          .writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * Holder returned by Adapter.read with read-only properties; the internal constructor limits
   * creation to this module, while the class stays open for subclassing.
   */
  open class AttributesImpl internal constructor(
    override val measuredValue: Float?,
    override val minMeasuredValue: Float?,
    override val maxMeasuredValue: Float?,
    override val peakMeasuredValue: Float?,
    override val peakMeasuredValueWindow: UInt?,
    override val averageMeasuredValue: Float?,
    override val averageMeasuredValueWindow: UInt?,
    override val uncertainty: Float?,
    override val measurementUnit: RadonConcentrationMeasurementTrait.MeasurementUnitEnum?,
    override val measurementMedium: RadonConcentrationMeasurementTrait.MeasurementMediumEnum?,
    override val levelValue: RadonConcentrationMeasurementTrait.LevelValueEnum?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: RadonConcentrationMeasurementTrait.Feature,
    override val clusterRevision: UShort
  ) : RadonConcentrationMeasurementTrait.Attributes {
    companion object {
      private val adapter = RadonConcentrationMeasurementTrait.Attributes.Adapter
    }

    /**
     * Equal to any Attributes implementation with the same sixteen values, not only to
     * AttributesImpl instances; the lists are compared element by element in order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RadonConcentrationMeasurementTrait.Attributes) return false
      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (peakMeasuredValue != other.peakMeasuredValue) return false
      if (peakMeasuredValueWindow != other.peakMeasuredValueWindow) return false
      if (averageMeasuredValue != other.averageMeasuredValue) return false
      if (averageMeasuredValueWindow != other.averageMeasuredValueWindow) return false
      if (uncertainty != other.uncertainty) return false
      if (measurementUnit != other.measurementUnit) return false
      if (measurementMedium != other.measurementMedium) return false
      if (levelValue != other.levelValue) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, using 0 for null; with
     * measuredValue and minMeasuredValue both null, result goes 1, 31, 961 over the first two
     * steps.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (peakMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (peakMeasuredValueWindow?.hashCode() ?: 0)
      result = 31 * result + (averageMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (averageMeasuredValueWindow?.hashCode() ?: 0)
      result = 31 * result + (uncertainty?.hashCode() ?: 0)
      result = 31 * result + (measurementUnit?.hashCode() ?: 0)
      result = 31 * result + (measurementMedium?.hashCode() ?: 0)
      result = 31 * result + (levelValue?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Labels the output RadonConcentrationMeasurement rather than with the class name and lists
     * the fields in constructor order.
     */
    override fun toString(): String =
      "RadonConcentrationMeasurement(measuredValue=$measuredValue" +
        ", minMeasuredValue=$minMeasuredValue" +
        ", maxMeasuredValue=$maxMeasuredValue" +
        ", peakMeasuredValue=$peakMeasuredValue" +
        ", peakMeasuredValueWindow=$peakMeasuredValueWindow" +
        ", averageMeasuredValue=$averageMeasuredValue" +
        ", averageMeasuredValueWindow=$averageMeasuredValueWindow" +
        ", uncertainty=$uncertainty" +
        ", measurementUnit=$measurementUnit" +
        ", measurementMedium=$measurementMedium" +
        ", levelValue=$levelValue" +
        ", generatedCommandList=$generatedCommandList" +
        ", acceptedCommandList=$acceptedCommandList" +
        ", attributeList=$attributeList" +
        ", featureMap=$featureMap" +
        ", clusterRevision=$clusterRevision)"
  }

  /**
   * Unit of the measured values; value carries the wire number, and UnknownValue uses the largest
   * ULong, outside the 0 to 7 range of the named units.
   */
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1071u).c(),
    override val typeName: String = "MeasurementUnitEnum"
  ) : ClusterEnum {
    PPM(0x00u),
    PPB(0x01u),
    PPT(0x02u),
    MGM3(0x03u),
    UGM3(0x04u),
    NGM3(0x05u),
    PM3(0x06u),
    BQM3(0x07u),
    UnknownValue(0xffffffffffffffffu);

    companion object {
      /**
       * The adapter receives every entry, UnknownValue included; read and write in
       * Attributes.Adapter both use it for ID 8.
       */
      val adapter = EnumAdapter(values())
    }
  }

  /**
   * Medium being measured, numbered 0 to 2, with the same largest-ULong UnknownValue entry as the
   * other enums.
   */
  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1071u).c(),
    override val typeName: String = "MeasurementMediumEnum"
  ) : ClusterEnum {
    Air(0x00u),
    Water(0x01u),
    Soil(0x02u),
    UnknownValue(0xffffffffffffffffu);

    companion object {
      /**
       * Used for ID 9 in both read and write.
       */
      val adapter = EnumAdapter(values())
    }
  }

  /**
   * Level reading; Unknown at 0 is a separate entry from UnknownValue at the largest ULong.
   */
  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1071u).c(),
    override val typeName: String = "LevelValueEnum"
  ) : ClusterEnum {
    Unknown(0x00u),
    Low(0x01u),
    Medium(0x02u),
    High(0x03u),
    Critical(0x04u),
    UnknownValue(0xffffffffffffffffu);

    companion object {
      /**
       * Used for ID 10 in both read and write.
       */
      val adapter = EnumAdapter(values())
    }
  }

  /**
   * Feature flags as booleans; all default to false, so Feature() stands for no features set.
   */
  data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false
  ) : ClusterBitmap(ClusterId(1071u).c(), "Feature") {
    /**
     * Builds its bitmap through Adapter.b, so the flag layout is defined in one place.
     */
    override fun c() = Bitmap.d(Adapter.b(this))

    companion object Adapter : BitmapAdapter<RadonConcentrationMeasurementTrait.Feature> {
      // Gives each flag its own mask from 0x01 up to 0x20; Feature(numericMeasurement = true,
      // peakMeasurement = true) sets masks 0x01 and 0x10 and passes false for the other four.
      override fun b(value: RadonConcentrationMeasurementTrait.Feature): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.setFlag(0x01u, value.numericMeasurement)
        bitmap.setFlag(0x02u, value.levelIndication)
        bitmap.setFlag(0x04u, value.mediumLevel)
        bitmap.setFlag(0x08u, value.criticalLevel)
        bitmap.setFlag(0x10u, value.peakMeasurement)
        bitmap.setFlag(0x20u, value.averageMeasurement)
        return bitmap
      }

      // Checks the same six masks in constructor order, so b and c need matching masks for a
      // Feature to come back unchanged from its bitmap.
      override fun c(value: Bitmap) =
        RadonConcentrationMeasurementTrait.Feature(
          value.a(0x01u),
          value.a(0x02u),
          value.a(0x04u),
          value.a(0x08u),
          value.a(0x10u),
          value.a(0x20u),
        )
    }
  }
}
