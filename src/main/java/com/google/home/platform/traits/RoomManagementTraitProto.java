/*
 * Has no members, and its private constructor keeps it from being instantiated.
 */
package com.google.home.platform.traits;

public final class RoomManagementTraitProto {
  private RoomManagementTraitProto() {
  }
}
