/*
 * Defines the add, update and delete operation strings and maps them to integer codes for callers
 * that need a number.
 */
package com.calverex.smart.earphone.enhance.api.bean.def

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    RecordOperateDef.OPERATE_TYPE_ADD,
    RecordOperateDef.OPERATE_TYPE_UPDATE,
    RecordOperateDef.OPERATE_TYPE_DELETE
)
annotation class RecordOperateDef {
    companion object {
        const val OPERATE_TYPE_ADD = "add"
        const val OPERATE_TYPE_UPDATE = "update"
        const val OPERATE_TYPE_DELETE = "delete"

        /**
         * Add maps to 1 and delete to 3; update and any other string, including unexpected ones,
         * fall through to 2.
         */
        fun convertToTTT(@RecordOperateDef operate: String): Int {
            return when (operate) {
                OPERATE_TYPE_ADD ->  1
                OPERATE_TYPE_DELETE ->  3
                else ->  2
            }
        }
    }
}
