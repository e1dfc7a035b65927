/*
 * Holds a source text and its translated text, either possibly null.
 */
package com.calverex.smart.ai.business.translation.bean

data class TranslationDetail(val src: String?, val dst: String?)
