package com.calverex.smart.ai.aiassistant.util

/**
 * The app's language as a language type of the cloud's language lists (the AI switch's
 * languageSupportList): a type's code is the language that ThingUtil.getLang gives.
 */
object RosettaLangTypeUtils {

    class LangType(val code: String)

    fun getLangType(lang: String?): LangType = LangType(lang.orEmpty())
}
