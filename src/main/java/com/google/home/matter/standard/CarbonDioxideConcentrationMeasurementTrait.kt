/*
 * Maps the Matter carbon dioxide concentration measurement cluster, ID 1037, onto Kotlin types and
 * converts them to and from cluster payloads. Attributes.Adapter.read takes each attribute from a
 * ClusterPayloadReader by its numeric tag. It builds an AttributesImpl from those values and
 * rebuilds attributeList from the tags it found. Attributes.Adapter.write sends an Attributes
 * value back through a ClusterPayloadWriter and uses that same list to choose which optional
 * fields to write. The three enums and the Feature bitmap each have their own adapter, and the
 * struct adapter calls them for tags 8 to 10 and 65532. read and write use the same tag numbers,
 * so a tag changed in one must also be changed in the other.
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
import com.google.home.matter.serialization.a

/** Matter cluster 1037: carbon dioxide concentration measurement. */
public object CarbonDioxideConcentrationMeasurementTrait {
  /**
   * read passes this ID to setClusterTags before reading the payload, and write stamps it with
   * writeClusterId before writing any field.
   */
  public val clusterId: ClusterId = ClusterId(1037u, "CarbonDioxideConcentrationMeasurement")

  /**
   * Read-only view of one cluster instance. The measured and enum fields are nullable because the
   * payload may omit them or carry null. The command lists, attributeList, featureMap and
   * clusterRevision always hold a value.
   */
  public interface Attributes {
    public val clusterRevision: UShort

    // IDs of the attributes this instance carries. read fills the list from the tags it finds, and
    // write uses it as the filter for optional fields once the writer already holds data.
    public val attributeList: List<UInt>

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    public val featureMap: Feature

    // Null when tag 0 is missing or sent as null; read does not check it against minMeasuredValue
    // or maxMeasuredValue.
    public val measuredValue: Float?

    public val minMeasuredValue: Float?

    public val maxMeasuredValue: Float?

    public val measurementUnit: MeasurementUnitEnum?

    public val levelValue: LevelValueEnum?

    public val measurementMedium: MeasurementMediumEnum?

    public val uncertainty: Float?

    public val averageMeasuredValueWindow: UInt?

    public val peakMeasuredValue: Float?

    public val averageMeasuredValue: Float?

    public val peakMeasuredValueWindow: UInt?

