/*
 * Supplies the main-palette colors M1 through M5_2 for one ThemeBean, both as ColorInt values and
 * as ColorTextBlender objects. Each getter passes its matching ThemeType and the bean held from
 * construction to ThemeConfig.a.z, then returns that Int unchanged. Two instances built from
 * different beans can therefore give different colors for the same type. The builder methods
 * mirror the getters name for name, and ThemeAdapterUtils reads both forms when it assembles CSS
 * variables.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.color.IColorMainBlender

class MiniAppColorMainBlender(private val themeBean: ThemeBean):IColorMainBlender {
    override fun getM1(): Int {
        // The bean passed here is the only per-instance input, and every getter in this class
        // follows this same pattern with its own ThemeType.
        return ThemeConfig.a.z(ThemeType.M1,themeBean)
    }

    override fun getM1_1(): Int {
        return ThemeConfig.a.z(ThemeType.M1_1,themeBean)
    }

    override fun getM1_2(): Int {
        return ThemeConfig.a.z(ThemeType.M1_2,themeBean)
    }

    override fun getM2(): Int {
        return ThemeConfig.a.z(ThemeType.M2,themeBean)
    }

    override fun getM2_1(): Int {
        return ThemeConfig.a.z(ThemeType.M2_1,themeBean)
    }

    override fun getM2_2(): Int {
        return ThemeConfig.a.z(ThemeType.M2_2,themeBean)
    }

    override fun getM3(): Int {
        return ThemeConfig.a.z(ThemeType.M3,themeBean)
    }

    override fun getM3_1(): Int {
        return ThemeConfig.a.z(ThemeType.M3_1,themeBean)
    }

    override fun getM3_2(): Int {
        return ThemeConfig.a.z(ThemeType.M3_2,themeBean)
    }

    override fun getM4(): Int {
        return ThemeConfig.a.z(ThemeType.M4,themeBean)
    }

    override fun getM4_1(): Int {
        return ThemeConfig.a.z(ThemeType.M4_1,themeBean)
    }

    override fun getM4_2(): Int {
        return ThemeConfig.a.z(ThemeType.M4_2,themeBean)
    }

    override fun getM5(): Int {
        return ThemeConfig.a.z(ThemeType.M5,themeBean)
    }

    override fun getM5_1(): Int {
        return ThemeConfig.a.z(ThemeType.M5_1,themeBean)
    }

    override fun getM5_2(): Int {
        return ThemeConfig.a.z(ThemeType.M5_2,themeBean)
    }

    override fun CustomMRuleColor(color: Int): ColorTextBlender {
        // Wraps an arbitrary caller-supplied color instead of a palette entry, with the second
        // argument fixed to true on every call.
        return ColorTextBlender(color,true)
    }

    override fun M1(): ColorTextBlender {
        // M1 through M4_2 hand the ThemeType itself to ColorTextBlender, so the stored themeBean
        // is not consulted on these paths.
        return ColorTextBlender(ThemeType.M1)
    }

    override fun M1_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M1_1)
    }

    override fun M1_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M1_2)
    }

    override fun M2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M2)
    }

    override fun M2_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M2_1)
    }

    override fun M2_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M2_2)
    }

    override fun M3(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M3)
    }

    override fun M3_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M3_1)
    }

    override fun M3_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M3_2)
    }

    override fun M4(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M4)
    }

    override fun M4_1(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M4_1)
    }

    override fun M4_2(): ColorTextBlender {
        return ColorTextBlender(ThemeType.M4_2)
    }

    override fun M5(): ColorTextBlender {
        // M5, M5_1 and M5_2 differ from the builders above: they first resolve the Int through the
        // matching getter, so their result follows themeBean.
        return ColorTextBlender(getM5())
    }

    override fun M5_1(): ColorTextBlender {
        return ColorTextBlender(getM5_1())
    }

    override fun M5_2(): ColorTextBlender {
        return ColorTextBlender(getM5_2())
    }
}
