/*
 * Fills the gzlStaticConstant.js asset with device, safe-area, system and app values, one value
 * for each ${name} token. The three info objects come from GZLConstantEnv, which is set up with
 * MicroContext.b() the first time any of them is read. After that, the environment and the objects
 * are cached for the life of this instance.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.MicroContext

/**
 * 小程序环境变量
 */
internal class GZLJSStaticConstantContent : IGZLJSInjectContent {

  /**
   * Every other lazy property reads constantEnv, so whichever one is touched first runs init
   * before any getter is called.
   */
  private val constantEnv by lazy {
    val env = GZLConstantEnv.getInstance()
    env.init(MicroContext.b())
    env
  }

  private val deviceInfo by lazy {
    constantEnv.getDeviceInfo()
  }

  private val safeInsets by lazy {
    constantEnv.getSafeInsets()
  }

  private val systemInfo by lazy {
    constantEnv.getSystemInfo(null)
  }

  override fun getAssetPath(): String? = "mini_app_js/gzlStaticConstant.js"

  /**
   * Returning null works because the manager uses the asset path first and reads this only when
   * that path is null or empty.
   */
  override fun getContent(): String? = null

  /**
   * regionCode becomes an empty string when there is no env tag, and isPreload is always the text
   * "true". For example, the token "${safeTop}" is paired with the toString() of the top inset.
   */
  override fun getPlaceholders(miniApp: MiniApp?): Array<Pair<String, String>> {
    // Single quotes in language, brand and timeZone are escaped with a backslash, while other
    // string values are inserted unchanged.
    return arrayOf(
      "platform".toPlaceholder() to deviceInfo.platform,
      "pixelRatio".toPlaceholder() to deviceInfo.pixelRatio.toString(),
      "safeTop".toPlaceholder() to safeInsets.top.toString(),
      "safeLeft".toPlaceholder() to safeInsets.left.toString(),
      "safeRight".toPlaceholder() to safeInsets.right.toString(),
      "safeBottom".toPlaceholder() to safeInsets.bottom.toString(),
      "language".toPlaceholder() to systemInfo.language.replace("'", "\\'"),
      "systemVersion".toPlaceholder() to systemInfo.systemVersion,
      "brand".toPlaceholder() to systemInfo.brand.replace("'", "\\'"),
      "containerVersion".toPlaceholder() to GZLMiniAppVersion.getVersion(),
      "appName".toPlaceholder() to systemInfo.appName,
      "appVersion".toPlaceholder() to systemInfo.appVersion,
      "appIcon".toPlaceholder() to systemInfo.appIcon,
      "timeZone".toPlaceholder() to systemInfo.timeZone.replace("'", "\\'"),
      "countryCode".toPlaceholder() to systemInfo.countryCode,
      "regionCode".toPlaceholder() to (GZLWrapper.getEnvTag() ?: ""),
      "isPreload".toPlaceholder() to "true"
    )
  }
}
