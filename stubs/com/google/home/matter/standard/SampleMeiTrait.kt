// Stand-in for the home SDK's Sample MEI trait, which the first commit lacks (no registry
// serves the SDK), written from its caller in com.google.home.matter.standard: the attributes and
// the attribute writer that its implementation names.
package com.google.home.matter.standard

public object SampleMeiTrait {
  public interface Attributes

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0xFFF1FC20.toInt(), { MutableAttributes(object : Attributes {}) })
  }
}
