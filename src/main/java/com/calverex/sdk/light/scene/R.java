package com.calverex.sdk.light.scene;

public final class R {

  // Private constructor to prevent instantiation
  private R() {

  }
}
