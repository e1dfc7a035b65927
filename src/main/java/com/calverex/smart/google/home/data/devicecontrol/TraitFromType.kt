/*
 * Turns the parts of a device that match one device type into a flow of one trait, and
 * distinctUntilChanged drops consecutive duplicates. The second overload only delegates, and its
 * JVM name differs because both functions would compile to the same static signature.
 */
package com.calverex.smart.google.home.data.devicecontrol

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HomeDevice
import com.google.home.Trait
import com.google.home.TraitFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform

internal fun <T : Trait> HomeDevice.traitFromType(
    trait: TraitFactory<T>,
    type: DeviceTypeFactory<out DeviceType>,
): Flow<T> = devicesOfType(type)
    .transform {
        val traitflow = it.getTrait(trait)
        // Elements without the trait are skipped, so the flow never emits null.
        if (traitflow != null) emit(traitflow)
    }
    .distinctUntilChanged()

/** The same flow, with the device passed first. */
@JvmName("traitFromDeviceType")
internal fun <T : Trait> traitFromType(
    device: HomeDevice,
    trait: TraitFactory<T>,
    type: DeviceTypeFactory<out DeviceType>,
): Flow<T> = device.traitFromType(trait, type)
