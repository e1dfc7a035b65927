/*
 * Describes the PM1 concentration measurement cluster (id 0x42C) and converts its attribute set to
 * and from cluster payloads. Attributes.Adapter.read pulls each attribute from a payload, rebuilds
 * an attribute-id list from what it finds, and packs everything into an immutable AttributesImpl.
 * Adapter.write goes the other way and uses that same attributeList to decide which
 * cluster-specific attributes to emit. The three enums and the Feature bitmap each carry their own
 * adapter, and read and write delegate to these for enum-typed and bitmap-typed attributes.
 * AttributesImpl supplies value equality, hashing and a readable string, which
 * AttributesStringBuilder assembles.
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
import com.google.home.matter.serialization.a

/**
 * Measurement cluster exposing the measured Concentration for PM1 sensing.
 */
object Pm1ConcentrationMeasurementTrait {
  /**
   * Convenience alternative for accessing the ClusterId of the
   * Pm1ConcentrationMeasurementTrait.
   */
  val clusterId: ClusterId
    get() = CLUSTER_ID

  /**
   * Cluster id 0x42C named "Pm1ConcentrationMeasurement"; read and write pass it to the reader and
   * writer before touching any field. The enums and Feature build their own ClusterId from the
   * same 0x42C literal, so a change here must be repeated there.
   */
  private val CLUSTER_ID: ClusterId = ClusterId(0x42Cu, "Pm1ConcentrationMeasurement")

  /**
   * Captures attributes of a cluster instance for Pm1ConcentrationMeasurementTrait.
   */
  interface Attributes {
    /** Revision of the cluster instance. */
    val clusterRevision: UShort

    /** Ids of the attributes available on the server. */
    val attributeList: List<UInt>

    /** Ids of the generated commands of this cluster. */
    val generatedCommandList: List<UInt>

    /** Ids of the accepted commands of this cluster. */
    val acceptedCommandList: List<UInt>

    /** Indicates which optional features are supported for the device. */
    val featureMap: Feature

    /** Measured PM1 concentration. */
    val measuredValue: Float?

    /** Minimum reachable value for the MeasuredValue attribute. */
    val minMeasuredValue: Float?

    /** Maximum reachable value for the MeasuredValue attribute. */
    val maxMeasuredValue: Float?

    /** Unit of the MeasuredValue attribute. */
    val measurementUnit: MeasurementUnitEnum?

    /** Level of the measured concentration. */
    val levelValue: LevelValueEnum?

    /** Medium of the measured particulate matter. */
    val measurementMedium: MeasurementMediumEnum?

    /** Uncertainty of the measured concentration. */
    val uncertainty: Float?

    /** Averaging time window applied to AverageMeasuredValue. */
    val averageMeasuredValueWindow: UInt?

    /** Average measured concentration in the last average time window. */
    val averageMeasuredValue: Float?

    /** Time window applied to PeakMeasuredValue. */
    val peakMeasuredValueWindow: UInt?

    /** Peak measured concentration in the last peak time window. */
    val peakMeasuredValue: Float?

    companion object {
      /**
       * Adapter for reading and writing cluster attributes for
       * Pm1ConcentrationMeasurementTrait.
       */
      val ADAPTER: Adapter = Adapter
    }

