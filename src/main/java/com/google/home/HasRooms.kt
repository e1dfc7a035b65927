package com.google.home

/** Represents an object that has rooms. */
public interface HasRooms {
  /** All rooms in the [HasRooms]. */
  public val rooms: HomeObjectsFlow<Room>
}
