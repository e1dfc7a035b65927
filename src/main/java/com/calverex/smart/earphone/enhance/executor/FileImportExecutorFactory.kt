/*
 * Creates the executor for importing an injected audio file, always an FFmpegFileImportExecutor
 * for the given file and record id. The MIME type and extension checks run first, but their
 * results do not change which executor is returned, and an exception during them also ends in the
 * same executor.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.earphone.enhance.api.IFileImportExecutor
import com.calverex.smart.earphone.enhance.common.constant.AudioImportConstants
import com.calverex.smart.earphone.enhance.executor.impl.FFmpegFileImportExecutor

/**
 * 文件导入执行器工厂
 *
 * 负责创建文件导入执行器，统一使用 FFmpeg 进行解码
 */
object FileImportExecutorFactory {

    /**
     * 创建文件导入执行器
     *
     * 统一使用 FFmpegFileImportExecutor 进行解码
     *
     * @param file 待导入的文件
     * @param recordId 录音ID
     * @return 文件导入执行器
     */
    fun createExecutor(file: InjectedAudioFile, recordId: String): IFileImportExecutor {
        return try {
            // 验证MIME类型是否受支持
            val isMimeTypeSupported = file.mimeType?.let {
                AudioImportConstants.isSupportedMimeType(it)
            } ?: false

            // The extension is checked only when the MIME type is null or empty; a MIME type that
            // is present but unsupported leaves both flags false.
            val isExtensionSupported = if (file.mimeType.isNullOrEmpty()) {
                AudioImportConstants.isSupportedExtension(file.filePath)
            } else {
                false
            }

            // 诊断信息只被构建，不会输出
            if (isExtensionSupported) {
                "mimeType is null, using extension: ${file.filePath}"
            } else if (!isMimeTypeSupported) {
                "format not supported, mimeType=${file.mimeType}, path=${file.filePath}"
            }

            // 统一使用 FFmpeg 进行解码
            FFmpegFileImportExecutor(file, recordId)

        } catch (e: Exception) {
            "createExecutor error: ${e.message}"
            // 异常时也使用 FFmpeg 兜底
            FFmpegFileImportExecutor(file, recordId)
        }
    }
}
