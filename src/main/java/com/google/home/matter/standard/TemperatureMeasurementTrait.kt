/*
 * Converts the temperature measurement cluster's attribute payload to and from the Attributes
 * interface, with AttributesImpl as the value class that read returns. read tags the reader with
 * the cluster and pulls each attribute by its id. It then rebuilds attributeList from the ids it
 * found, instead of reading that list from the payload. write writes the cluster id, then emits
 * the four optional attributes behind a hasData/attributeList check and the global ones every
 * time. The private ATTRIBUTE_ constants are the wire ids both directions share, so a changed id
 * must match on both sides.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

public object TemperatureMeasurementTrait {
  /**
   * Cluster identity that read uses to tag the reader and that write emits before any attribute.
   */
  public val clusterId: ClusterId =
    ClusterId(
      id = 0x0402U,
      clusterName = "TemperatureMeasurement",
    )

  /**
   * Nullable members are optional attributes that may be missing from a payload; the list and
   * scalar members always hold a value after read.
   */
  public interface Attributes {
    public val measuredValue: Short?

    public val minMeasuredValue: Short?

    public val maxMeasuredValue: Short?

    public val tolerance: UShort?

    public val generatedCommandList: List<UInt>

    public val acceptedCommandList: List<UInt>

    // Ids of the attributes present in this value; read builds it itself, and write consults it to
    // decide which optional attributes to emit.
    public val attributeList: List<UInt>

    public val featureMap: UInt

    public val clusterRevision: UShort

    public companion object Adapter : StructAdapter<Attributes> {
      /**
       * Attributes are read in ascending id order, so presentAttributes ends up sorted. For
       * example, a payload holding only MeasuredValue yields attributeList [0x0000, 0xFFF8,
       * 0xFFF9, 0xFFFB, 0xFFFC, 0xFFFD]. What happens when FeatureMap or ClusterRevision is
       * missing is left to getRequired.
       */
      public override fun read(reader: ClusterPayloadReader): Attributes {
        reader.setClusterTags(clusterId)

        val clusterPayload = reader.readPayload()

        // Ids of the attributes found in the payload
        val presentAttributes = mutableListOf<UInt>()

        val measuredValueReadResult =
          clusterPayload.shortReader.getOptional(ATTRIBUTE_MEASURED_VALUE.toInt(), "MeasuredValue")
        if (measuredValueReadResult.isPresent()) { presentAttributes.add(ATTRIBUTE_MEASURED_VALUE) }
        val measuredValue = measuredValueReadResult.orNull()

        val minMeasuredValueReadResult =
          clusterPayload.shortReader.getOptional(ATTRIBUTE_MIN_MEASURED_VALUE.toInt(), "MinMeasuredValue")
        if (minMeasuredValueReadResult.isPresent()) { presentAttributes.add(ATTRIBUTE_MIN_MEASURED_VALUE) }
        val minMeasuredValue = minMeasuredValueReadResult.orNull()

        val maxMeasuredValueReadResult =
          clusterPayload.shortReader.getOptional(ATTRIBUTE_MAX_MEASURED_VALUE.toInt(), "MaxMeasuredValue")
        if (maxMeasuredValueReadResult.isPresent()) { presentAttributes.add(ATTRIBUTE_MAX_MEASURED_VALUE) }
        val maxMeasuredValue = maxMeasuredValueReadResult.orNull()

        val toleranceReadResult =
          clusterPayload.uShortReader.getOptional(ATTRIBUTE_TOLERANCE.toInt(), "Tolerance")
        // Unlike the three short attributes above, Tolerance is listed only when it is present and
        // its value is non-null. A null Tolerance therefore drops out of attributeList, and write
        // later skips it whenever the writer has data.
        if (toleranceReadResult.isPresent() && toleranceReadResult.value != null) { presentAttributes.add(ATTRIBUTE_TOLERANCE) }
        val tolerance = toleranceReadResult.orNull()

        val generatedCommandList =
          clusterPayload.uIntReader.getList(ATTRIBUTE_GENERATED_COMMAND_LIST.toInt(), "GeneratedCommandList")
        // The command lists are recorded as present no matter what getList found in the payload.
        presentAttributes.add(ATTRIBUTE_GENERATED_COMMAND_LIST)

        val acceptedCommandList =
          clusterPayload.uIntReader.getList(ATTRIBUTE_ACCEPTED_COMMAND_LIST.toInt(), "AcceptedCommandList")
        presentAttributes.add(ATTRIBUTE_ACCEPTED_COMMAND_LIST)

        // AttributeList is never read from the payload; its own id is added so that the rebuilt
        // list names itself.
        presentAttributes.add(ATTRIBUTE_ATTRIBUTE_LIST)

        val featureMap =
          clusterPayload.uIntReader.getRequired(ATTRIBUTE_FEATURE_MAP.toInt(), "FeatureMap")
        presentAttributes.add(ATTRIBUTE_FEATURE_MAP)

        val clusterRevision =
          clusterPayload.uShortReader.getRequired(ATTRIBUTE_CLUSTER_REVISION.toInt(), "ClusterRevision")
        presentAttributes.add(ATTRIBUTE_CLUSTER_REVISION)

        return AttributesImpl(
          measuredValue = measuredValue,
          minMeasuredValue = minMeasuredValue,
          maxMeasuredValue = maxMeasuredValue,
          tolerance = tolerance,
          generatedCommandList = generatedCommandList,
          acceptedCommandList = acceptedCommandList,
          attributeList = presentAttributes,
          featureMap = featureMap,
          clusterRevision = clusterRevision
        )
      }

      /**
       * Optional attributes are gated. When writer.hasData() is false, they are written even if
       * they are null or unlisted; otherwise only ids found in value.attributeList are written.
       * The command lists, attributeList, featureMap and clusterRevision are written on every
       * call.
       */
      public override fun write(writer: ClusterPayloadWriter, `value`: Attributes) {
        writer.writeClusterId(clusterId)

        if (!writer.hasData() || value.attributeList.contains(ATTRIBUTE_MEASURED_VALUE)) {
          writer.shortWriter().writeValue(ATTRIBUTE_MEASURED_VALUE.toInt(), value.measuredValue)
        }

        if (!writer.hasData() || value.attributeList.contains(ATTRIBUTE_MIN_MEASURED_VALUE)) {
          writer.shortWriter().writeValue(ATTRIBUTE_MIN_MEASURED_VALUE.toInt(), value.minMeasuredValue)
        }

        if (!writer.hasData() || value.attributeList.contains(ATTRIBUTE_MAX_MEASURED_VALUE)) {
          writer.shortWriter().writeValue(ATTRIBUTE_MAX_MEASURED_VALUE.toInt(), value.maxMeasuredValue)
        }

        if (!writer.hasData() || value.attributeList.contains(ATTRIBUTE_TOLERANCE)) {
          writer.ushortWriter().writeValue(ATTRIBUTE_TOLERANCE.toInt(), value.tolerance)
        }
        // The global attributes follow in ascending id order after the optional ones.
        writer.uintWriter().writeList(ATTRIBUTE_GENERATED_COMMAND_LIST.toInt(), value.generatedCommandList)

        writer.uintWriter().writeList(ATTRIBUTE_ACCEPTED_COMMAND_LIST.toInt(), value.acceptedCommandList)
        writer.uintWriter().writeList(ATTRIBUTE_ATTRIBUTE_LIST.toInt(), value.attributeList)

        writer.uintWriter().writeValue(ATTRIBUTE_FEATURE_MAP.toInt(), value.featureMap)

        writer.ushortWriter().writeValue(ATTRIBUTE_CLUSTER_REVISION.toInt(), value.clusterRevision)
      }

      /**
       * Ids 0x0000 to 0x0003 are the four optional attributes; read and write treat every id from
       * 0xFFF8 upward as always present.
       */
      private const val ATTRIBUTE_MEASURED_VALUE: UInt = 0x0000U

      private const val ATTRIBUTE_MIN_MEASURED_VALUE: UInt = 0x0001U

      private const val ATTRIBUTE_MAX_MEASURED_VALUE: UInt = 0x0002U

      private const val ATTRIBUTE_TOLERANCE: UInt = 0x0003U

      private const val ATTRIBUTE_GENERATED_COMMAND_LIST: UInt = 0xFFF8U

      private const val ATTRIBUTE_ACCEPTED_COMMAND_LIST: UInt = 0xFFF9U

      private const val ATTRIBUTE_ATTRIBUTE_LIST: UInt = 0xFFFBU

      private const val ATTRIBUTE_FEATURE_MAP: UInt = 0xFFFCU

      private const val ATTRIBUTE_CLUSTER_REVISION: UInt = 0xFFFDU
    }
  }

  /**
   * Value holder that read returns; equals, hashCode and toString cover all nine fields.
   */
  public open class AttributesImpl(
    public override val measuredValue: Short?,
    public override val minMeasuredValue: Short?,
    public override val maxMeasuredValue: Short?,
    public override val tolerance: UShort?,
    public override val generatedCommandList: List<UInt>,
    public override val acceptedCommandList: List<UInt>,
    public override val attributeList: List<UInt>,
    public override val featureMap: UInt,
    public override val clusterRevision: UShort,
  ) : Attributes {
    public companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Any Attributes implementation can compare equal, not only AttributesImpl, provided every
      // field matches.
      if (other !is Attributes) return false
      if (measuredValue != other.measuredValue) return false
      if (minMeasuredValue != other.minMeasuredValue) return false
      if (maxMeasuredValue != other.maxMeasuredValue) return false
      if (tolerance != other.tolerance) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      if (clusterRevision != other.clusterRevision) return false

      return true
    }

    override fun hashCode(): Int {
      // Folds the fields with a multiplier of 31 in declaration order, counting nulls as 0; for
      // example, a null measuredValue turns 1 into 31 before the next field is added.
      var result = 1
      result = 31 * result + (measuredValue?.hashCode() ?: 0)
      result = 31 * result + (minMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (maxMeasuredValue?.hashCode() ?: 0)
      result = 31 * result + (tolerance?.hashCode() ?: 0)
      result = 31 * result + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    /**
     * Prints the fields in declaration order after the cluster name, with null values shown as
     * "null".
     */
    override fun toString(): String {
      return buildString {
        append("TemperatureMeasurement")
        append("(measuredValue=")
        append(measuredValue)
        append(", minMeasuredValue=")
        append(minMeasuredValue)
        append(", maxMeasuredValue=")
        append(maxMeasuredValue)
        append(", tolerance=")
        append(tolerance)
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
        append(')')
      }
    }
  }
}
