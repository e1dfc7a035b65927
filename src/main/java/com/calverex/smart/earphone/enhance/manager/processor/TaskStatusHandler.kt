package com.calverex.smart.earphone.enhance.manager.processor

import java.io.File
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.ai.audio.utils.getEarphoneDir
import com.calverex.smart.earphone.enhance.bean.TaskStatus
import com.calverex.smart.earphone.enhance.bean.TaskStatusInfo

/**
 * @brief 任务状态处理器封装类
 * @class TaskStatusHandler
 * @details 用于处理不同的任务状态（Importing、Success、Failed）。
 * @param file InjectedAudioFile 要处理的文件对象
 * @param recordId String 录音ID或null
 */
internal class TaskStatusHandler(
    private val file: InjectedAudioFile,
    private val recordId: String?
) {
    /**
     * Only the terminal states Success and Failed call handleFileComplete. Importing and any other
     * status are no-ops.
     */
    suspend operator fun invoke(info: TaskStatusInfo) {
        when (info.status) {
            TaskStatus.Importing -> {
                // 任务执行中，无需额外处理
            }

            TaskStatus.Success -> {
                // The recordId passed here comes from the status info; the constructor's recordId
                // names the MP3 when the info gives no file name. The executor's MP3 in the
                // earphone folder is the record's file.
                FileImportProcessor.handleFileComplete(
                    file = file,
                    isSuccess = true,
                    importFilePath = File(getEarphoneDir(), info.fileName ?: "$recordId.mp3").absolutePath,
                    amplitudeString = info.amplitudeString,
                    recordId = info.recordId
                )
            }

            TaskStatus.Failed -> {
                // A null error becomes "Unknown error" so the failure path always receives a
                // message. The errorCode is passed through even if null.
                FileImportProcessor.handleFileComplete(
                    file = file,
                    isSuccess = false,
                    error = info.error ?: "Unknown error",
                    errorCode = info.errorCode
                )
            }

            else -> {}
        }
    }
}
