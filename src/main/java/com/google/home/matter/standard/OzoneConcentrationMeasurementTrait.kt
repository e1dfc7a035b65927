/*
 * Describes the attribute set of cluster 0x415 and converts it to and from cluster payloads. Three
 * enums give the wire numbers for unit, medium and level, and each ends with an UnknownValue at
 * ULong.MAX_VALUE. Feature holds six flags, and its Adapter maps each flag to one mask from 0x1 to
 * 0x20. Attributes.Adapter.read pulls each attribute by id from the struct, records the ids it
 * accepts into attributeList, and builds an AttributesImpl. Attributes.Adapter.write emits the
 * attributes again in the same id order, and uses that attributeList to pick which of ids 0x0–0xa
 * to write once the writer has data.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterEnum
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.OptionalValue
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

/**
 * Groups cluster id 0x415 with the types nested below; read passes clusterId to setClusterTags and
 * write passes it to writeClusterId.
 */
object OzoneConcentrationMeasurementTrait {
  /**
   * Each nested enum and Feature rebuild ClusterId(0x415u) for their traitId instead of using this
   * value, so a new number here must be changed there too.
   */
  val clusterId: ClusterId = ClusterId(0x415u, "OzoneConcentrationMeasurement")

  /**
   * Each constant carries its wire number in value; traitId and typeName default to the cluster
   * number and the enum's name, so constants don't pass them.
   */
  enum class MeasurementUnitEnum(override val value: ULong, override val traitId: String = ClusterId(0x415u).c(), override val typeName: String = "MeasurementUnitEnum") : ClusterEnum {

    // Numbers 0 to 7 follow declaration order with no gaps; a new unit needs a number not yet
    // used, and UnknownValue already holds ULong.MAX_VALUE.
    PPM(0u), PPB(1u), PPT(2u), MGM3(3u),

    UGM3(4u),

    NGM3(5u),

    PM3(6u),

    BQM3(7u),

    UnknownValue(ULong.MAX_VALUE)

    ;

