/*
 * Returns a new default ParkingLocationTrait.CurrentParkingLocation each time this private
 * function object is invoked.
 */
package com.google.home.google

private object ParkingLocationTraitAttributesAdapterRead1 : Function0<ParkingLocationTrait.CurrentParkingLocation> {
  override fun invoke(): ParkingLocationTrait.CurrentParkingLocation = ParkingLocationTrait.CurrentParkingLocation()
}
