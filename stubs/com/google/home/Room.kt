// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** A room of a structure. */
public interface Room : HasId {
  public val name: String
  public val structureId: Id
}
