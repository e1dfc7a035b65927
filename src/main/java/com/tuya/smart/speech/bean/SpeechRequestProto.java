/*
 * Holder class with no state, whose extension registration leaves the given registry unchanged.
 */
package com.tuya.smart.speech.bean;

import com.google.protobuf.ExtensionRegistryLite;

public final class SpeechRequestProto {
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private SpeechRequestProto() {
  }

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
