// Stand-in for the home SDK's Mode Select trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object ModeSelectTrait {
  public interface Attributes

  public class ModeOptionStruct

  public class SemanticTagStruct

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x0050, { MutableAttributes(object : Attributes {}) })
  }
}
