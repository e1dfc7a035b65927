/*
 * Arms a delayed error report on an Android Handler and disarms it on request. start and cancel
 * share one Runnable, so cancel removes exactly the pending report.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import android.os.Handler;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * Reports a timeout error to the given callback unless cancelled before the delay elapses.
 */
public class TimeoutController {
  private final Handler handler;
  private final Runnable timeoutRunnable;

  public TimeoutController(final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    // A Handler built with no arguments binds to the constructing thread's Looper, where the
    // timeout Runnable later runs.
    handler = new Handler();
    timeoutRunnable = new Runnable() {
      @Override
      public void run() {
        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "1512", "Operation timed out");
      }
    };
  }

  public void cancel() {
    handler.removeCallbacks(timeoutRunnable);
  }

  public void start(Long timeoutSeconds) {
    // Seconds are converted to milliseconds; for example, 10 becomes a 10000 ms delay.
    handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000L);
  }
}
