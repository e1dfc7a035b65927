// Stand-in for the home SDK's Basic Information trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands
// that they name, and the attributes that the trait reads under the short names its callers in
// com.calverex.smart.google.home call (z vendor id, P product id, a0 vendor name, I0 product name,
// v software version, Y its text), with the attribute writer that its implementation names.
package com.google.home.matter.standard

public object BasicInformationTrait {
  public interface Attributes {
    public fun z(): UShort?

    public fun P(): UShort?

    public fun a0(): String?

    public fun I0(): String?

    public fun v(): UInt?

    public fun Y(): String?
  }

  public class CapabilityMinimaStruct

  public class ProductAppearanceStruct

  /** The attribute values to write: the stand-in writes none of them, so none is pending. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      public val adapter: AttributeWriteAdapter<MutableAttributes> = AttributeWriteAdapter(0x0028) { MutableAttributes(NoAttributes) }
    }
  }

  /** A node that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override fun z(): UShort? = null

    override fun P(): UShort? = null

    override fun a0(): String? = null

    override fun I0(): String? = null

    override fun v(): UInt? = null

    override fun Y(): String? = null
  }
}
