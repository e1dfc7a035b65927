// Stand-in for the home SDK's Binding trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object BindingTrait {
  public interface Attributes

  public class TargetStruct

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      public val ADAPTER: AttributeWriteAdapter<MutableAttributes> = AttributeWriteAdapter(0x001E) { MutableAttributes(object : Attributes {}) }
    }
  }
}