    public object Adapter : StructAdapter<Attributes> {
      // Decodes tags 0 to 10 in order, then the global tags. getOptionalNullable tells an absent
      // field apart from one that is present with a null value. The two cases decide whether the
      // ID is listed, but both leave the property null. The required global tags are read last.
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Runs before readPayload, so the cluster is set on the reader before any field is read.
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        // IDs are collected in the order they are checked. For a payload holding only
        // MeasuredValue 412.0, MeasurementUnit PPM and the global tags, the list is [0, 8, 65528,
        // 65529, 65531, 65532, 65533].
        val attributes = mutableListOf<UInt>()
        val measuredValue_field = payload.floatReader.getOptionalNullable(0, "MeasuredValue")
        // Tags 0 to 3 and 5 are listed whenever they are present, even with a null value. So a
        // MeasuredValue sent as null still puts 0u in attributeList while measuredValue reads
        // null.
        if (measuredValue_field.isPresent()) { attributes.add(0u) }
        val minMeasuredValue_field = payload.floatReader.getOptionalNullable(1, "MinMeasuredValue")
        if (minMeasuredValue_field.isPresent()) { attributes.add(1u) }
        val maxMeasuredValue_field = payload.floatReader.getOptionalNullable(2, "MaxMeasuredValue")
        if (maxMeasuredValue_field.isPresent()) { attributes.add(2u) }
        val peakMeasuredValue_field = payload.floatReader.getOptionalNullable(3, "PeakMeasuredValue")
        if (peakMeasuredValue_field.isPresent()) { attributes.add(3u) }
        val peakMeasuredValueWindow_field = payload.uIntReader.getOptionalNullable(4, "PeakMeasuredValueWindow")
        // Tags 4 and 6 to 10 are listed only when present and non-null. A null
        // PeakMeasuredValueWindow leaves 4u out of attributeList, so write will skip tag 4 if the
        // writer already holds data.
        if (peakMeasuredValueWindow_field.isPresent() && peakMeasuredValueWindow_field.value != null) { attributes.add(4u) }
        val averageMeasuredValue_field = payload.floatReader.getOptionalNullable(5, "AverageMeasuredValue")
        if (averageMeasuredValue_field.isPresent()) { attributes.add(5u) }
        val averageMeasuredValueWindow_field = payload.uIntReader.getOptionalNullable(6, "AverageMeasuredValueWindow")
        if (averageMeasuredValueWindow_field.isPresent() && averageMeasuredValueWindow_field.value != null) { attributes.add(6u) }
        val uncertainty_field = payload.floatReader.getOptionalNullable(7, "Uncertainty")
        if (uncertainty_field.isPresent() && uncertainty_field.value != null) { attributes.add(7u) }
        val measurementUnit_field =
            payload.createEnumReader(MeasurementUnitEnum.adapter).getOptionalNullable(8, "MeasurementUnit")
        if (measurementUnit_field.isPresent() && measurementUnit_field.value != null) { attributes.add(8u) }
        val measurementMedium_field =
            payload.createEnumReader(MeasurementMediumEnum.adapter).getOptionalNullable(9, "MeasurementMedium")
        if (measurementMedium_field.isPresent() && measurementMedium_field.value != null) { attributes.add(9u) }
        val levelValue_field =
            payload.createEnumReader(LevelValueEnum.adapter).getOptionalNullable(10, "LevelValue")
        if (levelValue_field.isPresent() && levelValue_field.value != null) { attributes.add(10u) }
        // The command lists are read with getList, with no optional check, and their IDs are
        // always added.
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList")
        attributes.add(65528u)
        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList")
        attributes.add(65529u)
        // 65531 is the attributeList's own ID. It is added without reading anything, because the
        // list is rebuilt here rather than taken from the payload.
        attributes.add(65531u)
        // FeatureMap and ClusterRevision are read with getRequired rather than an optional getter,
        // so they never come back as null.
        val featureMap =
            payload.createBitmapReader(Feature.Adapter).getRequired(65532, "FeatureMap")
        attributes.add(65532u)
        val clusterRevision = payload.uShortReader.getRequired(65533, "ClusterRevision")
        attributes.add(65533u)
        // Each optional property comes from its field's orNull(), so a field that is absent from the
        // payload ends up as null.
        return AttributesImpl(
            measuredValue = measuredValue_field.orNull(),
            minMeasuredValue = minMeasuredValue_field.orNull(),
            maxMeasuredValue = maxMeasuredValue_field.orNull(),
            peakMeasuredValue = peakMeasuredValue_field.orNull(),
            peakMeasuredValueWindow = peakMeasuredValueWindow_field.orNull(),
            averageMeasuredValue = averageMeasuredValue_field.orNull(),
            averageMeasuredValueWindow = averageMeasuredValueWindow_field.orNull(),
            uncertainty = uncertainty_field.orNull(),
            measurementUnit = measurementUnit_field.orNull(),
            measurementMedium = measurementMedium_field.orNull(),
            levelValue = levelValue_field.orNull(),
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = attributes,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
        )
      }

      // Writes the cluster ID, then tags 0 to 10, then the global tags. Each optional tag is
      // written when hasData() is false or when its ID is in value.attributeList, and a null
      // property goes to writeValue as null. The command lists, attributeList, featureMap and
      // clusterRevision are written every time.
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)

