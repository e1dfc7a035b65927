/*
 * Describes the Matter cluster with id 1067 and converts its attribute set to and from a cluster
 * payload. Attributes.Adapter.read takes ids 0 to 10 as optional values plus the global ids 65528
 * to 65533, collects the ids it records into attributeList, and builds an AttributesImpl.
 * Attributes.Adapter.write goes the other way and consults attributeList to choose which optional
 * ids to emit, so a value returned by read carries the selection a later write uses. Feature packs
 * its flags through its own BitmapAdapter, and the three enums map each constant to a numeric wire
 * code through an EnumAdapter.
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

/** Represents the Formaldehyde Concentration Measurement cluster. */
object FormaldehydeConcentrationMeasurementTrait {
  /**
   * Feature and every enum below pass the same numeric id 1067 to ClusterId, and both read and
   * write take the cluster id from this value.
   */
  val clusterId = ClusterId(1067u, "FormaldehydeConcentrationMeasurement")

  /**
   * Each flag is tied to one bit mask in Adapter, and every flag defaults to false, so Feature()
   * stands for an empty feature map.
   */
  data class Feature(
    val numericMeasurement: Boolean = false,
    val levelIndication: Boolean = false,
    val mediumLevel: Boolean = false,
    val criticalLevel: Boolean = false,
    val peakMeasurement: Boolean = false,
    val averageMeasurement: Boolean = false,
  ) : ClusterBitmap(ClusterId(1067u).c(), "Feature") {

    // Builds the bitmap through Adapter.b and hands it to Bitmap.d to get the Long.
    override fun c(): Long {
      return Bitmap.d(Adapter.b(this))
    }

    companion object Adapter : BitmapAdapter<Feature> {
      /**
       * Passes each flag with its own power-of-two mask, from 1 for numericMeasurement up to 32
       * for averageMeasurement, so no two flags share a bit.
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

      /**
       * Rebuilds Feature by position: the six masks are queried in the same order as the
       * constructor parameters, so reordering either side silently swaps flags.
       */
      override fun c(value: Bitmap): Feature {
        return Feature(
          value.a(1L),
          value.a(2L),
          value.a(4L),
          value.a(8L),
          value.a(16L),
          value.a(32L),
        )
      }
    }
  }

  /**
   * Ids 0 to 10 are nullable because the payload may leave them out, while the command lists,
   * attributeList, featureMap and clusterRevision are always filled by read.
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
    val clusterRevision: UShort
    val featureMap: Feature
    /**
     * Holds the ids that read recorded, and write consults it to decide which of ids 0 to 10 to
     * emit.
     */
    val attributeList: List<UInt>
    val acceptedCommandList: List<UInt>
    val generatedCommandList: List<UInt>

    companion object Adapter : StructAdapter<Attributes> {
      // setClusterTags runs before readPayload, and then each attribute is fetched by its numeric
      // id and name in ascending id order.
      override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)
        val payload = reader.readPayload()
        // Ids of the attributes found in the payload.
        val list = mutableListOf<UInt>()

        val measuredValueOptional = payload.floatReader.getOptionalNullable(0, "MeasuredValue")
        // For ids 0 to 3 and 5, the check on the optional alone decides whether the id goes into
        // list.
        if (measuredValueOptional.c()) {
          list.add(0u)
        }
        // The value is taken from the optional whether or not its id was recorded.
        val MEASURED_VALUE = measuredValueOptional.a()

        val minMeasuredValueOptional = payload.floatReader.getOptionalNullable(1, "MinMeasuredValue")
        if (minMeasuredValueOptional.c()) {
          list.add(1u)
        }
        val MIN_MEASURED_VALUE = minMeasuredValueOptional.a()

        val maxMeasuredValueOptional = payload.floatReader.getOptionalNullable(2, "MaxMeasuredValue")
        if (maxMeasuredValueOptional.c()) {
          list.add(2u)
        }
        val MAX_MEASURED_VALUE = maxMeasuredValueOptional.a()

        val peakMeasuredValueOptional = payload.floatReader.getOptionalNullable(3, "PeakMeasuredValue")
        if (peakMeasuredValueOptional.c()) {
          list.add(3u)
        }
        val PEAK_MEASURED_VALUE = peakMeasuredValueOptional.a()

