// Stand-in for the home SDK's Laundry Dryer Controls trait, which the first commit lacks (no registry
// serves the SDK), written from its caller in com.google.home.matter.standard: the attributes and
// the attribute writer that its implementation names.
package com.google.home.matter.standard

public object LaundryDryerControlsTrait {
  public interface Attributes

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      public val adapter: AttributeWriteAdapter<MutableAttributes> = AttributeWriteAdapter(0x004A) { MutableAttributes(object : Attributes {}) }
    }
  }
}
