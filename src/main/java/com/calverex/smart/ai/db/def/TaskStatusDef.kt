/*
 * Defines a source-retained IntDef for processing states with consecutive codes from 0 to 4. Its
 * two functions convert between these codes and AttributeBitmap.CommonState in both directions.
 * The four known states round-trip unchanged, and anything unmatched becomes UNKNOWN on either
 * side.
 */
package com.calverex.smart.ai.db.def

import androidx.annotation.IntDef
import com.calverex.smart.ai.db.utils.AttributeBitmap.CommonState

/**
 * 处理状态定义类（不判断文件是否存在）
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    TaskStatusDef.UNKNOWN,
    TaskStatusDef.UN_DEAL,
    TaskStatusDef.DEALING,
    TaskStatusDef.DEAL_SUCCEED,
    TaskStatusDef.DEAL_FAILED
) annotation class TaskStatusDef {
    companion object {
        /** 未知 */
        const val UNKNOWN = 0

        /** 未处理 */
        const val UN_DEAL = 1

        /** 处理中 */
        const val DEALING = 2

        /** 处理成功 */
        const val DEAL_SUCCEED = 3

        /** 处理失败 */
        const val DEAL_FAILED = 4

        @TaskStatusDef
        fun toCode(state: CommonState): Int {
            // Any CommonState other than the four listed, such as CommonState.UNKNOWN, yields code
            // 0.
            return when (state) {
                CommonState.UN_DEAL -> UN_DEAL
                CommonState.DEALING -> DEALING
                CommonState.DEAL_SUCCEED -> DEAL_SUCCEED
                CommonState.DEAL_FAILED -> DEAL_FAILED
                else -> UNKNOWN
            }
        }

        fun fromCode(@TaskStatusDef code: Int): CommonState {
            // For example, 3 gives DEAL_SUCCEED, while 0, 7 or any other code outside 1 to 4 gives
            // CommonState.UNKNOWN.
            return when (code) {
                UN_DEAL -> CommonState.UN_DEAL
                DEALING -> CommonState.DEALING
                DEAL_SUCCEED -> CommonState.DEAL_SUCCEED
                DEAL_FAILED -> CommonState.DEAL_FAILED
                else -> CommonState.UNKNOWN
            }
        }
    }
}
