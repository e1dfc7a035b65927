package com.google.home

/** Represents an object that has devices. */
public interface HasHomeDevices {
  /** A [HomeObjectsFlow] of [HomeDevice] objects in the [HasHomeDevices]. */
  public val devices: HomeObjectsFlow<HomeDevice>
}