    /**
     * Adapter for reading and writing an instance of `Attributes`.
     */
    object Adapter : StructAdapter<Attributes> {
      /**
       * Reads the eleven cluster-specific attributes (ids 0x0000 to 0x000A), then the global ones,
       * and returns them as an AttributesImpl. The returned attributeList is not taken from the
       * payload but rebuilt from the checks below. For example, if only MeasuredValue's check
       * passes, it comes out as [0x0000, 0xFFF8, 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD].
       */
      override fun read(reader: ClusterPayloadReader): Pm1ConcentrationMeasurementTrait.Attributes {
        reader.a(CLUSTER_ID)
        val payload = reader.readPayload()

        // Records the ids of the attributes found in the payload; the global attributes are always listed.
        val attributeList = ArrayList<UInt>()
        // Each optional float attribute is fetched by numeric id and name. Its id is recorded when
        // c() on the returned optional is true, and the value passed on to AttributesImpl comes
        // from a().
        val measuredValueOptional = payload.floatReader.getOptionalNullable(0x0000, "MeasuredValue")
        if (measuredValueOptional.c()) {
          attributeList.add(0x0000u)
        }
        val MeasuredValue = measuredValueOptional.a()
        val minMeasuredValueOptional = payload.floatReader.getOptionalNullable(0x0001, "MinMeasuredValue")
        if (minMeasuredValueOptional.c()) {
          attributeList.add(0x0001u)
        }
        val MinMeasuredValue = minMeasuredValueOptional.a()
        val maxMeasuredValueOptional = payload.floatReader.getOptionalNullable(0x0002, "MaxMeasuredValue")
        if (maxMeasuredValueOptional.c()) {
          attributeList.add(0x0002u)
        }
        val MaxMeasuredValue = maxMeasuredValueOptional.a()
        val peakMeasuredValueOptional = payload.floatReader.getOptionalNullable(0x0003, "PeakMeasuredValue")
        if (peakMeasuredValueOptional.c()) {
          attributeList.add(0x0003u)
        }
        val PeakMeasuredValue = peakMeasuredValueOptional.a()
        val peakMeasuredValueWindowOptional = payload.uIntReader.getOptionalNullable(0x0004, "PeakMeasuredValueWindow")
        // For this id and for ids 0x0006 to 0x000A, the id is recorded only when the optional's
        // value is also non-null. Ids 0x0000 to 0x0003 and 0x0005 need only c(). So a null window
        // leaves 0x0004 out of attributeList, and write then skips it on a writer that already has
        // data.
        if (peakMeasuredValueWindowOptional.c() && peakMeasuredValueWindowOptional.value != null) {
          attributeList.add(0x0004u)
        }
        val PeakMeasuredValueWindow = peakMeasuredValueWindowOptional.a()
        val averageMeasuredValueOptional = payload.floatReader.getOptionalNullable(0x0005, "AverageMeasuredValue")
        if (averageMeasuredValueOptional.c()) {
          attributeList.add(0x0005u)
        }
        val AverageMeasuredValue = averageMeasuredValueOptional.a()
        val averageMeasuredValueWindowOptional = payload.uIntReader.getOptionalNullable(0x0006, "AverageMeasuredValueWindow")
        if (averageMeasuredValueWindowOptional.c() && averageMeasuredValueWindowOptional.value != null) {
          attributeList.add(0x0006u)
        }
        val AverageMeasuredValueWindow = averageMeasuredValueWindowOptional.a()
        val uncertaintyOptional = payload.floatReader.getOptionalNullable(0x0007, "Uncertainty")
        if (uncertaintyOptional.c() && uncertaintyOptional.value != null) {
          attributeList.add(0x0007u)
        }
        val Uncertainty = uncertaintyOptional.a()
        // Enum attributes go through the enum's own adapter via h and i rather than a typed
        // reader. The id is passed as a UInt here, while the float and uint readers take Int ids.
        val measurementUnitOptional = payload.h(MeasurementUnitEnum.adapter).i(0x0008u, "MeasurementUnit")
        if (measurementUnitOptional.c() && measurementUnitOptional.value != null) {
          attributeList.add(0x0008u)
        }
        val MeasurementUnit = measurementUnitOptional.a()
        val measurementMediumOptional = payload.h(MeasurementMediumEnum.adapter).i(0x0009u, "MeasurementMedium")
        if (measurementMediumOptional.c() && measurementMediumOptional.value != null) {
          attributeList.add(0x0009u)
        }
        val MeasurementMedium = measurementMediumOptional.a()
        val levelValueOptional = payload.h(LevelValueEnum.adapter).i(0x000Au, "LevelValue")
        if (levelValueOptional.c() && levelValueOptional.value != null) {
          attributeList.add(0x000Au)
        }
        val LevelValue = levelValueOptional.a()

        // Global attributes that are part of all clusters.
        val generatedCommandList = payload.uIntReader.getList(0xFFF8, "GeneratedCommandList")
        // Both command lists are read unconditionally, and their ids are always recorded once
        // getList returns.
        attributeList.add(0xFFF8u)
        val acceptedCommandList = payload.uIntReader.getList(0xFFF9, "AcceptedCommandList")
        attributeList.add(0xFFF9u)
        // 0xFFFB is the id of attributeList itself. It is added without a read because the list is
        // being rebuilt here, and write emits the list under this id.
        attributeList.add(0xFFFBu)
        val featureMap = payload.g(Feature.Adapter).b(0xFFFCu, "FeatureMap")
        attributeList.add(0xFFFCu)
        // ClusterRevision is fetched with getRequired, unlike the optional getters used for the
        // cluster-specific attributes.
        val clusterRevision = payload.uShortReader.getRequired(0xFFFD, "ClusterRevision")
        attributeList.add(0xFFFDu)
        // Arguments are positional and must follow AttributesImpl's constructor order:
        // measuredValue, min, max, peak, peak window, average, average window, uncertainty, unit,
        // medium, level, then the global fields. This differs from the declaration order in the
        // Attributes interface, so mixing up two same-typed Floats would compile silently.
        return AttributesImpl(MeasuredValue, MinMeasuredValue, MaxMeasuredValue, PeakMeasuredValue, PeakMeasuredValueWindow, AverageMeasuredValue, AverageMeasuredValueWindow, Uncertainty, MeasurementUnit, MeasurementMedium, LevelValue, generatedCommandList, acceptedCommandList, attributeList, featureMap, clusterRevision)
      }

