/*
 * Holds no members, and its only constructor is private, so nothing outside can create one.
 */
package com.google.home.platform.traits;

public final class DeviceManagementTraitProto {
  private DeviceManagementTraitProto() {
  }

}
