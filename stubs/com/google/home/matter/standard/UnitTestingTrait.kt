// Stand-in for the home SDK's Unit Testing trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object UnitTestingTrait {
  public interface Attributes

  public class SimpleStruct

  public enum class SimpleEnum

  public object TestComplexNullableOptionalRequestCommand {
    public interface OptionalArgs
  }

  public object TestNullableOptionalRequestCommand {
    public interface OptionalArgs
  }

  public object TestSimpleOptionalArgumentRequestCommand {
    public interface OptionalArgs
  }

  /** The attribute values to write: the stand-in names no attributes, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      public val adapter: AttributeWriteAdapter<MutableAttributes> = AttributeWriteAdapter(0xFFF1FC05.toInt()) { MutableAttributes(object : Attributes {}) }
    }
  }
}
