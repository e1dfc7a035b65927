// Stand-in for the home SDK's On/Off trait types, which the first commit lacks (no registry serves
// the SDK), written from its callers in com.calverex.smart.google.home: the start-up behaviour enum
// (the Matter On/Off cluster's values) and the attribute writer that sets it and the on time.
package com.google.home.matter.standard

public object OnOffTrait {
  public enum class StartUpOnOffEnum {
    Off,
    On,
    Toggle,
  }

  /** Attribute values to write to the device; holds what is set. */
  public class MutableAttributes {
    public var startUpOnOffValue: StartUpOnOffEnum? = null
      private set

    public var onTimeValue: UShort? = null
      private set

    public fun setStartUpOnOff(value: StartUpOnOffEnum?) {
      startUpOnOffValue = value
    }

    public fun setOnTime(value: UShort?) {
      onTimeValue = value
    }
  }
}
