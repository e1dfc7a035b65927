/*
 * Final class with no members beyond a private constructor.
 */
package com.google.home.platform.traits;

public final class PlatformTraitsProto {

  /**
   * Being private and the only constructor, it prevents any instantiation.
   */
  private PlatformTraitsProto() {
  }
}
