/*
 * Answers the mini-app's theme queries from the app's ThingTheme settings, mostly by reading
 * ThingTheme or delegating to ThemeAdapterUtils. These cover dark-mode state, color values and
 * extras. addThemeChangeListener bridges the theme service's callback to the caller's listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.util.NightModeUtil

class ThemeAdapter : IThemeAdapter {
  override fun isDarkTheme(): Boolean {
    // App UI mode 1 always means dark, and mode 3 defers to the system night-mode setting. Any
    // other mode counts as light.
    return when (ThingTheme.getAppUiMode()) {
      1 -> true
      3 -> NightModeUtil.isSystemNightMode()
      else -> false
    }
  }

  override fun isLightColor(color: Int): Boolean {
    return ThingTheme.isDarkColor(color)
  }

  override fun addThemeChangeListener(listener: OnThemeChangeListener) {
    val microService = MicroContext.a<AbsThemeService>(AbsThemeService::class.java.name)
    // If the theme service lookup returns null, nothing is registered and the listener is never
    // called. Each call registers a new callback.
    microService?.let {
      it.registerThemeCallback(object : ThemeCallback {
        override fun beforeViewUpdated(activity: Activity, inMultiWindowMode: Boolean) {
          // Only the default behavior runs here; UI mode changes are the sole event forwarded.
          super.beforeViewUpdated(activity, inMultiWindowMode)
        }

        override fun onUiModeChanged(isDarkTheme: Boolean) {
          listener.onUiModeChanged(isDarkTheme)
        }
      })
    }
  }

  override fun getAlphaColorHex(alphaType: AlphaType, bgColor: Int): String {
    // The adapter's AlphaType is first converted by ThemeAdapterUtils.convertAlphaType before the
    // color lookup.
    return ThemeConfig.a.C(ThemeAdapterUtils.convertAlphaType(alphaType), bgColor)
  }

  override fun getBgColor(): Int {
    return ThingTheme.B4().n1
  }

  override fun getStatusBarColor(): Int {
    return ThingTheme.getB4()
  }

  override fun getDividerColor(): Int {
    return ThingTheme.B4().n7
  }

  override fun getTextColor(): Int {
    return ThingTheme.B1().n3
  }

  override fun getAccentColor(): Int {
    return ThingTheme.getB1()
  }

  override fun getPrimaryColor(): Int {
    return ThingTheme.B4().n7
  }

  override fun getNavColor(): Int {
    return ThingTheme.B1().n1
  }

  override fun getThemeExtras(): Map<String, Any>? {
    return ThemeAdapterUtils.getThemeExtras()
  }
}
