package com.google.home

/**
 * A DeviceTypeFactory is responsible for creating instances of devices of a specific type.
 *
 * @param T the device type
 */
public open class DeviceTypeFactory<T : DeviceType> internal constructor(factory: InternalDeviceTypeFactory<T>) :
  TypeFactory<T>(factory) {
  /**
   * This exposes the same factory that was passed to the TypeFactory base. FactoryRegistry keys
   * device types by its typeId.
   */
  public open val internalFactory: InternalDeviceTypeFactory<T> = factory

  /** The short name that the app's minified callers use for [internalFactory]. */
  public fun a(): InternalDeviceTypeFactory<T> = internalFactory
}
