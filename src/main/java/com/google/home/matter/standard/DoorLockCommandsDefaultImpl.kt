/*
 * Declares an interface that extends DoorLockCommands and adds no members of its own.
 */
package com.google.home.matter.standard

public interface DoorLockCommandsDefaultImpl :
  DoorLockCommands
