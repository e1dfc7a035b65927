package com.calverex.smart.device.restart.sdk;

public final class R {
  private R() {}
}
