package com.google.home.matter.standard

import com.google.home.matter.serialization.Bitmap
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.ClusterBitmap
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.MutableBitmap
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId
import com.google.home.matter.serialization.a

/**
 * Attributes for pressure measurement.
 */
public object PressureMeasurementTrait {

  /**
   * The [Feature]s this trait supports, encoded as bit flags.
   */
  public class Feature(
    public val extended: Boolean = false,
  ) : ClusterBitmap(
    ClusterId(1027u).c(),
    "Feature"
  ) {
    // Raw bit value of this feature set.
    override fun c(): Long = Bitmap.b.d(Adapter.b(this))

    /**
     * Equality and the hash depend on extended alone, which matches the single bit this class
     * encodes.
     */
    override fun equals(other: Any?): Boolean = other is Feature &&
        this.extended == other.extended

    override fun hashCode(): Int = extended.hashCode()

    override fun toString(): String = "Feature(extended=$extended)"

    public companion object Adapter : BitmapAdapter<Feature> {

      /**
       * Bit 1 carries extended. No other bit is set, so an empty Feature maps to an empty bitmap.
       */
      override fun b(value: Feature): Bitmap = MutableBitmap().apply {
        c(1L, value.extended)
      }

      /**
       * Only bit 1 is examined on decode. Any other bits in the incoming bitmap are dropped, so a
       * round trip keeps extended and nothing else.
       */
      override fun c(value: Bitmap): Feature = Feature(
          extended = value.a(1L),
      )
    }
  }

