// Stand-in for the home SDK's Color Control trait types, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.calverex.smart.google.home: the direction of a
// hue move (the Matter Color Control cluster's values).
package com.google.home.matter.standard

public object ColorControlTrait {
  public enum class HueDirection {
    ShortestDistance,
    LongestDistance,
    Up,
    Down,
  }
}
