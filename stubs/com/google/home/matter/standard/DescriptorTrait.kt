// Stand-in for the home SDK's Descriptor trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object DescriptorTrait {
  public interface Attributes

  public class DeviceTypeStruct

  public class SemanticTagStruct
}
