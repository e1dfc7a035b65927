package com.google.home

import kotlinx.coroutines.flow.Flow

/** Represents an object that has a collection of device types. */
public interface HasDeviceTypes {
  /**
   * Checks if the [HasDeviceTypes] has a [DeviceType] associated with the given [DeviceTypeFactory]
   * type.
   *
   * @param T The [DeviceType] type associated with the [DeviceTypeFactory].
   * @param type The [DeviceTypeFactory] to find a matching [DeviceType].
   * @return True if the [HasDeviceTypes] has a corresponding [DeviceType], false otherwise.
   */
  public fun <T : DeviceType> hasDeviceType(type: DeviceTypeFactory<T>): Boolean

  /**
   * Returns a [Flow] of [DeviceType] objects of the specified type.
   *
   * @param T The [DeviceType] type.
   * @param type The [DeviceTypeFactory] for the desired [DeviceType].
   * @return A [Flow] of the [DeviceType] objects.
   */
  public fun <T : DeviceType> devicesOfType(type: DeviceTypeFactory<T>): Flow<T>
}
