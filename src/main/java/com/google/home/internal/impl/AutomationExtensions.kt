package com.google.home.internal.impl

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.HomeDevice
import com.google.home.HomeException
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.google.PlatformEnumAdapter
import com.google.home.google.PlatformTrait
import com.google.home.google.PlatformTraitFactory
import com.google.home.matter.MatterTrait
import com.google.home.matter.MatterTraitFactory
import com.google.home.matter.serialization.BitmapAdapter
import com.google.home.matter.serialization.EnumAdapter

/** Returns the [BitmapAdapter] registered for the given Matter bitmap type name. */
@Throws(HomeException::class)
internal fun <T : MatterTrait, A> MatterTraitFactory<T, A>.getBitmapAdapter(
  typeName: String,
): BitmapAdapter {
  // A missing type name is reported as an invalid-argument HomeException rather than returned as
  // null, so callers never need a null check.
  return when (val bitmapAdapter = bitmapAdapters[typeName]) {
    null -> throw HomeException.invalidArgument("Unsupported bitmap type name: $typeName")
    else -> bitmapAdapter
  }
}

/** Returns the [EnumAdapter] registered for the given Matter enum type name. */
@Throws(HomeException::class)
internal fun <T : MatterTrait, A> MatterTraitFactory<T, A>.getEnumAdapter(
  typeName: String,
): EnumAdapter {
  // Lookup is an exact match on the type name, so a name that is not registered fails here instead
  // of falling back to a default adapter.
  return when (val enumAdapter = enumAdapters[typeName]) {
    null -> throw HomeException.invalidArgument("Unsupported enum type name: $typeName")
    else -> enumAdapter
  }
}

/** Returns the [PlatformEnumAdapter] registered for the given platform enum type name. */
@Throws(HomeException::class)
internal fun <T : PlatformTrait, A> PlatformTraitFactory<T, A>.getPlatformEnumAdapter(
  typeName: String,
): PlatformEnumAdapter =
  when (val errorEnumAdapter = enumAdapters[typeName]) {
    // Same rule as the Matter lookups: an unregistered platform enum name is an invalid argument,
    // never null.
    null -> throw HomeException.invalidArgument("Unsupported enum type name: $typeName")
    else -> errorEnumAdapter
  }

/**
 * Finds the ID of the component that has the specified trait and is an instance of the specified
 * device type.
 */
internal fun <T : Trait> HomeDevice.findComponentIdForTrait(
  type: DeviceTypeFactory<out DeviceType>?,
  trait: TraitFactory<T>,
): String? =
  (this as HomeDeviceImpl).components
    .firstOrNull { component ->
      (type == null || component.hasDeviceType(type)) && component.hasTrait(trait)
    }
    ?.id

/**
 * Finds the ID of the component that includes the trait associated with the specified [Event] and
 * is an instance of the specified device type.
 */
internal fun <T : Event> HomeDevice.findComponentIdForEvent(
  type: DeviceTypeFactory<out DeviceType>?,
  event: EventFactory<T>,
): String? =
  (this as HomeDeviceImpl).components
    .firstOrNull { component ->
      (type == null || component.hasDeviceType(type)) &&
        component.hasTraitId(event.factory.toTraitId())
    }
    ?.id