        val peakMeasuredValueWindowOptional = payload.uIntReader.getOptionalNullable(4, "PeakMeasuredValueWindow")
        // Unlike the float readings above, a window that is null leaves id 4 out of list even when
        // the check passes, so a later write skips it. Ids 6 to 10 follow the same rule.
        if (peakMeasuredValueWindowOptional.c() && peakMeasuredValueWindowOptional.value != null) {
          list.add(4u)
        }
        val PEAK_MEASURED_VALUE_WINDOW =
          peakMeasuredValueWindowOptional.a()

        val averageMeasuredValueOptional = payload.floatReader.getOptionalNullable(5, "AverageMeasuredValue")
        if (averageMeasuredValueOptional.c()) {
          list.add(5u)
        }
        val AVERAGE_MEASURED_VALUE = averageMeasuredValueOptional.a()

        val averageMeasuredValueWindowOptional = payload.uIntReader.getOptionalNullable(6, "AverageMeasuredValueWindow")
        if (
          averageMeasuredValueWindowOptional.c() && averageMeasuredValueWindowOptional.value != null
        ) {
          list.add(6u)
        }
        val AVERAGE_MEASURED_VALUE_WINDOW =
          averageMeasuredValueWindowOptional.a()

        val uncertaintyOptional = payload.floatReader.getOptionalNullable(7, "Uncertainty")
        if (uncertaintyOptional.c() && uncertaintyOptional.value != null) {
          list.add(7u)
        }
        val UNCERTAINTY = uncertaintyOptional.a()

        // Enum attributes go through payload.h with the enum's ADAPTER and then i with the id, and
        // the non-null rule from the windows decides whether the id is recorded.
        val measurementUnitOptional =
          payload
            .h(MeasurementUnitEnum.ADAPTER)
            .i(8u, "MeasurementUnit")
        if (measurementUnitOptional.c() && measurementUnitOptional.value != null) {
          list.add(8u)
        }
        val MEASUREMENT_UNIT = measurementUnitOptional.a()

        val measurementMediumOptional =
          payload
            .h(MeasurementMediumEnum.ADAPTER)
            .i(9u, "MeasurementMedium")
        if (measurementMediumOptional.c() && measurementMediumOptional.value != null) {
          list.add(9u)
        }
        val MEASUREMENT_MEDIUM = measurementMediumOptional.a()

        val levelValueOptional =
          payload.h(LevelValueEnum.ADAPTER).i(10u, "LevelValue")
        if (levelValueOptional.c() && levelValueOptional.value != null) {
          list.add(10u)
        }
        val LEVEL_VALUE = levelValueOptional.a()

        // From here on the ids are added unconditionally, so attributeList always ends with 65528,
        // 65529, 65531, 65532, 65533 after any recorded optional ids, for example [0, 8, 65528,
        // 65529, 65531, 65532, 65533].
        val GENERATED_COMMAND_LIST = payload.uIntReader.getList(65528, "GeneratedCommandList")
        list.add(65528u)

        val ACCEPTED_COMMAND_LIST = payload.uIntReader.getList(65529, "AcceptedCommandList")
        list.add(65529u)

        // 65531 is the id of attributeList itself, and nothing is read for it because the list is
        // built here.
        list.add(65531u)

        val FEATURE_MAP =
          payload
            .g(Feature.Adapter)
            .b(65532u, "FeatureMap")
        list.add(65532u)

        // ClusterRevision uses getRequired, unlike ids 0 to 10, which use optional reads.
        val CLUSTER_REVISION =
          payload.uShortReader.getRequired(65533, "ClusterRevision")
        list.add(65533u)

