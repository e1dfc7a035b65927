// Stand-in for the home SDK's User Label trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object UserLabelTrait {
  public interface Attributes

  public class LabelStruct

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      public val adapter: AttributeWriteAdapter<MutableAttributes> = AttributeWriteAdapter(0x0041) { MutableAttributes(object : Attributes {}) }
    }
  }
}
