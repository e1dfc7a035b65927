/*
 * Builds the flat map of CSS custom properties that a mini program receives, with every key
 * starting with --app-. buildCssVariables assembles this map from several parts: plain B and M
 * colors, nine N-level shades per ColorTextBlender, custom colors, and five groups of dimensions.
 * Each part is read fresh from the blenders and ThingTheme on every build. toRgba renders colors
 * as rgba() strings, and sizes are written as the dimension value followed by px. toThemeType is a
 * separate helper used for alpha-color lookups.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender

/** 主题适配器辅助类，生成小程序使用的 CSS 变量 */
internal class ThemeAdapterUtils(
    private val backgroundColorBlender: MiniAppColorBackgroundBlender,
    private val mainColorBlender: MiniAppColorMainBlender
) {

    /**
     * Shared by every key built here, so changing it renames every variable the mini program
     * reads.
     */
    private val prefix = "--app-"

    /**
     * 将原始颜色格式转为 CSS 的 rgba() 字符串
     *
     * 颜色通道的提取与重组
     *
     * @return rgba(r,g,b,a) 字符串
     */
    fun toRgba(color: Int): String {
        val util = ColorUtil.a
        val r: Int = util.r(color)
        val g: Int = util.n(color)
        val b: Int = util.g(color)
        val a: Int = util.c(color)
        // The value held in a is divided by 255f to form the rgba alpha fraction, so 255 prints as
        // 1.0, 0 as 0.0 and 128 as 0.5019608, while r, g and b are printed as integers.
        return "rgba($r,$g,$b,${a / 255f})"
    }

    // ── Step 1：C 系列尺寸（C1 / C1_1 / C1_2 / C1_3 …） ─────────────────────

    private fun buildCSizes(): Map<String, Any> {
        val cTypes = listOf(
            DimenType.C1, DimenType.C1_1, DimenType.C1_2, DimenType.C1_3,
            DimenType.C2, DimenType.C2_2, DimenType.C2_3,
            DimenType.C3_1, DimenType.C3_2, DimenType.C3_3, DimenType.C3_4
        )
        // Keys use the enum constant's name, so a renamed DimenType constant renames its CSS
        // variable; the list above fixes exactly which sizes are exported.
        return cTypes.associate { type ->
            val key = "$prefix${type.name}"          // e.g. --app-C1_1
            // The px suffix is appended to whatever string form getDimen returns, with no rounding
            // or unit conversion here.
            val value = "${ThingTheme.getDimen(type)}px"
            key to value
        }
    }

    // ── Step 2：IC 系列尺寸（IC1 … IC6） ──────────────────────────────────

    private fun buildICSizes(): Map<String, Any> {
        val icTypes = listOf(
            DimenType.IC1, DimenType.IC2, DimenType.IC3,
            DimenType.IC4, DimenType.IC5, DimenType.IC6
        )
        return icTypes.associate { type ->
            val key = "$prefix${type.name}"          // e.g. --app-IC2
            val value = "${ThingTheme.getDimen(type)}px"
            key to value
        }
    }

    // ── Step 3：I 系列尺寸（I1 … I7） ─────────────────────────────────────────

    private fun buildISpacings(): Map<String, Any> {
        val iTypes = listOf(
            DimenType.I1, DimenType.I2, DimenType.I3,
            DimenType.I4, DimenType.I5, DimenType.I6, DimenType.I7
        )
        // Uses the same key and px rule as the C sizes; only the DimenType list differs, here with
        // seven entries.
        return iTypes.associate { type ->
            val key = "$prefix${type.name}"          // e.g. --app-I3
            val value = "${ThingTheme.getDimen(type)}px"
            key to value
        }
    }

    // ── Step 4：P 系列尺寸（P0 … P9） ─────────────────────────────────────────

    private fun buildPPaddings(): Map<String, Any> {
        val pTypes = listOf(
            DimenType.P0, DimenType.P1, DimenType.P2, DimenType.P3,
            DimenType.P4, DimenType.P5, DimenType.P6, DimenType.P7,
            DimenType.P8, DimenType.P9
        )
        return pTypes.associate { type ->
            val key = "$prefix${type.name}"          // e.g. --app-P4
            val value = "${ThingTheme.getDimen(type)}px"
            key to value
        }
    }

    // ── Step 5：T 系列尺寸（T1 … T13，各含 -f / -p / -h） ───────────────────

    private fun buildTextDimens(): Map<String, Any> {
        val textIds = listOf(
            "T1", "T2", "T3", "T4", "T5", "T6", "T7",
            "T8", "T9", "T10", "T11", "T12", "T13"
        )
        // Each id yields three entries that are looked up by dotted name and exported with a
        // hyphen. For example, T1 reads T1.f, T1.p and T1.h and writes --app-T1-f, --app-T1-p and
        // --app-T1-h, so the 13 ids give 39 keys.
        return textIds.flatMap { id ->
            listOf(
                "$prefix$id-f" to "${ThingTheme.getDimen("$id.f")}px",
                "$prefix$id-p" to "${ThingTheme.getDimen("$id.p")}px",
                "$prefix$id-h" to "${ThingTheme.getDimen("$id.h")}px"
            )
        }.toMap()
    }

    // ── Step 6：彩色文字处理器（ColorTextBlender：按 N1-N9 逐阶输出 rgba） ─────

    /**
     * 收集背景色、主色及业务自定义色对应的 ColorTextBlender，
     * 键为颜色名（如 "B1"、"M3_1"）
     */
    private fun buildColorTextBlenders(): MutableMap<String, ColorTextBlender> {
        // Keys here are bare names without the prefix or N suffix, and buildCssVariables adds
        // both. The custom colors are merged afterwards with putAll, so a custom entry whose name
        // equals a built-in key such as B1 replaces that blender.
        return mutableMapOf(
            // 背景色系列
            "B1" to backgroundColorBlender.B1(),
            "B1_2" to backgroundColorBlender.B1_2(),
            "B2" to backgroundColorBlender.B2(),
            "B2_2" to backgroundColorBlender.B2_2(),
            "B3" to backgroundColorBlender.B3(),
            "B3_2" to backgroundColorBlender.B3_2(),
            "B4" to backgroundColorBlender.B4(),
            "B4_2" to backgroundColorBlender.B4_2(),
            "B5" to backgroundColorBlender.B5(),
            "B5_2" to backgroundColorBlender.B5_2(),
            "B6" to backgroundColorBlender.B6(),
            "B6_2" to backgroundColorBlender.B6_2(),
            // 主色系列
            "M1" to mainColorBlender.M1(),
            "M1_1" to mainColorBlender.M1_1(),
            "M1_2" to mainColorBlender.M1_2(),
            "M2" to mainColorBlender.M2(),
            "M2_1" to mainColorBlender.M2_1(),
            "M2_2" to mainColorBlender.M2_2(),
            "M3" to mainColorBlender.M3(),
            "M3_1" to mainColorBlender.M3_1(),
            "M3_2" to mainColorBlender.M3_2(),
            "M4" to mainColorBlender.M4(),
            "M4_1" to mainColorBlender.M4_1(),
            "M4_2" to mainColorBlender.M4_2(),
            "M5" to mainColorBlender.M5(),
            "M5_1" to mainColorBlender.M5_1(),
            "M5_2" to mainColorBlender.M5_2(),
        ).also {
            // 追加业务自定义色
            it.putAll(backgroundColorBlender.AllCustomColorUseColorTextBlender())
        }
    }

    // ── Step 7：纯颜色（ColorInt：背景色 / 主色原始值，不做文字衍生） ──────────

    /**
     * 输出：--app-B1 / --app-B1_2 / --app-B4 / --app-M1 …
     * 值通过 toRgba() 转换格式
     */
    private fun buildColorVariables(): MutableMap<String, Any> {
        // These 27 entries (12 background, 15 main) carry the raw ColorInt values. The N-level
        // step covers the same names through blenders but with -N1 to -N9 suffixes, so both sets
        // coexist in the result.
        return mutableMapOf(
            // 背景色：原始 Int 值
            "${prefix}B1" to toRgba(backgroundColorBlender.b1),
            "${prefix}B1_2" to toRgba(backgroundColorBlender.b1_2),
            "${prefix}B2" to toRgba(backgroundColorBlender.b2),
            "${prefix}B2_2" to toRgba(backgroundColorBlender.b2_2),
            "${prefix}B3" to toRgba(backgroundColorBlender.b3),
            "${prefix}B3_2" to toRgba(backgroundColorBlender.b3_2),
            "${prefix}B4" to toRgba(backgroundColorBlender.b4),
            "${prefix}B4_2" to toRgba(backgroundColorBlender.b4_2),
            "${prefix}B5" to toRgba(backgroundColorBlender.b5),
            "${prefix}B5_2" to toRgba(backgroundColorBlender.b5_2),
            "${prefix}B6" to toRgba(backgroundColorBlender.b6),
            "${prefix}B6_2" to toRgba(backgroundColorBlender.b6_2),
            // 主色：原始 Int 值
            "${prefix}M1" to toRgba(mainColorBlender.getM1()),
            "${prefix}M1_1" to toRgba(mainColorBlender.getM1_1()),
            "${prefix}M1_2" to toRgba(mainColorBlender.getM1_2()),
            "${prefix}M2" to toRgba(mainColorBlender.getM2()),
            "${prefix}M2_1" to toRgba(mainColorBlender.getM2_1()),
            "${prefix}M2_2" to toRgba(mainColorBlender.getM2_2()),
            "${prefix}M3" to toRgba(mainColorBlender.getM3()),
            "${prefix}M3_1" to toRgba(mainColorBlender.getM3_1()),
            "${prefix}M3_2" to toRgba(mainColorBlender.getM3_2()),
            "${prefix}M4" to toRgba(mainColorBlender.getM4()),
            "${prefix}M4_1" to toRgba(mainColorBlender.getM4_1()),
            "${prefix}M4_2" to toRgba(mainColorBlender.getM4_2()),
            "${prefix}M5" to toRgba(mainColorBlender.getM5()),
            "${prefix}M5_1" to toRgba(mainColorBlender.getM5_1()),
            "${prefix}M5_2" to toRgba(mainColorBlender.getM5_2()),
        )
    }


    /**
     * Step 8：汇总所有 CSS 变量：纯色、N1~N9 文字色分层、业务自定义色及各类尺寸
     */
    fun buildCssVariables(): Map<String, Any>? {
        // Later puts overwrite earlier ones with the same key, so the order of the steps below
        // decides which value wins on a clash. The N-level step adds nine keys per blender; for
        // example, B1 yields --app-B1-N1 through --app-B1-N9. That gives 243 keys for the 27
        // built-in groups plus nine for each custom color.
        val result = mutableMapOf<String, Any>()

        // ① 背景色 + 主色的纯色值（无文字衍生，直接是 --app-B1 / --app-M1 等）
        result.putAll(buildColorVariables())

        // ② ColorTextBlender（N1~N9 文字色分层） 变量名：--app-B1-N1、--app-M3-N4 …
        buildColorTextBlenders().forEach { (group, blender) ->
            result["$prefix$group-N1"] = toRgba(blender.n1)
            result["$prefix$group-N2"] = toRgba(blender.n2)
            result["$prefix$group-N3"] = toRgba(blender.n3)
            result["$prefix$group-N4"] = toRgba(blender.n4)
            result["$prefix$group-N5"] = toRgba(blender.n5)
            result["$prefix$group-N6"] = toRgba(blender.n6)
            result["$prefix$group-N7"] = toRgba(blender.n7)
            result["$prefix$group-N8"] = toRgba(blender.n8)
            result["$prefix$group-N9"] = toRgba(blender.n9)
        }

        // ③ 业务自定义纯色（ColorInt），键名转为小写
        backgroundColorBlender.AllCustomColorUseColorInt().forEach { (k, v) ->
            result["$prefix${k.lowercase()}"] = toRgba(v)
        }

        // ④ 合并所有"尺寸"类 Map
        result.putAll(buildCSizes())         // C1 C1_1 C2 ... C3_4
        // The dimension groups have name patterns distinct from each other, so the order of these
        // five merges does not change the result.
        result.putAll(buildISpacings())      // I1 I2 … I7
        result.putAll(buildPPaddings())      // P0 P1 P2 … P9
        result.putAll(buildTextDimens())     // T1-f / T1-p / T1-h …
        result.putAll(buildICSizes())        // IC1 … IC6

        // Although the return type allows null, this path always returns the populated map, which
        // holds at least the 27 plain color keys and the fixed dimension keys.
        return result
    }

    // ── 工具：alphaType → ThemeType ────────────────────────────────────────────

    /**
     * 按名称将 AlphaType 映射为同名的 ThemeType，无对应项时返回 N1
     */
    fun toThemeType(alphaType: AlphaType): ThemeType {
        // valueOf matches the exact, case-sensitive constant name and otherwise throws
        // IllegalArgumentException; catching it here keeps the exception from reaching
        // getAlphaColorHex in MiniThemeAdapter.
        return try {
            // 名称不匹配时回退到 N1
            ThemeType.valueOf(alphaType.name)
        } catch (_: IllegalArgumentException) {
            ThemeType.N1
        }
    }
}