        // attributeList receives the locally built list, not a value taken from the payload.
        return AttributesImpl(
          measuredValue = MEASURED_VALUE,
          minMeasuredValue = MIN_MEASURED_VALUE,
          maxMeasuredValue = MAX_MEASURED_VALUE,
          peakMeasuredValue = PEAK_MEASURED_VALUE,
          peakMeasuredValueWindow = PEAK_MEASURED_VALUE_WINDOW,
          averageMeasuredValue = AVERAGE_MEASURED_VALUE,
          averageMeasuredValueWindow = AVERAGE_MEASURED_VALUE_WINDOW,
          uncertainty = UNCERTAINTY,
          measurementUnit = MEASUREMENT_UNIT,
          measurementMedium = MEASUREMENT_MEDIUM,
          levelValue = LEVEL_VALUE,
          generatedCommandList = GENERATED_COMMAND_LIST,
          acceptedCommandList = ACCEPTED_COMMAND_LIST,
          attributeList = list,
          featureMap = FEATURE_MAP,
          clusterRevision = CLUSTER_REVISION,
        )
      }

      // writeClusterId comes first, then ids 0 to 10 in ascending order, then the global ids.
      override fun write(writer: ClusterPayloadWriter, value: Attributes) {

        writer.writeClusterId(clusterId)

        // Each optional id is written when hasData() is false or when the id appears in
        // attributeList. For example, with hasData() true and attributeList [0, 8, ...], only
        // measuredValue and measurementUnit are written among ids 0 to 10.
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
          writer.enumWriter(MeasurementUnitEnum.ADAPTER).writeValue(8, value.measurementUnit)
        }

        if (!writer.hasData() || value.attributeList.contains(9u)) {
          writer.enumWriter(MeasurementMediumEnum.ADAPTER).writeValue(9, value.measurementMedium)
        }

        if (!writer.hasData() || value.attributeList.contains(10u)) {
          writer.enumWriter(LevelValueEnum.ADAPTER).writeValue(10, value.levelValue)
        }

        // Global ids are written without checking attributeList, so they are emitted even if the
        // list omits them.
        writer.uintWriter().writeList(65528, value.generatedCommandList)

        writer.uintWriter().writeList(65529, value.acceptedCommandList)

        // attributeList is written under id 65531, the same id that read appends for it.
        writer.uintWriter().writeList(65531, value.attributeList)

        writer.bitmapWriter(Feature.Adapter).writeValue(65532, value.featureMap)

        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }

    }
  }

  /**
   * Instances come from read inside the module, because the constructor is internal.
   */
  open class AttributesImpl
  internal constructor(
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

    // Equal to any Attributes with the same values, not only to other AttributesImpl instances.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      // Fields are compared in declaration order and the first mismatch returns false. Lists
      // compare by content and order, so [0u, 8u] and [8u, 0u] differ.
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

    // Folds every field in with multiplier 31, starting from 1 and counting a null optional as 0,
    // so two AttributesImpl that are equal under equals get the same hash.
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

    // Prints every property behind the cluster name, in the same order that equals compares them.
    override fun toString(): String {
      return "FormaldehydeConcentrationMeasurement(measuredValue=$measuredValue" +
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

    companion object {
      private val ADAPTER = Attributes.Adapter
    }
  }

  /**
   * value is the numeric code carried on the wire, traitId defaults to a value derived from
   * cluster id 1067, and typeName defaults to the enum's name.
   */
  enum class MeasurementUnitEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1067u).c(),
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(0u),
    PPB(1u),
    PPT(2u),
    MGM3(3u),
    UGM3(4u),
    NGM3(5u),
    PM3(6u),
    BQM3(7u),
    /**
     * UnknownValue sits at ULong.MAX_VALUE, outside the listed codes 0 to 7, so it cannot collide
     * with a real unit.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    companion object {
      /**
       * The adapter is built from values(), so it covers every constant, including UnknownValue.
       */
      val ADAPTER: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())
    }
  }

  enum class MeasurementMediumEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1067u).c(),
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0u),
    Water(1u),
    Soil(2u),
    /**
     * UnknownValue again uses ULong.MAX_VALUE, clear of the codes 0 to 2.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    companion object {
      val ADAPTER: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())
    }
  }

  enum class LevelValueEnum(
    override val value: ULong,
    override val traitId: String = ClusterId(1067u).c(),
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    /**
     * Unknown at code 0 is an ordinary level code and is distinct from UnknownValue at
     * ULong.MAX_VALUE.
     */
    Unknown(0u),
    Low(1u),
    Medium(2u),
    High(3u),
    Critical(4u),
    UnknownValue(ULong.MAX_VALUE),
    ;

    companion object {
      val ADAPTER: EnumAdapter<LevelValueEnum> = EnumAdapter(values())
    }
  }
}
