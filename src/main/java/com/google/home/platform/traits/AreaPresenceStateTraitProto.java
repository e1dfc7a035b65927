package com.google.home.platform.traits;

/**
 * <pre>
 * Protos that represent traits that reflect state information
 * regarding areas within households.
 * </pre>
 */
public final class AreaPresenceStateTraitProto {
  /**
   * Private constructor so this holder class cannot be instantiated; it declares no members.
   */
  private AreaPresenceStateTraitProto() {}
  
}
