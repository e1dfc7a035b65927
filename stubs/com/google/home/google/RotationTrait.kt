// Stand-in for the home SDK's Rotation trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name, and
// the attributes, read through the functions its implementation calls.
package com.google.home.google

public object RotationTrait {
  public interface Attributes {
    public fun clusterRevision(): Short
    public fun attributeList(): List<UInt>
    public fun generatedCommandList(): List<UInt>
    public fun acceptedCommandList(): List<UInt>
    public fun featureMap(): RotationFeature
    public fun degreesRange(): RotationDegreesRange?
    public fun stepDegrees(): Float?
    public fun currentDegrees(): Float?
    public fun targetDegrees(): Float?
  }

  public class RotationFeature

  public class RotationDegreesRange
}
