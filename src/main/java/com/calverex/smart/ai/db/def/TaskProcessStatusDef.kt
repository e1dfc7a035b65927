/*
 * Defines a source-retained IntDef for task processing states with the codes 0, 1, 2, 9 and 100.
 * It also gives two converters, one to a dense position and one to an AttributeBitmap.CommonState
 * value. Both converters treat UNKNOWN and any unlisted code as unprocessed.
 */
package com.calverex.smart.ai.db.def

import androidx.annotation.IntDef
import com.calverex.smart.ai.db.utils.AttributeBitmap

/**
 * 任务处理状态定义类
 *
 * 用于描述任务的处理进度（例如等待中、处理中、完成、失败等）。
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    value = [TaskProcessStatusDef.UNKNOWN,
        TaskProcessStatusDef.UN_DEAL,
        TaskProcessStatusDef.DEALING,
        TaskProcessStatusDef.DEAL_SUCCEED,
        TaskProcessStatusDef.DEAL_FAILED]
) annotation class TaskProcessStatusDef {
    companion object {


        /// 处理状态
        /// 未知
        const val UNKNOWN = 0

        /// 未处理
        const val UN_DEAL = 1

        /// 处理中
        const val DEALING = 2

        /// 处理成功
        const val DEAL_SUCCEED = 9

        /// 处理失败
        const val DEAL_FAILED = 100


        @TaskProcessStatusDef
        fun toIndex(@TaskProcessStatusDef input: Int): Int {
            // Maps the gapped codes onto the positions 0 to 3, so DEAL_SUCCEED (9) gives 2 and
            // DEAL_FAILED (100) gives 3. UNKNOWN or any other input also gives 0, which is the
            // same result as UN_DEAL.
            return when (input) {
                UN_DEAL -> 0
                DEALING -> 1
                DEAL_SUCCEED -> 2
                DEAL_FAILED -> 3
                else -> 0
            }
        }

        @TaskProcessStatusDef
        fun mapToCommonState(@TaskProcessStatusDef input: Int): Int {
            // Unlisted input falls back to UN_DEAL's value, so UNKNOWN never produces
            // CommonState.UNKNOWN here.
            return when (input) {
                UN_DEAL -> AttributeBitmap.CommonState.UN_DEAL.value
                DEALING -> AttributeBitmap.CommonState.DEALING.value
                DEAL_SUCCEED -> AttributeBitmap.CommonState.DEAL_SUCCEED.value
                DEAL_FAILED -> AttributeBitmap.CommonState.DEAL_FAILED.value
                else -> AttributeBitmap.CommonState.UN_DEAL.value
            }
        }
    }
}
