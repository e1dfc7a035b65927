/*
 * Gathers the app's theme API into one process-wide object, so callers use TyTheme alone while
 * every colour, UI-mode, size and font call goes to one of six helper fields. Background B and b
 * members go to backgroundColors, and main M and m members go to mainColors. Colour maths and
 * shape flags go to colorTools, and mode switches go to appUi. Besides these, it resolves Android
 * colour and dimension resources from a Context and serializes the current theme bean to JSON on
 * demand.
 */
package com.tuya.smart.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.tuya.smart.theme.core.color.IColorBackgroundBlender
import com.tuya.smart.theme.core.color.IColorMainBlender
import com.tuya.smart.theme.core.dimen.IDimenConfigGetter
import com.tuya.smart.theme.core.extension.IAppUiMode
import com.tuya.smart.theme.core.extension.IThemeToolBox
import com.tuya.smart.theme.core.font.IFontConfigGetter
import unnamed.AppUiModeImpl
import unnamed.BackgroundColorPalette
import unnamed.ColorToolsImpl
import unnamed.DimenConfigImpl
import com.calverex.smart.theme.config.type.DimenType
import androidx.core.content.ContextCompat
import unnamed.FontConfigImpl
import unnamed.MainColorPalette
import com.calverex.smart.theme.ThemeColor
import unnamed.ThemeConfigManager

