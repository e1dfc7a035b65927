// Stand-in for the home SDK's Device Energy Management Mode trait, which the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.standard: the structs,
// the attributes and the attribute writer that they name.
package com.google.home.matter.standard

public object DeviceEnergyManagementModeTrait {
  public interface Attributes

  public class ModeOptionStruct

  public class ModeTagStruct

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x009F, { MutableAttributes(object : Attributes {}) })
  }
}