      /**
       * Writes the cluster-specific attributes in id order 0x0000 to 0x000A, then always the five
       * global attributes. When writer.hasData() is false, every cluster-specific attribute is
       * written, null ones included. When it is true, only those whose id is in
       * value.attributeList are written; with attributeList [0x0000, 0xFFF8, …], measuredValue is
       * the only one of 0x0000 to 0x000A that goes out.
       */
      override fun write(writer: ClusterPayloadWriter,
        `value`: Pm1ConcentrationMeasurementTrait.Attributes,
      ) {
        writer.a(CLUSTER_ID)

        // The same guard repeats for each id below. A new attribute must be added both to this
        // chain and to read's attributeList bookkeeping, or it is dropped on one side of the round
        // trip.
        if (!writer.hasData() || value.attributeList.contains(0x0000u)) {
          writer.floatWriter().writeValue(0x0000, value.measuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0001u)) {
          writer.floatWriter().writeValue(0x0001, value.minMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0002u)) {
          writer.floatWriter().writeValue(0x0002, value.maxMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0003u)) {
          writer.floatWriter().writeValue(0x0003, value.peakMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0004u)) {
          writer.uintWriter().writeValue(0x0004, value.peakMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0005u)) {
          writer.floatWriter().writeValue(0x0005, value.averageMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0006u)) {
          writer.uintWriter().writeValue(0x0006, value.averageMeasuredValueWindow)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0007u)) {
          writer.floatWriter().writeValue(0x0007, value.uncertainty)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0008u)) {
          // Enum values are written through each enum's EnumAdapter, the same adapters read uses
          // for ids 0x0008 to 0x000A.
          writer.enumWriter(MeasurementUnitEnum.adapter).writeValue(0x0008, value.measurementUnit)
        }
        if (!writer.hasData() || value.attributeList.contains(0x0009u)) {
          writer.enumWriter(MeasurementMediumEnum.adapter).writeValue(0x0009, value.measurementMedium)
        }
        if (!writer.hasData() || value.attributeList.contains(0x000Au)) {
          writer.enumWriter(LevelValueEnum.adapter).writeValue(0x000A, value.levelValue)
        }

