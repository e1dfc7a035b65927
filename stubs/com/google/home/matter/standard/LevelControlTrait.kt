// Stand-in for the home SDK's Level Control trait types, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.calverex.smart.google.home: the command options
// bitmap and the attribute writer of the transition times.
package com.google.home.matter.standard

public object LevelControlTrait {
  /** The Matter Level Control cluster's options: execute while off, couple colour temperature. */
  public class OptionsBitmap(
    public val executeIfOff: Boolean = false,
    public val coupleColorTempToLevel: Boolean = false,
  ) {
    override fun equals(other: Any?): Boolean =
      other is OptionsBitmap && executeIfOff == other.executeIfOff &&
        coupleColorTempToLevel == other.coupleColorTempToLevel

    override fun hashCode(): Int = (if (executeIfOff) 1 else 0) + (if (coupleColorTempToLevel) 2 else 0)
  }

  /** Attribute values to write to the device; holds what is set. */
  public class MutableAttributes {
    public var onTransitionTimeValue: UShort? = null
      private set

    public var offTransitionTimeValue: UShort? = null
      private set

    public fun setOnTransitionTime(value: UShort?) {
      onTransitionTimeValue = value
    }

    public fun setOffTransitionTime(value: UShort?) {
      offTransitionTimeValue = value
    }
  }
}
