// Stand-in for the home SDK's Object Detection trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name.
package com.google.home.google

public object ObjectDetectionTrait {
  public interface Attributes

  public class Object

  public class Objects
}