  /**
   * Default implementation of [Attributes].
   * @property measuredValue See [Attributes.measuredValue] for documentation.
   * @property minMeasuredValue See [Attributes.minMeasuredValue] for documentation.
   * @property maxMeasuredValue See [Attributes.maxMeasuredValue] for documentation.
   * @property tolerance See [Attributes.tolerance] for documentation.
   * @property scaledValue See [Attributes.scaledValue] for documentation.
   * @property minScaledValue See [Attributes.minScaledValue] for documentation.
   * @property maxScaledValue See [Attributes.maxScaledValue] for documentation.
   * @property scaledTolerance See [Attributes.scaledTolerance] for documentation.
   * @property scale See [Attributes.scale] for documentation.
   * @property generatedCommandList See [Attributes.generatedCommandList] for documentation.
   * @property acceptedCommandList See [Attributes.acceptedCommandList] for documentation.
   * @property attributeList See [Attributes.attributeList] for documentation.
   * @property featureMap See [Attributes.featureMap] for documentation.
   * @property clusterRevision See [Attributes.clusterRevision] for documentation.
   */
  public open class AttributesImpl(
    override val measuredValue: Short?,
    override val minMeasuredValue: Short?,
    override val maxMeasuredValue: Short?,
    override val tolerance: UShort?,
    override val scaledValue: Short?,
    override val minScaledValue: Short?,
    override val maxScaledValue: Short?,
    override val scaledTolerance: UShort?,
    override val scale: Byte?,
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: Feature,
    override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Returns early when other is the same instance.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Attributes) {
        return false
      }
      // Signed fields are compared as Int. Other may be any Attributes implementation, so equality
      // is defined by value and not by concrete class. A null matches only a null.
      if (measuredValue?.toInt() != other.measuredValue?.toInt()) {
        return false
      }
      if (minMeasuredValue?.toInt() != other.minMeasuredValue?.toInt()) {
        return false
      }
      if (maxMeasuredValue?.toInt() != other.maxMeasuredValue?.toInt()) {
        return false
      }
      if (tolerance != other.tolerance) {
        return false
      }
      if (scaledValue?.toInt() != other.scaledValue?.toInt()) {
        return false
      }
      if (minScaledValue?.toInt() != other.minScaledValue?.toInt()) {
        return false
      }
      if (maxScaledValue?.toInt() != other.maxScaledValue?.toInt()) {
        return false
      }
      if (scaledTolerance != other.scaledTolerance) {
        return false
      }
      if (scale?.toInt() != other.scale?.toInt()) {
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
     * Combines the fields in the same order and with the same set of fields as equals, so two
     * equal values hash alike. A null field adds 0 to the hash. Example: if every nullable is
     * null, the hash depends only on the lists, featureMap and clusterRevision.
     */
    override fun hashCode(): Int {
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (tolerance?.hashCode() ?: 0)
      result = 31 * result + (scaledValue?.hashCode() ?: 0)
      result = 31 * result + (minScaledValue?.hashCode() ?: 0)
      result = 31 * result + (maxScaledValue?.hashCode() ?: 0)
      result = 31 * result + (scaledTolerance?.hashCode() ?: 0)
      result = 31 * result + (scale?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * The label reads PressureMeasurement, not AttributesImpl, so the text output stays the same
     * for subclasses of this open class.
     */
    override fun toString(): String =
        "PressureMeasurement(measuredValue=$measuredValue" +
            ", minMeasuredValue=$minMeasuredValue" +
            ", maxMeasuredValue=$maxMeasuredValue" +
            ", tolerance=$tolerance" +
            ", scaledValue=$scaledValue" +
            ", minScaledValue=$minScaledValue" +
            ", maxScaledValue=$maxScaledValue" +
            ", scaledTolerance=$scaledTolerance" +
            ", scale=$scale" +
            ", generatedCommandList=$generatedCommandList" +
            ", acceptedCommandList=$acceptedCommandList" +
            ", attributeList=$attributeList" +
            ", featureMap=$featureMap" +
            ", clusterRevision=$clusterRevision)"

    public companion object {
      /**
       * Holds a reference to the shared Attributes.Adapter. Nothing shown reads it.
       */
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  /**
   * @property measuredValue The pressure reading as reported by the sensor.
   * @property minMeasuredValue The minimum value of [measuredValue] that can be measured.
   * @property maxMeasuredValue The maximum value of [measuredValue] that can be measured.
   * @property tolerance The magnitude of the possible error associated with [measuredValue].
   * @property scaledValue The scaled pressure reading.
   * @property minScaledValue The minimum value of [scaledValue] that can be measured.
   * @property maxScaledValue The maximum value of [scaledValue] that can be measured.
   * @property scaledTolerance The magnitude of the possible error associated with [scaledValue].
   * @property scale The scale applied to the scaled values.
   * @property generatedCommandList The commands this trait generates.
   * @property acceptedCommandList The commands this trait accepts.
   * @property attributeList The ids of the attributes present in this trait.
   * @property featureMap The features this trait supports.
   * @property clusterRevision The revision of the cluster specification this trait conforms to.
   */
  public interface Attributes {
    /**
     * Every member except the last five is nullable, and null means the attribute was absent or
     * had no value. The last five are always supplied by the adapter.
     */
    public val measuredValue: Short?
    public val minMeasuredValue: Short?
    public val maxMeasuredValue: Short?
    public val tolerance: UShort?
    public val scaledValue: Short?
    public val minScaledValue: Short?
    public val maxScaledValue: Short?
    public val scaledTolerance: UShort?
    public val scale: Byte?
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val attributeList: List<UInt>
    public val featureMap: Feature
    public val clusterRevision: UShort

    public companion object Adapter : StructAdapter<Attributes> {
      /**
       * Reads are done in ascending id order, from 0 to 3, then 16 to 20, then 65528 and up. Each
       * id that is found is appended as it is read, so the resulting attributeList comes out
       * sorted in that same order.
       */
      override fun read(reader: ClusterPayloadReader): Attributes = with(reader.setClusterTags(clusterId)) {
        val payload = reader.readPayload()
        // Collects the ids of the attributes present in the payload.
        val list = mutableListOf<UInt>()
        val measuredValue = payload.shortReader.getOptionalNullable(0, "MeasuredValue")
        if (measuredValue.isPresent()) {
          list.add(0u)
        }
        val minMeasuredValue = payload.shortReader.getOptionalNullable(1, "MinMeasuredValue")
        if (minMeasuredValue.isPresent()) {
          list.add(1u)
        }
        val maxMeasuredValue = payload.shortReader.getOptionalNullable(2, "MaxMeasuredValue")
        if (maxMeasuredValue.isPresent()) {
          list.add(2u)
        }
        val tolerance = payload.uShortReader.getOptionalNullable(3, "Tolerance")
        // Tolerance, ScaledTolerance and Scale are listed only when they are present and also
        // non-null. The signed readings are listed when merely present, so for them a null that is
        // present still counts.
        if (tolerance.c() && tolerance.value != null) {
          list.add(3u)
        }
        val scaledValue = payload.shortReader.getOptionalNullable(16, "ScaledValue")
        if (scaledValue.isPresent()) {
          list.add(16u)
        }
        val minScaledValue = payload.shortReader.getOptionalNullable(17, "MinScaledValue")
        if (minScaledValue.isPresent()) {
          list.add(17u)
        }
        val maxScaledValue = payload.shortReader.getOptionalNullable(18, "MaxScaledValue")
        if (maxScaledValue.isPresent()) {
          list.add(18u)
        }
        val scaledTolerance = payload.uShortReader.getOptionalNullable(19, "ScaledTolerance")
        if (scaledTolerance.c() && scaledTolerance.value != null) {
          list.add(19u)
        }
        val scale = payload.byteReader.getOptionalNullable(20, "Scale")
        if (scale.c() && scale.value != null) {
          list.add(20u)
        }
        // The command lists, feature map and revision are read with d()/b() rather than i(), and
        // their ids are always added to the list. These five entries are therefore present in
        // every decoded value.
        val generatedCommandList = payload.uIntReader.getList(65528, "GeneratedCommandList")
        list.add(65528u)
        val acceptedCommandList = payload.uIntReader.getList(65529, "AcceptedCommandList")
        list.add(65529u)
        // Id 65531 is listed although the payload holds no value under it, because it is the
        // attribute list itself. It is always reported as present, whatever the payload carries.
        list.add(65531u)
        val featureMap = payload.g(Feature.Adapter).b(65532, "FeatureMap")
        list.add(65532u)
        val clusterRevision = payload.uShortReader.getRequired(65533, "ClusterRevision")
        list.add(65533u)
        // attributeList is the list built up above. Whatever list the payload may carry under
        // 65531 is never read.
        AttributesImpl(
            measuredValue = measuredValue.orNull(),
            minMeasuredValue = minMeasuredValue.orNull(),
            maxMeasuredValue = maxMeasuredValue.orNull(),
            tolerance = tolerance.a(),
            scaledValue = scaledValue.orNull(),
            minScaledValue = minScaledValue.orNull(),
            maxScaledValue = maxScaledValue.orNull(),
            scaledTolerance = scaledTolerance.a(),
            scale = scale.a(),
            generatedCommandList = generatedCommandList,
            acceptedCommandList = acceptedCommandList,
            attributeList = list,
            featureMap = featureMap,
            clusterRevision = clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        // When Y0() is true, only ids found in attributeList are written. When it is false, every
        // optional attribute is written, null or not. Dropping an id from attributeList therefore
        // drops that attribute from the first kind of write only.
        if (!writer.hasData() || value.attributeList.contains(0u)) {
          writer.shortWriter().writeValue(0, value.measuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(1u)) {
          writer.shortWriter().writeValue(1, value.minMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(2u)) {
          writer.shortWriter().writeValue(2, value.maxMeasuredValue)
        }
        if (!writer.hasData() || value.attributeList.contains(3u)) {
          writer.ushortWriter().writeValue(3, value.tolerance)
        }
        if (!writer.hasData() || value.attributeList.contains(16u)) {
          writer.shortWriter().writeValue(16, value.scaledValue)
        }
        if (!writer.hasData() || value.attributeList.contains(17u)) {
          writer.shortWriter().writeValue(17, value.minScaledValue)
        }
        if (!writer.hasData() || value.attributeList.contains(18u)) {
          writer.shortWriter().writeValue(18, value.maxScaledValue)
        }
        if (!writer.hasData() || value.attributeList.contains(19u)) {
          writer.ushortWriter().writeValue(19, value.scaledTolerance)
        }
        if (!writer.hasData() || value.attributeList.contains(20u)) {
          writer.byteWriter().writeValue(20, value.scale)
        }
        // The command lists, attribute list, feature map and revision are written unconditionally,
        // in the same order as the reader reads them.
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.bitmapWriter(Feature.Adapter).writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  /**
   * Cluster id 1027 must match the id passed to Feature's ClusterBitmap, so that the feature
   * bitmap is attributed to this cluster.
   */
  public val clusterId: ClusterId = ClusterId(1027u, "PressureMeasurement")
}
