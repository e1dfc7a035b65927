/*
 * Models a screen device type whose only trait is the standard Matter OnOff trait, kept in a
 * StandardTraits holder rather than a Google-specific one. The private Factory is registered with
 * a Matter device type id and the OnOff factory, and it builds instances from a map of resolved
 * traits. The companion object exposes that factory. The holder supplies the traits set and takes
 * part in equality, hashing and the string form.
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

public class GoogleScreenDevice(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  private val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  public override val factory: DeviceTypeFactory<GoogleScreenDevice> = GoogleScreenDevice

  /**
   * This set holds OnOff when it is present and is empty otherwise.
   */
  public override val traits: Set<Trait>
    get() = setOfNotNull(standardTraits.onOff)

  public override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) return false
    return when {
      this === other -> true
      other !is GoogleScreenDevice -> false
      else -> when {
        // This is reached only after DeviceType.equals and the type check pass, and both the
        // holder and the metadata must match.
        standardTraits != other.standardTraits -> false
        other.metadata != metadata -> false
        else -> true
      }
    }
  }

  /**
   * Metadata is ignored, so screens that differ only in metadata share a hash. With no OnOff the
   * hash is 1 + (1 + 0) = 2.
   */
  public override fun hashCode(): Int = 1 + standardTraits.hashCode()

  public override fun toString(): String = "GoogleScreenDevice(metadata=$metadata,standardTraits=$standardTraits(onOff=${standardTraits.onOff},),)"

  /**
   * Associates the Google Screen DeviceType with a set of standard traits. This DeviceType
   * can be instantiated using this class.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleScreenDevice>(
    Id("home.matter.6006.types.013a"),
    listOf(
      OnOff,
    ),
  ) {
    public override fun createDeviceType(
      traits: Map<TraitFactory<*>, Trait>,
      metadataBuilder: (List<Trait>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleScreenDevice {
      // If OnOff is absent, metadataBuilder receives an empty list and the holder stores null.
      val traitList = listOfNotNull(
        traits.findTrait(OnOff),
      )

      val standardTraits = StandardTraits(
        onOff = traits.findTrait(OnOff),
      )

      return GoogleScreenDevice(
        metadataBuilder(traitList),
        traitProvider,
        eventProvider,
        standardTraits,
      )
    }
  }

  public class StandardTraits(public val onOff: OnOff?) {
    public override fun equals(other: Any?): Boolean = when {
      this === other -> true
      other !is StandardTraits -> false
      else -> when {
        onOff != other.onOff -> false
        else -> true
      }
    }

    public override fun hashCode(): Int = 1 + onOff.hashCode()

    public override fun toString(): String = "StandardTraits(onOff=$onOff,)"
  }

  public companion object : DeviceTypeFactory<GoogleScreenDevice>(Factory)
}