        // Example: with hasData() true and attributeList [0, 8, 65528, 65529, 65531, 65532,
        // 65533], only tags 0 and 8 of the optional tags are written.
        if (!writer.hasData() || (0u in value.attributeList)) {
          writer.floatWriter().writeValue(0, value.measuredValue)
        }
        if (!writer.hasData() || (1u in value.attributeList)) {
          writer.floatWriter().writeValue(1, value.minMeasuredValue)
        }
        if (!writer.hasData() || (2u in value.attributeList)) {
          writer.floatWriter().writeValue(2, value.maxMeasuredValue)
        }
        if (!writer.hasData() || (3u in value.attributeList)) {
          writer.floatWriter().writeValue(3, value.peakMeasuredValue)
        }
        if (!writer.hasData() || (4u in value.attributeList)) {
          writer.uintWriter().writeValue(4, value.peakMeasuredValueWindow)
        }
        if (!writer.hasData() || (5u in value.attributeList)) {
          writer.floatWriter().writeValue(5, value.averageMeasuredValue)
        }
        if (!writer.hasData() || (6u in value.attributeList)) {
          writer.uintWriter().writeValue(6, value.averageMeasuredValueWindow)
        }
        if (!writer.hasData() || (7u in value.attributeList)) {
          writer.floatWriter().writeValue(7, value.uncertainty)
        }
        if (!writer.hasData() || (8u in value.attributeList)) {
          writer.enumWriter(MeasurementUnitEnum.adapter).writeValue(8, value.measurementUnit)
        }
        if (!writer.hasData() || (9u in value.attributeList)) {
          writer.enumWriter(MeasurementMediumEnum.adapter).writeValue(9, value.measurementMedium)
        }
        if (!writer.hasData() || (10u in value.attributeList)) {
          writer.enumWriter(LevelValueEnum.adapter).writeValue(10, value.levelValue)
        }
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        // The attributeList is written as stored, so it goes out under 65531 unchanged, even if it
        // lists IDs whose properties are null.
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }

    // adapter and Adapter are the same object.
    public companion object {
      public val adapter: Adapter = Adapter
    }
  }

  /**
   * Holds decoded attribute values. The class is open, but equals and hashCode here cover only the
   * sixteen declared properties.
   */
  public open class AttributesImpl(
    override val measuredValue: Float?,
    override val minMeasuredValue: Float?,
    override val maxMeasuredValue: Float?,
    override val peakMeasuredValue: Float?,
    override val peakMeasuredValueWindow: UInt?,
    override val averageMeasuredValue: Float?,
    override val averageMeasuredValueWindow: UInt?,
    override val uncertainty: Float?,
    override val measurementUnit: MeasurementUnitEnum?,
    override val measurementMedium: MeasurementMediumEnum?,
    override val levelValue: LevelValueEnum?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Feature,
    override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares all sixteen
     * properties. The Float? fields are compared with equals, so two NaN values match and 0.0f
     * does not match -0.0f.
     */
    override public fun equals(other: Any?): Boolean {
      if (this === other) { return true }
      if (other !is Attributes) { return false }
      if (measuredValue != other.measuredValue) { return false }
      if (minMeasuredValue != other.minMeasuredValue) { return false }
      if (maxMeasuredValue != other.maxMeasuredValue) { return false }
      if (peakMeasuredValue != other.peakMeasuredValue) { return false }
      if (peakMeasuredValueWindow != other.peakMeasuredValueWindow) { return false }
      if (averageMeasuredValue != other.averageMeasuredValue) { return false }
      if (averageMeasuredValueWindow != other.averageMeasuredValueWindow) { return false }
      if (uncertainty != other.uncertainty) { return false }
      if (measurementUnit != other.measurementUnit) { return false }
      if (measurementMedium != other.measurementMedium) { return false }
      if (levelValue != other.levelValue) { return false }
      if (generatedCommandList != other.generatedCommandList) { return false }
      if (acceptedCommandList != other.acceptedCommandList) { return false }
      if (attributeList != other.attributeList) { return false }
      if (featureMap != other.featureMap) { return false }
      if (clusterRevision != other.clusterRevision) { return false }
      return true
    }

    /**
     * Starts at 1 and folds in each property as 31 * result + hash, using 0 for null. The
     * properties go in the same order as in equals, so equal AttributesImpl values hash the same.
     */
    override public fun hashCode(): Int {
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
     * Lists every property in constructor order and labels the text with the cluster name rather
     * than the class name.
     */
    override public fun toString(): String = buildString {
      append("CarbonDioxideConcentrationMeasurement(")
      append("measuredValue=$measuredValue, ")
      append("minMeasuredValue=$minMeasuredValue, ")
      append("maxMeasuredValue=$maxMeasuredValue, ")
      append("peakMeasuredValue=$peakMeasuredValue, ")
      append("peakMeasuredValueWindow=$peakMeasuredValueWindow, ")
      append("averageMeasuredValue=$averageMeasuredValue, ")
      append("averageMeasuredValueWindow=$averageMeasuredValueWindow, ")
      append("uncertainty=$uncertainty, ")
      append("measurementUnit=$measurementUnit, ")
      append("measurementMedium=$measurementMedium, ")
      append("levelValue=$levelValue, ")
      append("generatedCommandList=$generatedCommandList, ")
      append("acceptedCommandList=$acceptedCommandList, ")
      append("attributeList=$attributeList, ")
      append("featureMap=$featureMap, ")
      append("clusterRevision=$clusterRevision")
      append(")")
      
    }

    public companion object {
      private val adapter: Attributes.Adapter = Attributes.adapter
    }
  }

  /**
   * Each entry's value is its wire code, and adapter is built from values(), so it receives every
   * entry, including UnknownValue.
   */
  public enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1037u).c(),
    override val typeName: kotlin.String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(value = 0uL),
    PPB(value = 1uL),
    PPT(value = 2uL),
    MGM3(value = 3uL),
    UGM3(value = 4uL),
    NGM3(value = 5uL),
    PM3(value = 6uL),
    BQM3(value = 7uL),
    /**
     * UnknownValue holds the all-ones 64-bit value, which is separate from codes 0 to 7 above.
     */
    UnknownValue(value = 0xFFFFFFFFFFFFFFFFuL);

    public companion object {
      public val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter<MeasurementUnitEnum>(values())
    }
  }

  public enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1037u).c(),
    override val typeName: kotlin.String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(value = 0uL),
    Water(value = 1uL),
    Soil(value = 2uL),
    /**
     * UnknownValue holds the all-ones 64-bit value, which is separate from codes 0 to 2 above.
     */
    UnknownValue(value = 0xFFFFFFFFFFFFFFFFuL);

    public companion object {
      public val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter<MeasurementMediumEnum>(values())
    }
  }

  public enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1037u).c(),
    override val typeName: kotlin.String = "LevelValueEnum",
  ) : ClusterEnum {
    /**
     * Unknown, with code 0, is a real level code and is distinct from UnknownValue below.
     */
    Unknown(value = 0uL),
    Low(value = 1uL),
    Medium(value = 2uL),
    High(value = 3uL),
    Critical(value = 4uL),
    UnknownValue(value = 0xFFFFFFFFFFFFFFFFuL);

    public companion object {
      public val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter<LevelValueEnum>(values())
    }
  }

  /**
   * Every flag defaults to false, so Feature() has no flag set. Adapter maps each flag to its own
   * bit mask.
   */
  public class Feature(
    numericMeasurement: Boolean = false,
    levelIndication: Boolean = false,
    mediumLevel: Boolean = false,
    criticalLevel: Boolean = false,
    peakMeasurement: Boolean = false,
    averageMeasurement: Boolean = false,
  ) : ClusterBitmap(
    ClusterId(1037u).c(),
    "Feature",
  ) {
    public val isNumericMeasurement: Boolean = numericMeasurement
    public val isLevelIndication: Boolean = levelIndication
    public val isMediumLevel: Boolean = mediumLevel
    public val isCriticalLevel: Boolean = criticalLevel
    public val isPeakMeasurement: Boolean = peakMeasurement
    public val isAverageMeasurement: Boolean = averageMeasurement

    // Raw bitmap value of these flags
    override public fun c(): Long = Bitmap.d(Adapter.b(this))

    /**
     * Compares only the six flags; the trait ID and type name passed to ClusterBitmap are the same
     * for every Feature.
     */
    override public fun equals(other: Any?): Boolean {
      if (this === other) { return true }
      if (other !is Feature) { return false }
      if (isNumericMeasurement != other.isNumericMeasurement) { return false }
      if (isLevelIndication != other.isLevelIndication) { return false }
      if (isMediumLevel != other.isMediumLevel) { return false }
      if (isCriticalLevel != other.isCriticalLevel) { return false }
      if (isPeakMeasurement != other.isPeakMeasurement) { return false }
      if (isAverageMeasurement != other.isAverageMeasurement) { return false }
      return true
    }

    /**
     * Starts from the first flag's hash rather than from 1, then folds in the other five flags in
     * the same order as equals.
     */
    override public fun hashCode(): Int {
      var result = isNumericMeasurement.hashCode()
      result = 31 * result + (isLevelIndication.hashCode())
      result = 31 * result + (isMediumLevel.hashCode())
      result = 31 * result + (isCriticalLevel.hashCode())
      result = 31 * result + (isPeakMeasurement.hashCode())
      result = 31 * result + (isAverageMeasurement.hashCode())
      return result
    }

    override public fun toString(): String = buildString {
      append("Feature(")
      append("numericMeasurement=$isNumericMeasurement, ")
      append("levelIndication=$isLevelIndication, ")
      append("mediumLevel=$isMediumLevel, ")
      append("criticalLevel=$isCriticalLevel, ")
      append("peakMeasurement=$isPeakMeasurement, ")
      append("averageMeasurement=$isAverageMeasurement")
      append(")")
      
    }

    /**
     * b and c map the six flags both ways: b sets masks 1, 2, 4, 8, 16 and 32, and c reads back
     * the same masks. So Feature(numericMeasurement = true, peakMeasurement = true) goes out with
     * masks 1 and 16 and comes back equal. c keeps no bits outside these six masks.
     */
    public companion object Adapter : BitmapAdapter<Feature> {
      override fun b(`value`: Feature): Bitmap {
        val bitmap = MutableBitmap()
        // Each mask is a distinct power of two, so no two flags share a bit; a new flag would need
        // the next mask, 64, in both b and c.
        bitmap.setFlag(1uL, value.isNumericMeasurement)
        bitmap.setFlag(2uL, value.isLevelIndication)
        bitmap.setFlag(4uL, value.isMediumLevel)
        bitmap.setFlag(8uL, value.isCriticalLevel)
        bitmap.setFlag(16uL, value.isPeakMeasurement)
        bitmap.setFlag(32uL, value.isAverageMeasurement)
        return bitmap
      }

      override fun c(`value`: Bitmap): Feature = Feature(
          numericMeasurement = value.a(1uL),
          levelIndication = value.a(2uL),
          mediumLevel = value.a(4uL),
          criticalLevel = value.a(8uL),
          peakMeasurement = value.a(16uL),
          averageMeasurement = value.a(32uL),
      )
    }
  }

}
