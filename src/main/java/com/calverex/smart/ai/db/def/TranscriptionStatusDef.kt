/*
 * Defines a source-retained IntDef naming the transcription stages as plain int codes, from 0 to 5
 * plus 10, with no conversion logic.
 */
package com.calverex.smart.ai.db.def

import androidx.annotation.IntDef

/**
 * 转写状态定义类
 *
 * 用于描述文件或任务的转写从空闲到完成/失败的各个阶段。
 *
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    TranscriptionStatusDef.IDLE,
    TranscriptionStatusDef.UN_TRANSFER,
    TranscriptionStatusDef.TRANSFERRING,
    TranscriptionStatusDef.TRANSFERRED,
    TranscriptionStatusDef.STOP,
    TranscriptionStatusDef.TRANSFERRED_FAILED,
    TranscriptionStatusDef.NOT_IMPORT_AUDIO_FILES,
) annotation class TranscriptionStatusDef {
    /**
     * The codes do not follow progress order, because STOP (4) and TRANSFERRED_FAILED (5) rank
     * above TRANSFERRED (3). Comparing codes with < or > therefore does not tell which stage is
     * further along.
     */
    companion object {
        /**
         * 空闲（未进入转写流程）
         */
        const val IDLE = 0

        /**
         * 待转写（已入队但未开始）
         */
        const val UN_TRANSFER = 1

        /**
         * 转写中（正在识别）
         */
        const val TRANSFERRING = 2

        /**
         * 已转写完成（成功）
         */
        const val TRANSFERRED = 3

        /**
         * 已停止（用户/系统停止）
         */
        const val STOP = 4

        /**
         * 转写失败
         */
        const val TRANSFERRED_FAILED = 5

        /**
         * 未导入音频文件（无可用输入）
         */
        const val NOT_IMPORT_AUDIO_FILES = 10
    }
}
