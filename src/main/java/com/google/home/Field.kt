package com.google.home

/**
 * Interface for field descriptors.
 *
 * Allows reflective access to field's descriptor, tag and type.
 */
public interface Field {
  public val descriptor: Descriptor
  public val tag: UInt
  public val typeEnum: Type
  /**
   * typeName goes with typeEnum as this field's type.
   */
  public val typeName: String
}
