/*
 * Decides whether to show a feature for the app's language, using two values stored by
 * saveLangConfig: a gray flag and a set of supported language codes. When the gray flag is false,
 * every language passes. When it is true, the app language is mapped through RosettaLangTypeUtils
 * and its code must be in the stored set. A missing or empty set rejects every language.
 * isAiLangEnabled also requires the resource boolean R.bool.a.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.AISwitchData
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.api.MicroContext

object AIPhoneUtils {


    /**
     * 是否展示灰色
     */
    private fun isLangGray(): Boolean {
        // Defaults to false when nothing has been saved, which makes isCurrentLangSupported accept
        // every language.
        return ThingSecurityUserSharePreferenceUtil.getBoolean(
            "ai_lang_show_gray", false
        )
    }

    /**
     * 支持的语系
     */
    private fun getSupportLangSet(): Set<String>? {
        return ThingSecurityUserSharePreferenceUtil.getStringSet(
            "ai_support_lang_list"
        )
    }

    /**
     * 当前语系 是否支持展示
     */
    private fun isCurrentLangSupported(): Boolean {
        val isGray = isLangGray()
        if (!isGray) {
            L.i("AIPhoneUtils", "isSupportLang isGray=${isGray}")
            return true
        }
        val langCloud = getSupportLangSet()
        if (!langCloud.isNullOrEmpty()) {
            val lang = ThingUtil.getLang(MicroContext.getApplication())
            // The match uses the mapped code, not the raw string from ThingUtil.getLang.
            val langCode = RosettaLangTypeUtils.getLangType(lang).code
            L.i(
                "AIPhoneUtils",
                "isSupportLang lang=${lang}, code=${langCode}, langCloud=${langCloud}"
            )
            return langCloud.contains(langCode)
        }
        L.i("AIPhoneUtils", "isSupportLang isGray=${isGray} langCloud=${langCloud}")
        return false
    }

    /**
     * 判断是否支持端侧AI消息生成功能
     *
     * 需满足两个条件：
     * 1. 资源文件中Boolean值为true
     * 2. 保存的语系配置（支持的语系，附带是否展示灰色数据）允许在当前语系下展示
     *
     * @return Boolean true表示支持，false表示不支持
     */
    fun isAiLangEnabled(): Boolean {
        // The resource flag is checked first, so when it is false the language lookup is skipped.
        return MicroContext.getApplication().resources.getBoolean(R.bool.a)
                && isCurrentLangSupported()
    }

    /**
     * 判断当前语系是否支持
     * @return Boolean true表示支持，false表示不支持
     */
    fun isLangSupported(): Boolean {
        return isCurrentLangSupported()
    }

    /**
     * 保存语系的配置信息
     */
    fun saveLangConfig(bizResult: AISwitchData) {
        ThingSecurityUserSharePreferenceUtil.set(
            "ai_lang_show_gray",
            bizResult.languageShowGray
        )
        // toHashSet converts the list for string-set storage and drops duplicate codes.
        ThingSecurityUserSharePreferenceUtil.set(
            "ai_support_lang_list",
            bizResult.languageSupportList.toHashSet()
        )
    }

}