    companion object {
      /**
       * values() includes UnknownValue, so the adapter gets every constant declared above, in
       * order.
       */
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())
    }
  }

  enum class MeasurementMediumEnum(override val value: ULong, override val traitId: String = ClusterId(0x415u).c(), override val typeName: String = "MeasurementMediumEnum") : ClusterEnum {

    /**
     * Air, Water and Soil are 0, 1 and 2; UnknownValue again takes ULong.MAX_VALUE, well clear of
     * that range.
     */
    Air(0u), Water(1u), Soil(2u),

    UnknownValue(ULong.MAX_VALUE)

    ;

    companion object {
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())
    }
  }

  enum class LevelValueEnum(override val value: ULong, override val traitId: String = ClusterId(0x415u).c(), override val typeName: String = "LevelValueEnum") : ClusterEnum {

    /**
     * Unknown (0) is a listed level in its own right and is a separate constant from UnknownValue
     * (ULong.MAX_VALUE); the two compare unequal.
     */
    Unknown(0u), Low(1u), Medium(2u), High(3u), Critical(4u),

    UnknownValue(ULong.MAX_VALUE)

    ;

    companion object {
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(values())
    }
  }

  /**
   * All six flags default to false, so Feature() with no arguments makes the Adapter pass false
   * for every mask.
   */
  class Feature(
    val numericMeasurement: Boolean = false,

    val levelIndication: Boolean = false,

    val mediumLevel: Boolean = false,

    val criticalLevel: Boolean = false,

    val peakMeasurement: Boolean = false,

    val averageMeasurement: Boolean = false,

  ) : ClusterBitmap(ClusterId(0x415u).c(), "Feature") {
    /**
     * Builds the bitmap through the companion Adapter.b first, so the Long follows the same masks
     * that serialization uses.
     */
    override fun c(): Long = Bitmap.b.d(Adapter.b(this))

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Feature) return false
      // Compares all six flags, so two instances with the same flags are equal; hashCode below
      // uses the same six.
      return numericMeasurement == other.numericMeasurement && levelIndication == other.levelIndication && mediumLevel == other.mediumLevel && criticalLevel == other.criticalLevel && peakMeasurement == other.peakMeasurement && averageMeasurement == other.averageMeasurement
    }

    override fun hashCode(): Int {
      // Starts from the first flag's hash with no seed, then folds in each further flag with
      // factor 31, in declaration order.
      var result = numericMeasurement.hashCode()
      result = 31 * result + levelIndication.hashCode()
      result = 31 * result + mediumLevel.hashCode()
      result = 31 * result + criticalLevel.hashCode()
      result = 31 * result + peakMeasurement.hashCode()
      result = 31 * result + averageMeasurement.hashCode()
      return result
    }

    override fun toString(): String {
      // The capacity is the summed length of every literal and every flag's text, with "true"
      // adding 4 and "false" adding 5, so the builder is sized once.
      return buildString(
        capacity = "Feature(numericMeasurement=".length + "$numericMeasurement".length +
        ", levelIndication=".length + "$levelIndication".length +
        ", mediumLevel=".length + "$mediumLevel".length +
        ", criticalLevel=".length + "$criticalLevel".length +
        ", peakMeasurement=".length + "$peakMeasurement".length +
        ", averageMeasurement=".length + "$averageMeasurement".length + ")".length,
      ) {
        append("Feature(numericMeasurement=")
        append(numericMeasurement)
        append(", levelIndication=")
        append(levelIndication)
        append(", mediumLevel=")
        append(mediumLevel)
        append(", criticalLevel=")
        append(criticalLevel)
        append(", peakMeasurement=")
        append(peakMeasurement)
        append(", averageMeasurement=")
        append(averageMeasurement)
        append(")")
      }
    }

    /**
     * Maps each flag to one mask, doubling from 0x1 to 0x20 in declaration order. b and c must use
     * the same mask for each flag, or a round trip would swap flags.
     */
    companion object Adapter : BitmapAdapter<Feature> {
      override fun b(value: Feature): Bitmap {
        // A new bitmap is made on each call, so no state is shared between conversions.
        val bitmap = MutableBitmap()

        // Example: with numericMeasurement and peakMeasurement true, only masks 0x1 and 0x10 are
        // passed true and the other four masks are passed false.
        bitmap.c(0x1, value.numericMeasurement)

        bitmap.c(0x2, value.levelIndication)

        bitmap.c(0x4, value.mediumLevel)

        bitmap.c(0x8, value.criticalLevel)

        bitmap.c(0x10, value.peakMeasurement)

        bitmap.c(0x20, value.averageMeasurement)

        return bitmap
      }

      /**
       * Reads each flag back with value.a at the same mask that b gives it, so a new flag needs a
       * line in both methods.
       */
      override fun c(value: Bitmap): Feature {
        return Feature(
          numericMeasurement = value.a(0x1),
          levelIndication = value.a(0x2),
          mediumLevel = value.a(0x4),
          criticalLevel = value.a(0x8),
          peakMeasurement = value.a(0x10),
          averageMeasurement = value.a(0x20),
        )
      }
    }
  }

  /**
   * Read-only view of the cluster's attributes. Ids 0x0–0xa are nullable, because read may take
   * them as optional or null, while the global ones from 0xfff8 up are never null.
   */
  interface Attributes {
    val measuredValue: Float?
    val minMeasuredValue: Float?
    val maxMeasuredValue: Float?
    val peakMeasuredValue: Float?
    val peakMeasuredValueWindow: UInt?
    val averageMeasuredValue: Float?
    val averageMeasuredValueWindow: UInt?
    val uncertainty: Float?
    val measurementUnit: MeasurementUnitEnum?
    val measurementMedium: MeasurementMediumEnum?
    val levelValue: LevelValueEnum?
    val generatedCommandList: List<UInt>
    val acceptedCommandList: List<UInt>
    /**
     * Holds the ids that read recorded, in ascending order, and decides which of ids 0x0–0xa write
     * emits once the writer has data.
     */
    val attributeList: List<UInt>
    val featureMap: Feature
    val clusterRevision: UShort

    companion object Adapter : StructAdapter<Attributes> {
      /**
       * Reads ids 0x0 to 0xa as optional, nullable values, then ids 0xfff8 to 0xfffd as required
       * ones, all in ascending order.
       */
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        // Every field below is taken from structReader, not from reader.
        val structReader: ClusterPayload = reader.readPayload()
        // Ids are added as each step accepts them, so the list stays ascending, and it becomes
        // attributeList unchanged.
        val attributeSet = ArrayList<UInt>()

          val measuredValueReader: OptionalValue<Float?> = structReader.floatReader.getOptionalNullable(0x0, "MeasuredValue")
          // For ids 0x0–0x3 and 0x5 the id is recorded whenever c() holds, even when the value is
          // null; the other optional ids also need a non-null value.
          if (measuredValueReader.c()) {
            attributeSet.add(0u)
          }
          val measuredValue: Float? = measuredValueReader.a()

          val minMeasuredValueReader: OptionalValue<Float?> = structReader.floatReader.getOptionalNullable(0x1, "MinMeasuredValue")
          if (minMeasuredValueReader.c()) {
            attributeSet.add(1u)
          }
          val minMeasuredValue: Float? = minMeasuredValueReader.a()

          val maxMeasuredValueReader: OptionalValue<Float?> = structReader.floatReader.getOptionalNullable(0x2, "MaxMeasuredValue")
          if (maxMeasuredValueReader.c()) {
            attributeSet.add(2u)
          }
          val maxMeasuredValue: Float? = maxMeasuredValueReader.a()

          val peakMeasuredValueReader: OptionalValue<Float?> = structReader.floatReader.getOptionalNullable(0x3, "PeakMeasuredValue")
          if (peakMeasuredValueReader.c()) {
            attributeSet.add(3u)
          }
          val peakMeasuredValue: Float? = peakMeasuredValueReader.a()

          val peakMeasuredValueWindowReader: OptionalValue<UInt?> = structReader.uIntReader.getOptionalNullable(0x4, "PeakMeasuredValueWindow")
          // As for ids 6 to 10, a null value leaves the id out. For example, if c() holds for
          // MeasuredValue and for Uncertainty but Uncertainty is null, attributeList gets 0 but
          // not 7.
          if (peakMeasuredValueWindowReader.c() && peakMeasuredValueWindowReader.value != null) {
            attributeSet.add(4u)
          }
          val peakMeasuredValueWindow: UInt? = peakMeasuredValueWindowReader.a()

          val averageMeasuredValueReader: OptionalValue<Float?> = structReader.floatReader.getOptionalNullable(0x5, "AverageMeasuredValue")
          if (averageMeasuredValueReader.c()) {
            attributeSet.add(5u)
          }
          val averageMeasuredValue: Float? = averageMeasuredValueReader.a()

          val averageMeasuredValueWindowReader: OptionalValue<UInt?> = structReader.uIntReader.getOptionalNullable(0x6, "AverageMeasuredValueWindow")
          if (averageMeasuredValueWindowReader.c() && averageMeasuredValueWindowReader.value != null) {
            attributeSet.add(6u)
          }
          val averageMeasuredValueWindow: UInt? = averageMeasuredValueWindowReader.a()

          val uncertaintyReader: OptionalValue<Float?> = structReader.floatReader.getOptionalNullable(0x7, "Uncertainty")
          if (uncertaintyReader.c() && uncertaintyReader.value != null) {
            attributeSet.add(7u)
          }
          val uncertainty: Float? = uncertaintyReader.a()

          // Enum attributes use a reader built through h from the matching enum adapter; the id
          // rule is the same as for the windows.
          val measurementUnitReader: OptionalValue<MeasurementUnitEnum?> = structReader.h(MeasurementUnitEnum.adapter).getOptionalNullable(0x8, "MeasurementUnit")
          if (measurementUnitReader.c() && measurementUnitReader.value != null) {
            attributeSet.add(8u)
          }
          val measurementUnit: MeasurementUnitEnum? = measurementUnitReader.a()

          val measurementMediumReader: OptionalValue<MeasurementMediumEnum?> = structReader.h(MeasurementMediumEnum.adapter).getOptionalNullable(0x9, "MeasurementMedium")
          if (measurementMediumReader.c() && measurementMediumReader.value != null) {
            attributeSet.add(9u)
          }
          val measurementMedium: MeasurementMediumEnum? = measurementMediumReader.a()

          val levelValueReader: OptionalValue<LevelValueEnum?> = structReader.h(LevelValueEnum.adapter).getOptionalNullable(0xa, "LevelValue")
          if (levelValueReader.c() && levelValueReader.value != null) {
            attributeSet.add(10u)
          }
          val levelValue: LevelValueEnum? = levelValueReader.a()

          // A required list, so its id 65528 (0xfff8) is added without a condition.
          val generatedCommandList: List<UInt> = structReader.uIntReader.getList(0xfff8, "GeneratedCommandList")
          attributeSet.add(65528u)

          val acceptedCommandList: List<UInt> = structReader.uIntReader.getList(0xfff9, "AcceptedCommandList")
          attributeSet.add(65529u)

          // The attribute list is built here rather than read from the payload.
          attributeSet.add(65531u)

          // 65532 is 0xfffc; featureMap is decoded with Feature.Adapter, the companion defined
          // above.
          val featureMap: Feature = structReader.g(Feature.Adapter).b(0xfffc, "FeatureMap")
          attributeSet.add(65532u)

          // getRequired is used because clusterRevision has no optional form, unlike ids 0x0–0xa.
          val clusterRevision: UShort = structReader.uShortReader.getRequired(0xfffd, "ClusterRevision")
          attributeSet.add(65533u)

        // attributeList is attributeSet itself, so its ids follow the order of the steps above.
        // For example, it is [0, 10, 65528, 65529, 65531, 65532, 65533] when only ids 0 and 10
        // were recorded.
        return AttributesImpl(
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
          attributeList = attributeSet,
          featureMap = featureMap,
          clusterRevision = clusterRevision,
        )
      }

      /**
       * Writes the cluster id first, then the fields in the same ascending id order that read
       * uses.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // hasData() is called again before each of ids 0x0–0xa. An id is written when hasData() is
        // false or the id is in attributeList; with hasData() true and attributeList [0, 65528,
        // …], only measuredValue is written among these eleven.
        if (!writer.hasData() || value.attributeList.contains(0x0u)) {
          writer.floatWriter().writeValue(0x0, value.measuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x1u)) {
          writer.floatWriter().writeValue(0x1, value.minMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x2u)) {
          writer.floatWriter().writeValue(0x2, value.maxMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x3u)) {
          writer.floatWriter().writeValue(0x3, value.peakMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x4u)) {
          writer.uintWriter().writeValue(0x4, value.peakMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(0x5u)) {
          writer.floatWriter().writeValue(0x5, value.averageMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x6u)) {
          writer.uintWriter().writeValue(0x6, value.averageMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(0x7u)) {
          writer.floatWriter().writeValue(0x7, value.uncertainty)
        }
        if (!writer.hasData() || value.attributeList.contains(0x8u)) {
          writer.enumWriter(MeasurementUnitEnum.adapter).writeValue(0x8, value.measurementUnit)
        }
        if (!writer.hasData() || value.attributeList.contains(0x9u)) {
          writer.enumWriter(MeasurementMediumEnum.adapter).writeValue(0x9, value.measurementMedium)
        }
        if (!writer.hasData() || value.attributeList.contains(0xau)) {
          writer.enumWriter(LevelValueEnum.adapter).writeValue(0xa, value.levelValue)
        }
        // Ids 0xfff8 to 0xfffd are always written, whatever attributeList holds.
        writer.uintWriter().writeList(0xfff8, value.generatedCommandList)
        writer.uintWriter().writeList(0xfff9, value.acceptedCommandList)
        // attributeList itself goes out under 0xfffb, the id that read adds as 65531 without
        // reading it from the payload.
        writer.uintWriter().writeList(0xfffb, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(0xfffc, value.featureMap)
        writer.ushortWriter().writeValue(0xfffd, value.clusterRevision)
      }
    }
  }

  /**
   * Open holder for every attribute. read returns it, and any Attributes can be passed to write.
   */
  open class AttributesImpl(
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
    companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Accepts any Attributes, not only AttributesImpl, and compares all sixteen properties.
      if (other !is Attributes) return false
      // attributeList takes part, so two values with the same readings but different recorded ids
      // are unequal.
      return measuredValue == other.measuredValue && minMeasuredValue == other.minMeasuredValue && maxMeasuredValue == other.maxMeasuredValue && peakMeasuredValue == other.peakMeasuredValue && peakMeasuredValueWindow == other.peakMeasuredValueWindow && averageMeasuredValue == other.averageMeasuredValue && averageMeasuredValueWindow == other.averageMeasuredValueWindow && uncertainty == other.uncertainty && measurementUnit == other.measurementUnit && measurementMedium == other.measurementMedium && levelValue == other.levelValue && generatedCommandList == other.generatedCommandList && acceptedCommandList == other.acceptedCommandList && attributeList == other.attributeList && featureMap == other.featureMap && clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      // Seeded with 31 plus the first hash, unlike Feature; a null property hashes to 0 through
      // Kotlin's Any?.hashCode.
      var result = 31 + measuredValue.hashCode()
      result = 31 * result + minMeasuredValue.hashCode()
      result = 31 * result + maxMeasuredValue.hashCode()
      result = 31 * result + peakMeasuredValue.hashCode()
      result = 31 * result + peakMeasuredValueWindow.hashCode()
      result = 31 * result + averageMeasuredValue.hashCode()
      result = 31 * result + averageMeasuredValueWindow.hashCode()
      result = 31 * result + uncertainty.hashCode()
      result = 31 * result + measurementUnit.hashCode()
      result = 31 * result + measurementMedium.hashCode()
      result = 31 * result + levelValue.hashCode()
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String {
      // Sized the same way as Feature.toString; featureMap's text comes from Feature.toString, so
      // its length counts toward the capacity.
      return buildString(
        capacity = "OzoneConcentrationMeasurement(measuredValue=".length + "$measuredValue".length +
        ", minMeasuredValue=".length + "$minMeasuredValue".length +
        ", maxMeasuredValue=".length + "$maxMeasuredValue".length +
        ", peakMeasuredValue=".length + "$peakMeasuredValue".length +
        ", peakMeasuredValueWindow=".length + "$peakMeasuredValueWindow".length +
        ", averageMeasuredValue=".length + "$averageMeasuredValue".length +
        ", averageMeasuredValueWindow=".length + "$averageMeasuredValueWindow".length +
        ", uncertainty=".length + "$uncertainty".length +
        ", measurementUnit=".length + "$measurementUnit".length +
        ", measurementMedium=".length + "$measurementMedium".length +
        ", levelValue=".length + "$levelValue".length +
        ", generatedCommandList=".length + "$generatedCommandList".length +
        ", acceptedCommandList=".length + "$acceptedCommandList".length +
        ", attributeList=".length + "$attributeList".length +
        ", featureMap=".length + "$featureMap".length +
        ", clusterRevision=".length + "$clusterRevision".length + ")".length,
      ) {
        // The prefix names the cluster rather than AttributesImpl.
        append("OzoneConcentrationMeasurement(measuredValue=")
        append(measuredValue)
        append(", minMeasuredValue=")
        append(minMeasuredValue)
        append(", maxMeasuredValue=")
        append(maxMeasuredValue)
        append(", peakMeasuredValue=")
        append(peakMeasuredValue)
        append(", peakMeasuredValueWindow=")
        append(peakMeasuredValueWindow)
        append(", averageMeasuredValue=")
        append(averageMeasuredValue)
        append(", averageMeasuredValueWindow=")
        append(averageMeasuredValueWindow)
        append(", uncertainty=")
        append(uncertainty)
        append(", measurementUnit=")
        append(measurementUnit)
        append(", measurementMedium=")
        append(measurementMedium)
        append(", levelValue=")
        append(levelValue)
        append(", generatedCommandList=")
        append(generatedCommandList)
        append(", acceptedCommandList=")
        append(acceptedCommandList)
        append(", attributeList=")
        append(attributeList)
        append(", featureMap=")
        append(featureMap)
        append(", clusterRevision=")
        append(clusterRevision)
        append(")")
      }
    }
  }
}
