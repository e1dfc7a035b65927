/*
 * Creates new packer and unpacker objects and loads the native ThingOggPackerSDK library, after
 * first initialising the logger. A static flag records whether loading has succeeded.
 */
package com.calverex.smart.oggpacker;

import androidx.annotation.Keep;

import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.oggpacker.api.ThingOpusPackerInterface;
import com.calverex.smart.oggpacker.api.ThingOpusUnPackerInterface;

@Keep
public class ThingOggPackerManager {
  private static final String TAG = "ThingOpusPackerManager";

  /**
   * Volatile so that a successful load on one thread is visible to init calls on other threads.
   */
  private static volatile boolean mIsLibLoaded = false;

  public static ThingOpusUnPackerInterface createOpusUnPacker() {
    return new OpusUnPacker();
  }

  public static ThingOpusPackerInterface createOpusPacker() {
    return new OpusPacker();
  }

  public static void init() {
    loadLibraries();
  }

  private static void loadLibraries() {
    ToolKit.L().i(TAG, "loadLibrary ThingOggPackerSDK libs");
    // Only a success sets the flag, so after a failed load a later init call tries again.
    if (!mIsLibLoaded)
      try {
        ThingAvLoggerManager.init();
        ToolKit.ILibLoader().loadLibrary("ThingOggPackerSDK");
        mIsLibLoaded = true;
      } catch (Exception e) {
        ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
        mIsLibLoaded = false;
      }
  }
}
