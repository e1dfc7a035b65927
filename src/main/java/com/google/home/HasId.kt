package com.google.home

/** Represents an object that has an ID. */
public interface HasId {
  /** The ID of the object. */
  public val id: Id
}
