/*
 * Converts dp and sp sizes to pixels and reads the screen width, all from the display metrics of
 * the application the SDK supplies.
 */
package com.calverex.smart.family.base.utils;

import com.calverex.smart.sdk.ThingSdk;

public final class SizeUtils {

  /**
   * Convert dp to its equivalent px
   *
   */
  public static int dp2px(float dpVal) {
    // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.625 gives 26.25 + 0.5 =
    // 26.75, cast to 26.
    return (int) (dpVal * ThingSdk.getApplication().getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Convert sp to its equivalent px
   *
   */
  public static int spToPx(float spVal) {
    return (int) (spVal
        * ThingSdk.getApplication().getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }

  public static  interface onGetSizeListener {

  }

  /**
   * 获取屏幕宽度
   *
   */
  public static int getScreenWidth() {
    return ThingSdk.getApplication().getResources().getDisplayMetrics().widthPixels;
  }

}
