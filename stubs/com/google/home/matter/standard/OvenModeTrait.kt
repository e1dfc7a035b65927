// Stand-in for the home SDK's Oven Mode trait, which the first commit lacks (no registry serves the
// SDK), written from its caller (OvenModeImpl): the attributes of the Matter Oven Mode cluster, its
// feature bitmap and mode option struct, and the attribute writer. The values come from the home
// service, which this program lacks: the writer's adapter writes and reads no fields.
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

public object OvenModeTrait {
  public interface Attributes {
    public val supportedModes: List<ModeOptionStruct>?
    public val currentMode: UByte?
    public val startUpMode: UByte?
    public val onMode: UByte?
    public val featureMap: Feature
    public val clusterRevision: Short
    public val attributeList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val generatedCommandList: List<UInt>
  }

  /** The cluster's features: the On/Off dependency (bit 0). */
  public data class Feature(public val onOff: Boolean = false)

  public data class ModeTagStruct(public val mfgCode: UShort? = null, public val value: UShort = 0u)

  public data class ModeOptionStruct(
    public val label: String = "",
    public val mode: UByte = 0u,
    public val modeTags: List<ModeTagStruct> = emptyList(),
  )

  /** A copy of the current attributes to change and write back. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes =
        throw UnsupportedOperationException("No oven mode attributes to read")

      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        // No attribute is settable here, so there is no field to write.
      }
    }
  }
}
