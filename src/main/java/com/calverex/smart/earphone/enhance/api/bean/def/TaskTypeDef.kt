/*
 * Defines the integer task types and their string names; convert turns the integer form into the
 * string form.
 */
package com.calverex.smart.earphone.enhance.api.bean.def

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    TaskTypeDef.TRANSCRIPTION,
    TaskTypeDef.SUMMARY,
    TaskTypeDef.TRANSLATE
)
annotation class TaskTypeDef {
    companion object {
        const val TRANSCRIPTION = 0
        const val SUMMARY = 1
        const val TRANSLATE = 2

        const val STR_TRANSCRIPTION = "transcription"
        const val STR_SUMMARY = "summary"
        const val STR_TRANSLATE = "translation"

        /**
         * An unknown integer falls back to the transcription name, so convert(5) returns
         * "transcription"; TRANSLATE maps to "translation", not "translate".
         */
        fun convert(@TaskTypeDef tt: Int): String {
            return when (tt) {
                TRANSCRIPTION ->  STR_TRANSCRIPTION
                SUMMARY ->  STR_SUMMARY
                TRANSLATE ->  STR_TRANSLATE
                else ->  STR_TRANSCRIPTION
            }
        }
    }
}
