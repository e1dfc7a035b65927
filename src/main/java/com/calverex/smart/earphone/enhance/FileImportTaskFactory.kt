/*
 * Builds the import task for an injected audio file. Whatever the file's other fields, it always
 * returns an FFmpegFileImportTask made from the file path and the given receiver.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.ai.audio.impl.file_task.FFmpegFileImportTask
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.earphone.enhance.api.IAudioFileImporterReceiver
import com.calverex.smart.earphone.enhance.api.IFileImportTask

object FileImportTaskFactory {
    fun createTask(
        file: InjectedAudioFile,
        executorReceiver: IAudioFileImporterReceiver,
    ): IFileImportTask {
        val filePath = file.filePath
        return FFmpegFileImportTask(filePath, executorReceiver)
    }
}