@Keep
object TyTheme : IThemeToolBox,
        IAppUiMode,
        IDimenConfigGetter,
        IFontConfigGetter,
        IColorBackgroundBlender,
        IColorMainBlender {

    private val backgroundColors = BackgroundColorPalette()
    private val mainColors = MainColorPalette()
    private val fontConfig = FontConfigImpl()
    private val colorTools = ColorToolsImpl()
    private val appUi = AppUiModeImpl()
    /**
     * With no parentheses, DimenConfigImpl is used as an existing object rather than constructed.
     * Each of the five fields above gets a new instance when TyTheme initializes.
     */
    private val dimenConfig = DimenConfigImpl

    /**
     * Colour resources are resolved through ContextCompat rather than straight from the context.
     */
    fun getColor(context: Context, resId: Int) = ContextCompat.getColor(context, resId)

    /**
     * Returns Resources.getDimension, a float already scaled to pixels by display metrics. The
     * String and DimenType overloads below read dimenConfig instead of Android resources.
     */
    fun getDimen(context: Context, @DimenRes resId: Int) = context.resources.getDimension(resId)

    /**
     * Serializes the current theme bean with fastjson on every read, so the string reflects the
     * theme at that moment and is never cached.
     */
    val themeConfigJson: String
        get() = JSON.toJSONString(ThemeConfigManager.getCurrentThemeBean())

    /**
     * Mutable flag that defaults to false; nothing in this object reads it.
     */
    var isDebug = false

// ***************************** 背景色 *****************************

    override fun B1(): ThemeColor = backgroundColors.B1()

    override fun B1_2(): ThemeColor = backgroundColors.B1_2()

    override fun B2(): ThemeColor = backgroundColors.B2()

    override fun B2_2(): ThemeColor = backgroundColors.B2_2()

    override fun B3(): ThemeColor = backgroundColors.B3()

    override fun B3_2(): ThemeColor = backgroundColors.B3_2()

    override fun B4(): ThemeColor = backgroundColors.B4()

    override fun B4_2(): ThemeColor = backgroundColors.B4_2()

    override fun B5(): ThemeColor = backgroundColors.B5()

    override fun B5_2(): ThemeColor = backgroundColors.B5_2()

    override fun B6(): ThemeColor = backgroundColors.B6()

    override fun B6_2(): ThemeColor = backgroundColors.B6_2()

    /**
     * defaultColor is a packed ARGB colour int, not a resource id, and is passed unchanged to the
     * background palette.
     */
    override fun CustomColor(@ColorInt defaultColor: Int): ThemeColor {
        return backgroundColors.CustomColor(defaultColor)
    }

    // ***************************** 主色 *****************************

    override fun CustomMRuleColor(@ColorInt defaultColor: Int): ThemeColor {
        // Works like CustomColor but goes to the main-colour palette.
        return mainColors.CustomMRuleColor(defaultColor)
    }

    override fun M1(): ThemeColor = mainColors.M1()

    override fun M1_1(): ThemeColor = mainColors.M1_1()

    override fun M1_2(): ThemeColor = mainColors.M1_2()

    override fun M2(): ThemeColor = mainColors.M2()

    override fun M2_1(): ThemeColor = mainColors.M2_1()

    override fun M2_2(): ThemeColor = mainColors.M2_2()

    override fun M3(): ThemeColor = mainColors.M3()

    override fun M3_1(): ThemeColor = mainColors.M3_1()

    override fun M3_2(): ThemeColor = mainColors.M3_2()

    override fun M4(): ThemeColor = mainColors.M4()

    override fun M4_1(): ThemeColor = mainColors.M4_1()

    override fun M4_2(): ThemeColor = mainColors.M4_2()

    override fun M5(): ThemeColor = mainColors.M5()

    override fun M5_1(): ThemeColor = mainColors.M5_1()

    override fun M5_2(): ThemeColor = mainColors.M5_2()

    




    // ***************************** 颜色/色值工具 *****************************

    fun blendColor(colorA: Int, colorB: Int) = colorTools.blendColor(colorA, colorB)

    /**
     * Colour maths lives in colorTools, and these wrappers add nothing, so results depend entirely
     * on it.
     */
    fun colorWithAlpha(color: Int, alpha: Float) = colorTools.colorWithAlpha(color, alpha)

    fun disableColor(color: Int): Int {
        return colorTools.disableColor(color)
    }

    /**
     * Mode switches go straight to appUi, and appUiMode reads the current mode back from it on
     * each access instead of keeping a value here.
     */
    fun disableFollowSystem() = appUi.disableFollowSystem()

    fun enableDarkMode() = appUi.enableDarkMode()

    fun enableFollowSystem() = appUi.enableFollowSystem()

    fun enableNormalMode() = appUi.enableNormalMode()

    val appUiMode: Int
        get() = appUi.getAppUiMode()

    /**
     * Lowercase b properties are interface overrides whose types are inferred from
     * backgroundColors, and each read asks the palette again.
     */
    override val b1
        get() = backgroundColors.b1

    override val b1_2
        get() = backgroundColors.b1_2

    override val b2
        get() = backgroundColors.b2

    override val b2_2
        get() = backgroundColors.b2_2

    override val b3
        get() = backgroundColors.b3

    override val b3_2
        get() = backgroundColors.b3_2

    override val b4
        get() = backgroundColors.b4

    override val b4_2
        get() = backgroundColors.b4_2

    override val b5
        get() = backgroundColors.b5

    override val b5_2
        get() = backgroundColors.b5_2

    override val b6
        get() = backgroundColors.b6

    override val b6_2
        get() = backgroundColors.b6_2

    // ***************************** 规格 size *****************************

    fun getDimen(dimenName: String) = dimenConfig.getDimen(dimenName)

    fun getDimen(dimenType: DimenType) = dimenConfig.getDimen(dimenType)

    /**
     * fontName is fetched from fontConfig on each read, and getFontPath passes the family name
     * through unchanged.
     */
    val fontName: String
        get() = fontConfig.getFontName()

    fun getFontPath(familyName: String) = fontConfig.getFontPath(familyName)



    /**
     * These main-colour properties mirror the b block, each reading mainColors on access.
     */
    override val m1
        get() = mainColors.m1

    override val m1_1
        get() = mainColors.m1_1

    override val m1_2
        get() = mainColors.m1_2

    override val m2
        get() = mainColors.m2

    override val m2_1
        get() = mainColors.m2_1

    override val m2_2
        get() = mainColors.m2_2

    override val m3
        get() = mainColors.m3

    override val m3_1
        get() = mainColors.m3_1

    override val m3_2
        get() = mainColors.m3_2

    override val m4
        get() = mainColors.m4

    override val m4_1
        get() = mainColors.m4_1

    override val m4_2
        get() = mainColors.m4_2

    override val m5
        get() = mainColors.m5

    override val m5_1
        get() = mainColors.m5_1

    override val m5_2
        get() = mainColors.m5_2

    fun greyColor(color: Int): Int {
        return colorTools.greyColor(color)
    }

    /**
     * colorRGB is passed unchanged to colorTools, where the dark and light checks are separate
     * calls.
     */
    fun isDarkColor(colorRGB: Int): Boolean {
        return colorTools.isDarkColor(colorRGB)
    }

    fun isLightColor(colorRGB: Int): Boolean {
        return colorTools.isLightColor(colorRGB)
    }

    /**
     * Shape flags for alerts, buttons and cards come from colorTools, not appUi, and are read each
     * time they are accessed.
     */
    val isRectangularAlert: Boolean
        get() = colorTools.isRectangularAlert()

    val isRectangularButton: Boolean
        get() = colorTools.isRectangularButton()

    val isRectangularCard: Boolean
        get() = colorTools.isRectangularCard()

    /**
     * Support flags are read from appUi on every access, not cached here.
     */
    val isSupportDarkMode: Boolean
        get() = appUi.isSupportDarkMode()

    val isSupportFollowSystemMode: Boolean
        get() = appUi.isSupportFollowSystemMode()






    /**
     * 相同原色的按压色
     */
    fun pressedColor(color: Int): Int {
        // Takes and returns a colour int, and colorTools computes the result.
        return colorTools.pressedColor(color)
    }

}
