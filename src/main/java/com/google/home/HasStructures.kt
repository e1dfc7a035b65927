package com.google.home

/** Represents an object that has structures. */
public interface HasStructures {
  /** All structures in the [HasStructures]. */
  public val structures: HomeObjectsFlow<Structure>
}
