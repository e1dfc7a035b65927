// Stand-in for the home SDK's Access Control trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.matter.standard: the structs and commands that they name.
package com.google.home.matter.standard

public object AccessControlTrait {
  public interface Attributes

  public class AccessControlEntryStruct

  public class AccessControlExtensionStruct

  public class AccessControlTargetStruct
}
