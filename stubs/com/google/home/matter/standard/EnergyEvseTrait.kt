// Stand-in for the home SDK's Energy Evse trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object EnergyEvseTrait {
  public interface Attributes

  public class ChargingTargetScheduleStruct

  public class ChargingTargetStruct

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(base: Attributes) : Attributes by base {
    public companion object {
      public val ADAPTER: AttributeWriteAdapter<MutableAttributes> = AttributeWriteAdapter(0x0099) { MutableAttributes(object : Attributes {}) }
    }
  }
}
