/*
 * Models the PM10 concentration measurement cluster, number 0x042d. It holds three enums of coded
 * values, a feature flag set packed into bitmask bits, an attribute interface and an immutable
 * class that implements it. Attributes.Adapter.read pulls each attribute out of a payload by
 * numeric id and builds attributeList from the ids it kept, plus five fixed global ids.
 * Attributes.Adapter.write goes the other way. It emits ids 0 to 10 unfiltered or filtered by
 * attributeList, then always emits the globals. Both read and write pass clusterId to the reader's
 * or writer's a before they touch any attribute.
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
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.a

object Pm10ConcentrationMeasurementTrait {
  /**
   * The number 0x042d is repeated by hand in every enum and in Feature, so changing it here alone
   * leaves those types built from the old number.
   */
  val clusterId: ClusterId = ClusterId(0x042d.toUInt(), "Pm10ConcentrationMeasurement")

  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x042d.toUInt()).c(),
    override val typeName: String = "MeasurementUnitEnum"
  ) : ClusterEnum {
    // Each constant's value is its wire code, and the numbers are not ordinals, so reordering
    // constants is harmless but editing a number changes the encoding. UnknownValue sits at
    // ULong.MAX_VALUE, far from the listed codes 0 to 7.
    PPM(0uL),
    PPB(1uL),
    PPT(2uL),
    MGM3(3uL),
    UGM3(4uL),
    NGM3(5uL),
    PM3(6uL),
    BQM3(7uL),
    UnknownValue(ULong.MAX_VALUE);

    companion object {
      /**
       * Built from values(), so any constant added to the enum is covered by the adapter without
       * further edits.
       */
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(MeasurementUnitEnum.values())
    }
  }

  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x042d.toUInt()).c(),
    override val typeName: String = "MeasurementMediumEnum"
  ) : ClusterEnum {
    /**
     * Codes run 0 to 2; UnknownValue again uses ULong.MAX_VALUE rather than the next free code.
     */
    Air(0uL),
    Water(1uL),
    Soil(2uL),
    UnknownValue(ULong.MAX_VALUE);

    companion object {
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(MeasurementMediumEnum.values())
    }
  }

  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(0x042d.toUInt()).c(),
    override val typeName: String = "LevelValueEnum"
  ) : ClusterEnum {
    /**
     * Unknown with code 0 is a real listed level and is distinct from UnknownValue at
     * ULong.MAX_VALUE, so the two must not be merged when matching on this enum.
     */
    Unknown(0uL),
    Low(1uL),
    Medium(2uL),
    High(3uL),
    Critical(4uL),
    UnknownValue(ULong.MAX_VALUE);

    companion object {
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(LevelValueEnum.values())
    }
  }

  /**
   * Six independent flags, all false by default; each is paired with one mask from 1 to 32 in the
   * order of the constructor parameters.
   */
  class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false
  ) : ClusterBitmap(ClusterId(0x042d.toUInt()).c(), "Feature") {
    companion object Adapter : BitmapAdapter<Feature> {
      /**
       * Positional constructor call: the masks 1, 2, 4, 8, 16, 32 line up with the parameters in
       * declaration order, so inserting a parameter here without moving the masks shifts every
       * later flag.
       */
      override fun c(value: Bitmap): Feature = Feature(value.a(1L), value.a(2L), value.a(4L), value.a(8L), value.a(16L), value.a(32L))

      /**
       * Uses the same flag-to-mask pairing as c above; for example numericMeasurement and
       * peakMeasurement set go with masks 1 and 16, and decoding that pair of masks gives back
       * those two flags. Editing one side alone would swap flags on a round trip.
       */
      override fun b(value: Feature): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.c(1L, value.numericMeasurement)
        bitmap.c(2L, value.levelIndication)
        bitmap.c(4L, value.mediumLevel)
        bitmap.c(8L, value.criticalLevel)
        bitmap.c(16L, value.peakMeasurement)
        bitmap.c(32L, value.averageMeasurement)
        return bitmap
      }
    }

    override fun toString(): String = "Feature(numericMeasurement=${this.numericMeasurement}, levelIndication=${this.levelIndication}, mediumLevel=${this.mediumLevel}, criticalLevel=${this.criticalLevel}, peakMeasurement=${this.peakMeasurement}, averageMeasurement=${this.averageMeasurement})"

    /**
     * Goes through Adapter.b, so this result follows the same mask pairing as the adapter.
     */
    override fun c(): Long = Bitmap.d(Adapter.b(this))

    /**
     * Combines all six flags in declaration order with the usual multiply-by-31 step, consistent
     * with equals, which compares the same six fields.
     */
    override fun hashCode(): Int {
      var result = numericMeasurement.hashCode()
      result = 31 * result + levelIndication.hashCode()
      result = 31 * result + mediumLevel.hashCode()
      result = 31 * result + criticalLevel.hashCode()
      result = 31 * result + peakMeasurement.hashCode()
      result = 31 * result + averageMeasurement.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Feature) return false

      if (this.numericMeasurement != other.numericMeasurement) return false
      if (this.levelIndication != other.levelIndication) return false
      if (this.mediumLevel != other.mediumLevel) return false
      if (this.criticalLevel != other.criticalLevel) return false
      if (this.peakMeasurement != other.peakMeasurement) return false
      if (this.averageMeasurement != other.averageMeasurement) return false
      return true
    }
  }

  /**
   * Cluster attributes are nullable, so an absent or null attribute reads as null. The command
   * lists, attribute list, feature map and revision are non-null and are read without the optional
   * checks.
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
     * Filled by read from the ids it kept, not from a payload field. On write it also decides
     * which of ids 0 to 10 are emitted when the writer has data.
     */
    val attributeList: List<UInt>

    val featureMap: Feature

    val clusterRevision: UShort

    /**
     * read and write keep ids 0 to 10 in ascending order, followed by 65528, 65529, 65531, 65532
     * and 65533.
     */
    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.a(Pm10ConcentrationMeasurementTrait.clusterId)
        // All attribute lookups below use this one payload, after the cluster id has been passed
        // to the reader.
        val payload: ClusterPayload = reader.readPayload()

        // Every attribute found in the payload is recorded in the attribute list.
        val accumulator = mutableListOf<UInt>()
        // Ids 0, 1, 2, 3 and 5 are added whenever c() is true, even if the value is null. Ids 4
        // and 6 to 10 also require a non-null value.
        val measuredValues = payload.floatReader.getOptionalNullable(0, "MeasuredValue")
        if (measuredValues.c()) {
          accumulator.add(0u)
        }
        val minMeasuredValues = payload.floatReader.getOptionalNullable(1, "MinMeasuredValue")
        if (minMeasuredValues.c()) {
          accumulator.add(1u)
        }
        val maxMeasuredValues = payload.floatReader.getOptionalNullable(2, "MaxMeasuredValue")
        if (maxMeasuredValues.c()) {
          accumulator.add(2u)
        }
        val peakMeasuredValues = payload.floatReader.getOptionalNullable(3, "PeakMeasuredValue")
        if (peakMeasuredValues.c()) {
          accumulator.add(3u)
        }
        // Trace: if c() is true for id 0, and also for id 4 but its value is null, the list ends
        // as [0, 65528, 65529, 65531, 65532, 65533].
        val peakMeasuredValueWindows = payload.uIntReader.getOptionalNullable(4, "PeakMeasuredValueWindow")
        if (peakMeasuredValueWindows.c()) {
          if (peakMeasuredValueWindows.value != null) {
            accumulator.add(4u)
          }
        }
        val averageMeasuredValues = payload.floatReader.getOptionalNullable(5, "AverageMeasuredValue")
        if (averageMeasuredValues.c()) {
          accumulator.add(5u)
        }
        val averageMeasuredValueWindows = payload.uIntReader.getOptionalNullable(6, "AverageMeasuredValueWindow")
        if (averageMeasuredValueWindows.c()) {
          if (averageMeasuredValueWindows.value != null) {
            accumulator.add(6u)
          }
        }
        val uncertainties = payload.floatReader.getOptionalNullable(7, "Uncertainty")
        if (uncertainties.c()) {
          if (uncertainties.value != null) {
            accumulator.add(7u)
          }
        }
        // The enum attributes are read through the adapter built from each enum's values(), in the
        // same kept-only-if-non-null pattern as ids 4, 6 and 7.
        val measurementUnits = payload.h(MeasurementUnitEnum.adapter).i(8u, "MeasurementUnit")
        if (measurementUnits.c()) {
          if (measurementUnits.value != null) {
            accumulator.add(8u)
          }
        }
        val measurementMediums = payload.h(MeasurementMediumEnum.adapter).i(9u, "MeasurementMedium")
        if (measurementMediums.c()) {
          if (measurementMediums.value != null) {
            accumulator.add(9u)
          }
        }
        val levelValues = payload.h(LevelValueEnum.adapter).i(10u, "LevelValue")
        if (levelValues.c()) {
          if (levelValues.value != null) {
            accumulator.add(10u)
          }
        }
        // The command lists are read with getList and their ids are appended unconditionally, so
        // they appear in attributeList even when the lists are empty.
        val generatedCommandLists = payload.uIntReader.getList(65528, "GeneratedCommandList")
        accumulator.add(65528u)
        val acceptedCommandLists = payload.uIntReader.getList(65529, "AcceptedCommandList")
        accumulator.add(65529u)
        // 65531 is attributeList's own id; nothing is read for it, because the list is the
        // accumulator being built here.
        accumulator.add(65531u)
        val featureMaps = payload.g(Feature.Adapter).b(65532u, "FeatureMap")
        accumulator.add(65532u)
        // getRequired is the only lookup for a required value. FeatureMap, just above, goes
        // through the feature adapter instead of the optional checks.
        val clusterRevisions = payload.uShortReader.getRequired(65533, "ClusterRevision")
        accumulator.add(65533u)
        // Arguments follow AttributesImpl's parameter order exactly. The accumulator is passed as
        // attributeList, so that list is the same mutable list object built above.
        return AttributesImpl(measuredValues.a(), minMeasuredValues.a(),
            maxMeasuredValues.a(), peakMeasuredValues.a(), peakMeasuredValueWindows.a(),
            averageMeasuredValues.a(), averageMeasuredValueWindows.a(),
            uncertainties.a(), measurementUnits.a(), measurementMediums.a(),
            levelValues.a(), generatedCommandLists, acceptedCommandLists, accumulator,
            featureMaps, clusterRevisions)
      }

      /**
       * With ids 0 to 10 unfiltered, all eleven are written, and a null property is passed to
       * writeValue as null. With the filter on and attributeList [0, 8], only MeasuredValue and
       * MeasurementUnit are written among them.
       */
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.a(Pm10ConcentrationMeasurementTrait.clusterId)
        // When the writer asks for it, only attributes named in attributeList are written.
        if (!writer.hasData() || value.attributeList.contains(0u)) {
          writer.floatWriter().writeValue(0, value.measuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(1u)) {
          writer.floatWriter().writeValue(1, value.minMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(2u)) {
          writer.floatWriter().writeValue(2, value.maxMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(3u)) {
          writer.floatWriter().writeValue(3, value.peakMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(4u)) {
          writer.uintWriter().writeValue(4, value.peakMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(5u)) {
          writer.floatWriter().writeValue(5, value.averageMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(6u)) {
          writer.uintWriter().writeValue(6, value.averageMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(7u)) {
          writer.floatWriter().writeValue(7, value.uncertainty)
        }
        if (!writer.hasData() || value.attributeList.contains(8u)) {
          writer.enumWriter(MeasurementUnitEnum.adapter).writeValue(8, value.measurementUnit)
        }
        if (!writer.hasData() || value.attributeList.contains(9u)) {
          writer.enumWriter(MeasurementMediumEnum.adapter).writeValue(9, value.measurementMedium)
        }
        if (!writer.hasData() || value.attributeList.contains(10u)) {
          writer.enumWriter(LevelValueEnum.adapter).writeValue(10, value.levelValue)
        }
        // The five global attributes are written on every path, outside the attributeList filter,
        // in ascending id order.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * Plain holder of the sixteen values in the same order read passes them. equals, hashCode and
   * toString cover every field.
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
    override val clusterRevision: UShort
  ) : Attributes {
    companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }

    /**
     * Starts at 1 and folds in all sixteen fields with the multiply-by-31 step, in the same order
     * equals compares them. A null field contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + measuredValue.hashCode()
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

    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares all sixteen
     * properties field by field.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false

      if (this.measuredValue != other.measuredValue) return false
      if (this.minMeasuredValue != other.minMeasuredValue) return false
      if (this.maxMeasuredValue != other.maxMeasuredValue) return false
      if (this.peakMeasuredValue != other.peakMeasuredValue) return false
      if (this.peakMeasuredValueWindow != other.peakMeasuredValueWindow) return false
      if (this.averageMeasuredValue != other.averageMeasuredValue) return false
      if (this.averageMeasuredValueWindow != other.averageMeasuredValueWindow) return false
      if (this.uncertainty != other.uncertainty) return false
      if (this.measurementUnit != other.measurementUnit) return false
      if (this.measurementMedium != other.measurementMedium) return false
      if (this.levelValue != other.levelValue) return false
      if (this.generatedCommandList != other.generatedCommandList) return false
      if (this.acceptedCommandList != other.acceptedCommandList) return false
      if (this.attributeList != other.attributeList) return false
      if (this.featureMap != other.featureMap) return false
      if (this.clusterRevision != other.clusterRevision) return false
      return true
    }

    /**
     * The text is prefixed with the cluster name rather than the class name.
     */
    override fun toString(): String =
        "Pm10ConcentrationMeasurement(measuredValue=${this.measuredValue}, minMeasuredValue=${this.minMeasuredValue}, maxMeasuredValue=${this.maxMeasuredValue}, peakMeasuredValue=${this.peakMeasuredValue}, peakMeasuredValueWindow=${this.peakMeasuredValueWindow}, averageMeasuredValue=${this.averageMeasuredValue}, averageMeasuredValueWindow=${this.averageMeasuredValueWindow}, uncertainty=${this.uncertainty}, measurementUnit=${this.measurementUnit}, measurementMedium=${this.measurementMedium}, levelValue=${this.levelValue}, generatedCommandList=${this.generatedCommandList}, acceptedCommandList=${this.acceptedCommandList}, attributeList=${this.attributeList}, featureMap=${this.featureMap}, clusterRevision=${this.clusterRevision})"
  }
}
