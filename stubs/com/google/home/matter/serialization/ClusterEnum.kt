// Stand-in for a class of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/** An enum of a Matter cluster: its wire value and the trait and type that it belongs to. */
public interface ClusterEnum {
  public val value: ULong
  public val traitId: String
  public val typeName: String
}
