/*
 * Models a device type that carries one optional standard OnOff trait, built through a private
 * Matter factory that the companion object delegates to. The factory pulls OnOff from the given
 * trait map, feeds the non-null result to the metadata builder and wraps the same lookup in a
 * StandardTraits holder. That holder backs the traits set, so a device lacking OnOff exposes no
 * traits. The holder alone drives hashing, and together with metadata it drives equality.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

public class GoogleMicrophoneDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleMicrophoneDevice> = GoogleMicrophoneDevice

  override val traits: Set<Trait>
    get(): Set<Trait> = setOfNotNull(standardTraits.onOff)

  /**
   * Keeps the OnOff lookup result, which is null when the factory's trait map had no OnOff.
   */
  public class StandardTraits(public val onOff: OnOff?) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is StandardTraits) {
        return false
      }
      if (onOff != other.onOff) return false

      return true
    }

    override fun hashCode(): Int {
      // A missing onOff counts as 0, so the hash becomes 1.
      var result = onOff?.hashCode() ?: 0
      result += 1
      return result
    }

    override fun toString(): String = buildString {
      append("StandardTraits(onOff=")
      append(onOff)
      append(",)")
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base class decides first; only after it agrees are identity, type, holder and metadata
    // checked.
    if (!super.equals(other)) {
      return false
    }
    if (this === other) return true
    if (other !is GoogleMicrophoneDevice) return false

    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Only the holder feeds the hash; metadata is compared in equals but not hashed, which keeps
    // equal devices hashing alike.
    var result = standardTraits.hashCode()
    result += 1
    return result
  }

  override fun toString(): String = buildString {
    append("GoogleMicrophoneDevice(metadata=")
    append(metadata)
    append(",standardTraits=")
    append(standardTraits)
    append("(onOff=")
    append(standardTraits.onOff)
    append(",),)")
  }

  public companion object : DeviceTypeFactory<GoogleMicrophoneDevice>(Factory)

  private object Factory :
    MatterDeviceTypeFactory<GoogleMicrophoneDevice>(
      Id.checkId("home.matter.6006.types.0129"), listOf(OnOff),
    ) {
    override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleMicrophoneDevice {
      // Without OnOff this list is empty, and the metadata builder receives no traits.
      val deviceTraits =
        listOfNotNull(
          traits.findTrait(OnOff),
        )
      val standardTraits =
          StandardTraits(
            traits.findTrait(OnOff),
          )
      return GoogleMicrophoneDevice(
        metadataBuilder(deviceTraits),
        traitProvider,
        eventProvider,
        standardTraits,
      )
    }
  }
}
