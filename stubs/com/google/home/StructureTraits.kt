// Stand-in for a home SDK function that the first commit lacks (no registry serves the SDK), written
// from its caller (DeviceAndRoomManagementCommandsKt): `observeTrait` is the structure's `trait`.
@file:JvmName("StructureTraits")

package com.google.home

import kotlinx.coroutines.flow.Flow

public fun <T : Trait> Structure.observeTrait(trait: TraitFactory<T>): Flow<T> = trait(trait)
