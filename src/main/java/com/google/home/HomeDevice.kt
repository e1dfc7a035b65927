package com.google.home

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.automation.HasCandidates
import kotlinx.coroutines.flow.Flow

/** Access and control a device in the home. */
public interface HomeDevice :
  HasId,
  HasTraits,
  HasDeviceTypes,
  HasConnectivityState,
  HasCandidates {

  /**
   * Observe updates to a trait on the device.
   *
   * @param trait The factory for the trait being observed.
   */
  @ShowFirstParty
  @Deprecated(
    "This API is not deterministic and is being removed shortly.",
    ReplaceWith(
      "type(type: DeviceTypeFactory<out DeviceType>)." +
        "transform {it.trait(trait: TraitFactory<out Trait>)}"
    ),
  )
  /**
   * Emits a new value of the trait each time it changes on this device. Deprecated in favour of
   * reading the trait through a device type flow.
   */
  public fun <T : Trait> observeTrait(trait: TraitFactory<T>): Flow<T>

  /** Name of the device. */
  public val name: String

  /** Name of the room the device is assigned to. */
  public val roomName: String?

  /** Name of the device's manufacturer. */
  public val manufacturerName: String?

  /** Id of the structure the device belongs to; null when it belongs to none. */
  public val structureId: Id?
    get() = null

  /** Id of the room the device is assigned to; null when it is in none. */
  public val roomId: Id?
    get() = null

  // The short names that the app's minified callers use, handing on to the members above.
  public fun d(): String = id.id

  public fun f(): String? = roomName

  public fun h(): String? = manufacturerName

  public fun a(type: DeviceTypeFactory<out DeviceType>): Boolean = hasDeviceType(type)

  public fun supports(type: DeviceTypeFactory<out DeviceType>): Boolean = hasDeviceType(type)
}
