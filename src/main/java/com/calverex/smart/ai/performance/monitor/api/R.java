package com.calverex.smart.ai.performance.monitor.api;

public final class R {
   private R() {
   }
}
