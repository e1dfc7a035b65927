// Stand-in for a class of the home SDK's Matter serialization that the first commit lacks (no
// registry serves the SDK), written from its callers in com.google.home.matter.
package com.google.home.matter.serialization

/** A cluster's flags type, named by its trait and type; [c] gives its bits. */
public abstract class ClusterBitmap(public val traitId: String, public val typeName: String) {
  public abstract fun c(): Long
}
