// Stand-in for the home SDK's Parking Location trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object ParkingLocationTrait {
  public interface Attributes

  public class CurrentParkingLocation
}