        // Global attributes bypass the attributeList filter: attributeList itself goes out under
        // 0xFFFB, and featureMap is encoded by Feature.Adapter.
        writer.uintWriter().writeList(0xFFF8, value.generatedCommandList)
        writer.uintWriter().writeList(0xFFF9, value.acceptedCommandList)
        writer.uintWriter().writeList(0xFFFB, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(0xFFFC, value.featureMap)
        writer.ushortWriter().writeValue(0xFFFD, value.clusterRevision)
      }
    }
  }

  /**
   * Builds the string form of [AttributesImpl].
   */
  private object AttributesStringBuilder {
    /**
     * Concatenates label and value pairs into the toString form. The field labels arrive as
     * parameters, while the global field labels are literals. Parameter order has nothing to do
     * with output order, so callers must put each label in its exact slot; a misplaced label
     * prints the wrong name beside a value with no type error, since every label is a String.
     */
    fun build(
      ClusterRevision: String,
      FeatureMap: Feature,
      AttributeList: List<UInt>,
      AcceptedCommandList: List<UInt>,
      GeneratedCommandList: List<UInt>,
      LevelValue: LevelValueEnum?,
      MeasurementMedium: MeasurementMediumEnum?,
      stringBuilder: StringBuilder,
      MeasurementUnit: MeasurementUnitEnum?,
      Uncertainty: Float?,
      AverageMeasuredValueWindow: UInt?,
      AverageMeasuredValue: Float?,
      PeakMeasuredValueWindow: UInt?,
      PeakMeasuredValue: Float?,
      MaxMeasuredValue: Float?,
      MinMeasuredValue: Float?,
      MeasuredValue: Float?,
      uncertainty0: String,
      peakMeasuredValueWindow0: String,
      maxMeasuredValue0: String,
      pmconcentrationMeasurement0: String,
      minMeasuredValue0: String,
      peakMeasuredValue0: String,
      averageMeasuredValue0: String,
      averageMeasuredValueWindow0: String,
      levelValue0: String,
      measurementUnit0: String,
      measurementMedium0: String,
    ): String {
      return stringBuilder.apply {
        // Output begins with the label that carries the "Pm1ConcentrationMeasurement(" prefix.
        // With measuredValue 12.5 and minMeasuredValue null, it starts
        // "Pm1ConcentrationMeasurement(measuredValue=12.5, minMeasuredValue=null", because
        // toString on a null value yields "null".
        append(pmconcentrationMeasurement0).append(
              MeasuredValue.toString()
            )
        append(minMeasuredValue0).append(
              MinMeasuredValue.toString()
            )
        append(maxMeasuredValue0).append(
              MaxMeasuredValue.toString()
            )
        append(peakMeasuredValue0).append(
              PeakMeasuredValue.toString()
            )
        append(peakMeasuredValueWindow0).append(
              PeakMeasuredValueWindow.toString()
            )
        append(averageMeasuredValue0).append(
              AverageMeasuredValue.toString()
            )
        append(averageMeasuredValueWindow0).append(
              AverageMeasuredValueWindow.toString()
            )
        append(uncertainty0).append(
              Uncertainty.toString()
            )
        append(measurementUnit0).append(
              MeasurementUnit.toString()
            )
        append(measurementMedium0).append(
              MeasurementMedium.toString()
            )
        append(levelValue0).append(
              LevelValue.toString()
            )
        append(", generatedCommandList=").append(
              GeneratedCommandList.toString()
            )
        append(", acceptedCommandList=").append(
              AcceptedCommandList.toString()
            )
        append(", attributeList=").append(
              AttributeList.toString()
            )
        append(", featureMap=").append(
              FeatureMap.toString()
            )
        // clusterRevision arrives already converted to a String by the caller, so it is appended
        // as is.
        append(", clusterRevision=").append(
              ClusterRevision
            )
        // Closes the parenthesis opened inside the first label.
        append(")")
      }.toString()
    }
  }

  /**
   * Immutable implementation of [Attributes] that holds attributes of a Pm1ConcentrationMeasurementTrait cluster instance.
   */
  open class AttributesImpl(override val measuredValue: Float?, override val minMeasuredValue: Float?, override val maxMeasuredValue: Float?, override val peakMeasuredValue: Float?, override val peakMeasuredValueWindow: UInt?, override val averageMeasuredValue: Float?, override val averageMeasuredValueWindow: UInt?, override val uncertainty: Float?, override val measurementUnit: MeasurementUnitEnum?, override val measurementMedium: MeasurementMediumEnum?, override val levelValue: LevelValueEnum?, override val generatedCommandList: List<UInt>, override val acceptedCommandList: List<UInt>, override val attributeList: List<UInt>, override val featureMap: Feature, override val clusterRevision: UShort) : Attributes {
    /**
     * Equality accepts any Attributes implementation, not only AttributesImpl. It compares all
     * sixteen properties, the lists by their elements and featureMap through Feature.equals.
     */
    override fun equals(other: Any?): Boolean {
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
     * Folds the same sixteen properties, in the same order as equals, starting from 1 and
     * multiplying by 31 at each step, with 0 for nulls. If the first eleven are all null, result
     * is 31^11, wrapping on Int overflow, before the lists are folded in.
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
     * Delegates to AttributesStringBuilder, putting each label in the slot that prints it beside
     * its value. The labels appear here in the builder's parameter order, not in output order.
     */
    override fun toString(): String =
      AttributesStringBuilder.build(
        clusterRevision.toString(),
        featureMap,
        attributeList,
        acceptedCommandList,
        generatedCommandList,
        levelValue,
        measurementMedium,
        StringBuilder(),
        measurementUnit,
        uncertainty,
        averageMeasuredValueWindow,
        averageMeasuredValue,
        peakMeasuredValueWindow,
        peakMeasuredValue,
        maxMeasuredValue,
        minMeasuredValue,
        measuredValue,
        ", uncertainty=",
        ", peakMeasuredValueWindow=",
        ", maxMeasuredValue=",
        "Pm1ConcentrationMeasurement(measuredValue=",
        ", minMeasuredValue=",
        ", peakMeasuredValue=",
        ", averageMeasuredValue=",
        ", averageMeasuredValueWindow=",
        ", levelValue=",
        ", measurementUnit=",
        ", measurementMedium=",
      )

    companion object {
      // Points at the same Adapter object as Attributes.ADAPTER.
      private val ADAPTER: Attributes.Adapter = Attributes.ADAPTER
    }
  }

  /**
   * Level reported by the LevelValue attribute (id 0x000A), with wire values 0 to 4. Every entry
   * shares traitId, taken from ClusterId(0x42Cu).c(), and the typeName "LevelValueEnum".
   */
  enum class LevelValueEnum(
    public override val `value`: ULong,
    override val traitId: String = ClusterId(0x42Cu).c(),
    override val typeName: String = "LevelValueEnum",
  ) : ClusterEnum {
    Unknown(0x00uL),
    Low(0x01uL),
    Medium(0x02uL),
    High(0x03uL),
    Critical(0x04uL),
    /**
     * UnknownValue uses ULong.MAX_VALUE, far outside the 0 to 4 range of the defined levels, so it
     * cannot collide with any of them.
     */
    UnknownValue(ULong.MAX_VALUE),
    ;

    companion object {
      /**
       * Built from values(), so every entry including UnknownValue is given to the adapter that
       * read and write use.
       */
      val adapter: EnumAdapter<LevelValueEnum> = EnumAdapter(values())
    }
  }

  /**
   * Unit reported by the MeasurementUnit attribute (id 0x0008), with wire values 0 to 7 plus
   * UnknownValue.
   */
  enum class MeasurementUnitEnum(
    public override val `value`: ULong,
    override val traitId: String = ClusterId(0x42Cu).c(),
    override val typeName: String = "MeasurementUnitEnum",
  ) : ClusterEnum {
    PPM(0x00uL),
    PPB(0x01uL),
    PPT(0x02uL),
    MGM3(0x03uL),
    UGM3(0x04uL),
    NGM3(0x05uL),
    PM3(0x06uL),
    BQM3(0x07uL),
    UnknownValue(ULong.MAX_VALUE),
    ;

    companion object {
      /**
       * Built from values(), so all nine entries are given to the adapter used for id 0x0008.
       */
      val adapter: EnumAdapter<MeasurementUnitEnum> = EnumAdapter(values())
    }
  }

  /**
   * Medium reported by the MeasurementMedium attribute (id 0x0009), with wire values 0 to 2 plus
   * UnknownValue at ULong.MAX_VALUE.
   */
  enum class MeasurementMediumEnum(
    public override val `value`: ULong,
    override val traitId: String = ClusterId(0x42Cu).c(),
    override val typeName: String = "MeasurementMediumEnum",
  ) : ClusterEnum {
    Air(0x00uL),
    Water(0x01uL),
    Soil(0x02uL),
    UnknownValue(ULong.MAX_VALUE),
    ;

    companion object {
      val adapter: EnumAdapter<MeasurementMediumEnum> = EnumAdapter(values())
    }
  }

  /**
   * Feature flags of the cluster, read from and written to FeatureMap (0xFFFC). Each constructor
   * flag defaults to false, so Feature() has all six off. The flags are copied into read-only
   * properties, so an instance never changes after construction.
   */
  class Feature(
    numericMeasurement: Boolean = false,
    levelIndication: Boolean = false,
    mediumLevel: Boolean = false,
    criticalLevel: Boolean = false,
    peakMeasurement: Boolean = false,
    averageMeasurement: Boolean = false,
  ) :
    ClusterBitmap(ClusterId(0x42Cu).c(), "Feature") {
    public val numericMeasurement: Boolean = numericMeasurement

    public val levelIndication: Boolean = levelIndication

    public val mediumLevel: Boolean = mediumLevel

    public val criticalLevel: Boolean = criticalLevel

    public val peakMeasurement: Boolean = peakMeasurement

    public val averageMeasurement: Boolean = averageMeasurement

    /**
     * Returns Bitmap.d applied to the bitmap that Adapter.b builds from this instance's six flags.
     */
    override fun c(): Long = Bitmap.d(Adapter.b(this))

    /**
     * Two Features are equal when all six flags match; nothing else is compared.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Feature) return false
      if (numericMeasurement != other.numericMeasurement) return false
      if (levelIndication != other.levelIndication) return false
      if (mediumLevel != other.mediumLevel) return false
      if (criticalLevel != other.criticalLevel) return false
      if (peakMeasurement != other.peakMeasurement) return false
      if (averageMeasurement != other.averageMeasurement) return false
      return true
    }

    /**
     * Folds the six flags in the same order as equals, so equal instances hash alike.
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

    /**
     * Prints every flag as name=value, for example "Feature(numericMeasurement=true,
     * levelIndication=false, …, averageMeasurement=false)".
     */
    override fun toString(): String {
      return buildString {
        append("Feature").append("(")
        append("numericMeasurement").append('=').append(numericMeasurement).append(", ")
        append("levelIndication").append('=').append(levelIndication).append(", ")
        append("mediumLevel").append('=').append(mediumLevel).append(", ")
        append("criticalLevel").append('=').append(criticalLevel).append(", ")
        append("peakMeasurement").append('=').append(peakMeasurement).append(", ")
        append("averageMeasurement").append('=').append(averageMeasurement)
        append(")")
      }
    }

    /**
     * Ties each flag to one mask: numericMeasurement 0x01, levelIndication 0x02, mediumLevel 0x04,
     * criticalLevel 0x08, peakMeasurement 0x10, averageMeasurement 0x20. b and c must use the same
     * masks for a Feature to survive a round trip. For example, numericMeasurement and
     * peakMeasurement both true pass true with masks 0x01 and 0x10, which together make 0x11.
     */
    companion object Adapter : BitmapAdapter<Feature> {
      override fun b(`value`: Feature): Bitmap {
        val bitmap = MutableBitmap()
        bitmap.c(0x01, `value`.numericMeasurement)
        bitmap.c(0x02, `value`.levelIndication)
        bitmap.c(0x04, `value`.mediumLevel)
        bitmap.c(0x08, `value`.criticalLevel)
        bitmap.c(0x10, `value`.peakMeasurement)
        bitmap.c(0x20, `value`.averageMeasurement)
        return bitmap
      }

      /**
       * Rebuilds a Feature by passing the six mask checks positionally, so the mask order must
       * stay aligned with the constructor parameters.
       */
      override fun c(`value`: Bitmap): Pm1ConcentrationMeasurementTrait.Feature =
          Feature(`value`.a(0x01), `value`.a(0x02), `value`.a(0x04),
              `value`.a(0x08), `value`.a(0x10), `value`.a(0x20))
    }
  }
}
