package com.google.home.internal.impl

import com.google.home.HomeDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A helper [Flow] which filters the given devices [flow] and also
 * specifies the [room] instance to verify.
 *
 * The resulting flow will only emit the subset of devices that are
 * associated with this specific Room.
 */
internal class RoomDevicesFlow(
  private val flow: Flow<Set<HomeDevice>>,
  private val room: RoomImpl,
) : Flow<Set<HomeDevice>> {

    /**
     * Collection entry point when used by async flows.
     *
     * This will collapse the set of all devices into a filtered subset
     * based on whether the device belongs to this room (including being
     * associated with this specific structure).
     */
    override suspend fun collect(collector: FlowCollector<Set<HomeDevice>>) {
        // Each upstream set is filtered and forwarded on the caller's collection, so there is no
        // buffering and one emission per upstream emission.
        flow.collect(
            object : FlowCollector<Set<HomeDevice>> {
                override suspend fun emit(value: Set<HomeDevice>) {
                    // A device matching the room id but under another structure is dropped, as
                    // both ids must match.
                    val filteredDeviceSet =
                        value.filter { device ->
                          // Devices without a structure id or room id are filtered out.
                            device.structureId == room.structureId && device.roomId == room.id
                        }.toSet()

                    // An empty set is still emitted when no device matches, so collectors see the
                    // room become empty rather than keeping the last non-empty set.
                    collector.emit(filteredDeviceSet)
                }
            },
        )
    }
}
