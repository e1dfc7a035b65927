/*
 * Holds no members, and its private constructor stops anyone creating instances.
 */
package com.google.home.matter.proto;

public final class DeviceFilter {
  private DeviceFilter() {}
}
