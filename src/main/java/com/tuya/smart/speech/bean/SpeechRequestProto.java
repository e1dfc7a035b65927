package com.tuya.smart.speech.bean;

import unnamed.nd1;

/**
 * Holds no messages and registers no extensions; its registry method changes nothing.
 */
public final class SpeechRequestProto {
  private SpeechRequestProto() {
  }

  public static void registerAllExtensions(
      nd1 registry) {
  }
}
