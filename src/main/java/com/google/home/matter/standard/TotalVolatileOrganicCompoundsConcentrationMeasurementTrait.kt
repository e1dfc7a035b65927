/*
 * Models the attributes of Matter cluster 1070, which measures total volatile organic compound
 * concentration, and converts them to and from cluster payloads. Feature packs six Boolean flags
 * into a bitmap through its Adapter, and the three enums map wire numbers to named constants, with
 * UnknownValue at ULong.MAX_VALUE. Attributes.Adapter.read pulls each attribute from a payload by
 * numeric id, records in attributeList which ids it found, and builds an AttributesImpl.
 * Attributes.Adapter.write sends the same ids back. When the writer has no data yet, it writes
 * every optional attribute; otherwise it writes only the optional attributes whose ids appear in
 * attributeList.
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

public object TotalVolatileOrganicCompoundsConcentrationMeasurementTrait {
  /**
   * Shared by read, which passes it to setClusterTags, and by write, which passes it to
   * writeClusterId; the nested types build their own ClusterId(1070u) for traitId and the bitmap
   * name, so the number must stay in step with this one.
   */
  public val clusterId: ClusterId = ClusterId(1070u, "TotalVolatileOrganicCompoundsConcentrationMeasurement")

  /**
   * One Boolean per feature bit, all defaulting to false, so Feature() stands for an empty feature
   * set and equality comes from the data class over all six flags.
   */
  public data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(1070u).c(), "Feature") {
    // Hands the bitmap built by Adapter.b for this instance to Bitmap.d and returns that Long.
    public override fun c(): Long =
      Bitmap.d(Adapter.b(this))

    public companion object Adapter : BitmapAdapter<Feature> {
      // Sets one mask per field in declaration order, from 0x1 up to 0x20; for example,
      // Feature(numericMeasurement = true, peakMeasurement = true) calls setFlag with true for 0x1
      // and 0x10 and with false for the other four masks.
      public override fun b(`value`: Feature): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.setFlag(0x1uL, `value`.numericMeasurement)
        bitmap.setFlag(0x2uL, `value`.levelIndication)
        bitmap.setFlag(0x4uL, `value`.mediumLevel)
        bitmap.setFlag(0x8uL, `value`.criticalLevel)
        bitmap.setFlag(0x10uL, `value`.peakMeasurement)
        bitmap.setFlag(0x20uL, `value`.averageMeasurement)
        return bitmap
      }

      // Inverse of b: the positional arguments must follow the field order with the same masks as
      // b, because swapping two masks here or in b would silently exchange those flags in a round
      // trip.
      public override fun c(`value`: Bitmap): Feature = Feature(
        `value`.a(0x1L),
        `value`.a(0x2L),
        `value`.a(0x4L),
        `value`.a(0x8L),
        `value`.a(0x10L),
        `value`.a(0x20L)
      )
    }
  }

  /**
   * Each constant carries its wire number in value; traitId and typeName use the defaults for
   * every constant, so they need not be given per entry.
   */
  public enum class MeasurementUnitEnum(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(1070u).c(),
    public override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(0uL),
    PPB(1uL),
    PPT(2uL),
    MGM3(3uL),
    UGM3(4uL),
    NGM3(5uL),
    PM3(6uL),
    BQM3(7uL),
    /**
     * Set to ULong.MAX_VALUE so it cannot collide with the listed codes 0 to 7.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    public companion object {
      /**
       * Built from values(), so it covers every constant, UnknownValue included, and a new
       * constant needs no change here.
       */
      public val adapter: EnumAdapter<MeasurementUnitEnum> =
          EnumAdapter(MeasurementUnitEnum.values())
    }
  }

  public enum class MeasurementMediumEnum(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(1070u).c(),
    public override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0uL),
    Water(1uL),
    Soil(2uL),
    UnknownValue(ULong.MAX_VALUE),
    ;

    public companion object {
      public val adapter: EnumAdapter<MeasurementMediumEnum> =
          EnumAdapter(MeasurementMediumEnum.values())
    }
  }

  public enum class LevelValueEnum(
    public override val `value`: ULong,
    public override val traitId: String = ClusterId(1070u).c(),
    public override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    Unknown(0uL),
    Low(1uL),
    Medium(2uL),
    High(3uL),
    Critical(4uL),
    UnknownValue(ULong.MAX_VALUE),
    ;

    public companion object {
      public val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(LevelValueEnum.values())
    }
  }

  /**
   * Every measurement attribute is nullable, so null can mean either absent from the payload or
   * present with a null value; attributeList is the only place where read keeps a trace of
   * presence.
   */
  public interface Attributes {
    public val clusterRevision: UShort
    public val attributeList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val featureMap: Feature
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

    public companion object {
      public val adapter: Adapter = Adapter
    }

    public object Adapter : StructAdapter<Attributes> {
      public override fun read(reader: ClusterPayloadReader): Attributes {
        // Tags are set on the reader before readPayload is called, so this ordering must be kept.
        reader.setClusterTags(TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.clusterId)
        val payload = reader.readPayload()
        // Collects the ids of the attributes found in the payload.
        val attributeList = ArrayList<UInt>()
        // Ids 0, 1, 2, 3 and 5 are recorded whenever the field is present, even when its value is
        // null.
        val measuredValue = payload.floatReader.run {
          val optValue = getOptionalNullable(0, "MeasuredValue")

          if(optValue.isPresent()) {
            attributeList.add(0u)
          }
          optValue.orNull()
        }
        val minMeasuredValue = payload.floatReader.run {
          val optValue = getOptionalNullable(1, "MinMeasuredValue")

          if(optValue.isPresent()) {
            attributeList.add(1u)
          }
          optValue.orNull()
        }
        val maxMeasuredValue = payload.floatReader.run {
          val optValue = getOptionalNullable(2, "MaxMeasuredValue")

          if(optValue.isPresent()) {
            attributeList.add(2u)
          }
          optValue.orNull()
        }
        val peakMeasuredValue = payload.floatReader.run {
          val optValue = getOptionalNullable(3, "PeakMeasuredValue")

          if(optValue.isPresent()) {
            attributeList.add(3u)
          }
          optValue.orNull()
        }
        // Ids 4 and 6 to 10 are recorded only when present and non-null; for example, a payload
        // holding MeasuredValue as null and Uncertainty as null records 0 but not 7, and write
        // will later skip Uncertainty once the writer has data.
        val peakMeasuredValueWindow = payload.uIntReader.run {
          val optValue = getOptionalNullable(4, "PeakMeasuredValueWindow")

          if(optValue.isPresent()) {
            if(optValue.value != null) {
              attributeList.add(4u)
            }
          }
          optValue.orNull()
        }
        val averageMeasuredValue = payload.floatReader.run {
          val optValue = getOptionalNullable(5, "AverageMeasuredValue")

          if(optValue.isPresent()) {
            attributeList.add(5u)
          }
          optValue.orNull()
        }
        val averageMeasuredValueWindow = payload.uIntReader.run {
          val optValue = getOptionalNullable(6, "AverageMeasuredValueWindow")

          if(optValue.isPresent()) {
            if(optValue.value != null) {
              attributeList.add(6u)
            }
          }
          optValue.orNull()
        }
        val uncertainty = payload.floatReader.run {
          val optValue = getOptionalNullable(7, "Uncertainty")

          if(optValue.isPresent()) {
            if(optValue.value != null) {
              attributeList.add(7u)
            }
          }
          optValue.orNull()
        }
        // The enum readers are built from the enums' adapters, so every enum constant,
        // UnknownValue included, can come out of them.
        val measurementUnit = payload.createEnumReader(MeasurementUnitEnum.adapter).run {
          val optValue = getOptionalNullable(8, "MeasurementUnit")

          if(optValue.isPresent()) {
            if(optValue.value != null) {
              attributeList.add(8u)
            }
          }
          optValue.orNull()
        }
        val measurementMedium = payload.createEnumReader(MeasurementMediumEnum.adapter).run {
          val optValue = getOptionalNullable(9, "MeasurementMedium")

          if(optValue.isPresent()) {
            if(optValue.value != null) {
              attributeList.add(9u)
            }
          }
          optValue.orNull()
        }
        val levelValue = payload.createEnumReader(LevelValueEnum.adapter).run {
          val optValue = getOptionalNullable(10, "LevelValue")

          if(optValue.isPresent()) {
            if(optValue.value != null) {
              attributeList.add(10u)
            }
          }
          optValue.orNull()
        }
        // The command lists are read with getList, with no optional wrapper, and their ids are
        // added unconditionally, so 65528 and 65529 are always in attributeList.
        val generatedCommandList = payload.uIntReader.run {
          val listValue =
              getList(65528, "GeneratedCommandList")
          attributeList.add(65528u)
          listValue
        }
        val acceptedCommandList = payload.uIntReader.run {
          val listValue =
              getList(65529, "AcceptedCommandList")
          attributeList.add(65529u)
          listValue
        }
        // Id 65531 belongs to attributeList itself and is added without reading anything; together
        // with the steps below it keeps the tail of the list in ascending order: 65528, 65529,
        // 65531, 65532, 65533.
        attributeList.add(65531u)
        val featureMap = payload.createBitmapReader(Feature.Adapter).run {
          // FeatureMap and ClusterRevision go through getRequired, unlike the optional measurement
          // fields above.
          val value = getRequired(65532, "FeatureMap")
          attributeList.add(65532u)
          value
        }
        val clusterRevision = payload.uShortReader.run {
          val value = getRequired(65533, "ClusterRevision")
          attributeList.add(65533u)
          value
        }
        // The arguments are positional and follow AttributesImpl's parameter order, not the
        // Attributes interface's order, so both must be changed together; attributeList is passed
        // as the list that was filled during this read.
        return AttributesImpl(
          measuredValue,
          minMeasuredValue,
          maxMeasuredValue,
          peakMeasuredValue,
          peakMeasuredValueWindow,
          averageMeasuredValue,
          averageMeasuredValueWindow,
          uncertainty,
          measurementUnit,
          measurementMedium,
          levelValue,
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        writer.writeClusterId(TotalVolatileOrganicCompoundsConcentrationMeasurementTrait.clusterId)
        // Each optional attribute is gated the same way: it is written when the writer has no data
        // yet or when its id appears in attributeList; a null field that passes the gate is still
        // handed to writeValue.
        if(!writer.hasData() || `value`.attributeList.contains(0u)) {
          writer.floatWriter().writeValue(0, `value`.measuredValue)
        }
        if(!writer.hasData() || `value`.attributeList.contains(1u)) {
          writer.floatWriter().writeValue(1, `value`.minMeasuredValue)
        }
        if(!writer.hasData() || `value`.attributeList.contains(2u)) {
          writer.floatWriter().writeValue(2, `value`.maxMeasuredValue)
        }
        if(!writer.hasData() || `value`.attributeList.contains(3u)) {
          writer.floatWriter().writeValue(3, `value`.peakMeasuredValue)
        }
        if(!writer.hasData() || `value`.attributeList.contains(4u)) {
          writer.uintWriter().writeValue(4, `value`.peakMeasuredValueWindow)
        }
        if(!writer.hasData() || `value`.attributeList.contains(5u)) {
          writer.floatWriter().writeValue(5, `value`.averageMeasuredValue)
        }
        if(!writer.hasData() || `value`.attributeList.contains(6u)) {
          writer.uintWriter().writeValue(6, `value`.averageMeasuredValueWindow)
        }
        if(!writer.hasData() || `value`.attributeList.contains(7u)) {
          writer.floatWriter().writeValue(7, `value`.uncertainty)
        }
        if(!writer.hasData() || `value`.attributeList.contains(8u)) {
          // The enum writers use the same adapters as read, so a value written here reads back as
          // the same constant.
          writer.enumWriter(MeasurementUnitEnum.adapter).writeValue(8, `value`.measurementUnit)
        }
        if(!writer.hasData() || `value`.attributeList.contains(9u)) {
          writer.enumWriter(MeasurementMediumEnum.adapter).writeValue(9, `value`.measurementMedium)
        }
        if(!writer.hasData() || `value`.attributeList.contains(10u)) {
          writer.enumWriter(LevelValueEnum.adapter).writeValue(10, `value`.levelValue)
        }
        // These five entries ignore attributeList and are always written; 65531 writes
        // attributeList itself, so what the other end receives as the list matches the filter used
        // above.
        writer.uintWriter().writeList(65528, `value`.generatedCommandList)
        writer.uintWriter().writeList(65529, `value`.acceptedCommandList)
        writer.uintWriter().writeList(65531, `value`.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(65532, `value`.featureMap)
        writer.ushortWriter().writeValue(65533, `value`.clusterRevision)
      }
    }
  }

  /**
   * An open class holding all sixteen values; its parameter order is what read relies on and what
   * toString prints.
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
    public companion object {
      private val adapter: Attributes.Adapter = Attributes.adapter
    }

    /**
     * Accepts any Attributes implementation, not just AttributesImpl, and compares all sixteen
     * properties, including attributeList, so two reads with the same values but different
     * presence records are not equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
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
     * Folds the properties with multiplier 31 in the same order as equals, and a null counts as 0;
     * for example, a null measuredValue gives 31 * 1 + 0 = 31 after the first step.
     */
    public override fun hashCode(): Int {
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
     * Prints the cluster name followed by every property in constructor order, with StringBuilder
     * writing nulls as "null"; a new field needs a matching line here as well as in equals and
     * hashCode.
     */
    public override fun toString(): String {
      val sb = StringBuilder()
      sb.append("TotalVolatileOrganicCompoundsConcentrationMeasurement(")
      sb.append("measuredValue=")
      sb.append(measuredValue)
      sb.append(", minMeasuredValue=")
      sb.append(minMeasuredValue)
      sb.append(", maxMeasuredValue=")
      sb.append(maxMeasuredValue)
      sb.append(", peakMeasuredValue=")
      sb.append(peakMeasuredValue)
      sb.append(", peakMeasuredValueWindow=")
      sb.append(peakMeasuredValueWindow)
      sb.append(", averageMeasuredValue=")
      sb.append(averageMeasuredValue)
      sb.append(", averageMeasuredValueWindow=")
      sb.append(averageMeasuredValueWindow)
      sb.append(", uncertainty=")
      sb.append(uncertainty)
      sb.append(", measurementUnit=")
      sb.append(measurementUnit)
      sb.append(", measurementMedium=")
      sb.append(measurementMedium)
      sb.append(", levelValue=")
      sb.append(levelValue)
      sb.append(", generatedCommandList=")
      sb.append(generatedCommandList)
      sb.append(", acceptedCommandList=")
      sb.append(acceptedCommandList)
      sb.append(", attributeList=")
      sb.append(attributeList)
      sb.append(", featureMap=")
      sb.append(featureMap)
      sb.append(", clusterRevision=")
      sb.append(clusterRevision)
      sb.append(")")
      return sb.toString()
    }
  }
}
