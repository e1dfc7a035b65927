// Stand-in for the home SDK's Extended Thermostat trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name,
// and the attributes that its implementation reads (types after the Matter Thermostat cluster's:
// temperatures in hundredths of a degree, modes as their enum8 values, times in epoch seconds).
// None is settable, so the writer has no field to write.
package com.google.home.google

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

public object ExtendedThermostatTrait {
  public class Preset

  public class PresetSynonyms

  public interface Attributes {
    public val extendedSetpointChangeSource: UByte?
    public val presets: List<Preset>?
    public val occupiedCoolingSetpoint: Short?
    public val occupiedHeatingSetpoint: Short?
    public val systemMode: UByte?
    public val presetTypeNames: List<PresetSynonyms>?
    public val presetUpdateTime: ULong?
    public val clusterRevision: UShort
    public val scheduleTypeNames: List<String>?
    public val attributeList: List<UInt>
    public val runningMode: UByte?
    public val holdTimeout: UShort?
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
    public val scheduleUpdateTime: ULong?
    public val features: UInt
    public val timezone: String?
    public val localTemperature: Short?
    public val minHeatSetpointLimit: Short?
    public val presetCount: UByte?
    public val activeScheduleHandle: String?
    public val maxHeatSetpointLimit: Short?
    public val supportedModes: List<UByte>?
  }

  /** A copy of the current attributes to change and write back. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(NoAttributes)

      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        // No attribute is settable here, so there is no field to write.
      }
    }
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val extendedSetpointChangeSource: UByte? = null
    override val presets: List<Preset>? = null
    override val occupiedCoolingSetpoint: Short? = null
    override val occupiedHeatingSetpoint: Short? = null
    override val systemMode: UByte? = null
    override val presetTypeNames: List<PresetSynonyms>? = null
    override val presetUpdateTime: ULong? = null
    override val clusterRevision: UShort = 0u
    override val scheduleTypeNames: List<String>? = null
    override val attributeList: List<UInt> = emptyList()
    override val runningMode: UByte? = null
    override val holdTimeout: UShort? = null
    override val generatedCommandList: List<UInt> = emptyList()
    override val acceptedCommandList: List<UInt> = emptyList()
    override val scheduleUpdateTime: ULong? = null
    override val features: UInt = 0u
    override val timezone: String? = null
    override val localTemperature: Short? = null
    override val minHeatSetpointLimit: Short? = null
    override val presetCount: UByte? = null
    override val activeScheduleHandle: String? = null
    override val maxHeatSetpointLimit: Short? = null
    override val supportedModes: List<UByte>? = null
  }
}
