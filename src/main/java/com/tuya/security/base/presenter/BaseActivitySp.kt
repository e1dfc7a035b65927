package com.tuya.security.base.presenter

import java.util.Locale

/**
 * The app's language as the alarm texts tell it: English ([EN], the same instance, so callers may
 * compare by identity) or the other language that the texts carry ([ZH]).
 */
object BaseActivitySp {
    const val EN = "en"
    const val ZH = "zh"

    @JvmStatic
    fun getCurrentLanguage(): String = if (Locale.getDefault().language == EN) EN else ZH
}
