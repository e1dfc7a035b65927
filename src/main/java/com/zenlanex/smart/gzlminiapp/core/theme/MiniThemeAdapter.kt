/*
 * Exposes SDK theme colors, CSS variables and alpha colors to the mini program through
 * IThemeAdapter. Single colors come from fixed entries of the background blender. getThemeExtras
 * and getAlphaColorHex instead go through a ThemeAdapterUtils that is built lazily from both
 * blenders.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.ThemeConfig

/**
 * 小程序专用的主题适配器，基于 SDK 主题的配色与尺寸输出
 */
class MiniThemeAdapter(
    val modeType: Int,
    /**背景色辅助类*/
    private val backgroundColorBlender: MiniAppColorBackgroundBlender,
    /**主题色辅助类*/
    private val mainColorBlender: MiniAppColorMainBlender,
) : IThemeAdapter {

    /**
     * Built on first use by getThemeExtras or getAlphaColorHex and reused afterwards, sharing the
     * same two blender instances as this adapter.
     */
    private val adapterUtils by lazy {
        ThemeAdapterUtils(backgroundColorBlender, mainColorBlender)
    }

    override fun isDarkTheme(): Boolean {
        // Mode 3 is queried from GZLWrapper on each call, so the answer can change over the
        // adapter's lifetime; any other value, such as 0 or 2, yields false.
        return when (modeType) {
            // 1：始终为深色
            1 -> true
            // 3：跟随 GZLWrapper 的深色状态
            3 -> GZLWrapper.isDarkTheme()

            else -> false
        }
    }

    override fun isLightColor(color: Int): Boolean {
        return ThingTheme.isDarkColor(color)
    }

    override fun getBgColor(): Int {
        return backgroundColorBlender.B4().n3
    }

    override fun getTextColor(): Int {
        return backgroundColorBlender.B1().n3
    }

    override fun getPrimaryColor(): Int {
        return backgroundColorBlender.B4().n7
    }

    override fun getDividerColor(): Int {
        return backgroundColorBlender.B1().n7
    }

    override fun getNavColor(): Int {
        return backgroundColorBlender.B1().n1
    }

    override fun getStatusBarColor(): Int {
        return backgroundColorBlender.b4
    }

    override fun getAccentColor(): Int {
        return backgroundColorBlender.b1
    }

    override fun getThemeExtras(): Map<String, Any>? {
        // The whole variable map is rebuilt on every call rather than cached.
        val extras = adapterUtils.buildCssVariables()
        return extras
    }

    override fun getAlphaColorHex(alphaType: AlphaType, bgColor: Int): String {
        return ThemeConfig.a.C(adapterUtils.toThemeType(alphaType), bgColor);
    }

    override fun addThemeChangeListener(listener: OnThemeChangeListener) {
        // 不处理主题变化
    }
}
