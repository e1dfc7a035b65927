/*
 * Resolves the directory for the current recording and renders FileInfoModel and FileStatusInfo as
 * one-line readable strings. The directory lives under the local audio directory and is named by
 * RecordExecutorManager.recordId. It is created on first use.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.ai.audio.task.getLocalAudioDir
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import java.io.File

fun getRecordDirectory():File {
    val audioDir = getLocalAudioDir()
    val dir = File(audioDir, RecordExecutorManager.recordId)
    // The result of mkdirs is not checked, so a failed creation still returns the File.
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

fun FileInfoModel.fileInfoToString(): String {
    return buildString {
        append("FileInfoModel{")
        // canDelete and fileType are printed as integer values through toInt.
        append("canDelete=").append(canDelete.toInt()).append(", ")
        append("duration=").append(duration).append(", ")
        append("extend=").append(extend).append(", ")
        append("fileId=").append(fileId).append(", ")
        append("fileName=").append(fileName).append(", ")
        append("fileSize=").append(fileSize).append(", ")
        append("fileType=").append(fileType.toInt()).append(", ")
        append("modifyTime=").append(modifyTime).append(", ")
        append("timeZone=").append(timeZone)
        append("}")
    }
}

fun FileStatusInfo.fileStatusInfoToString(): String {
    return buildString {
        append("FileStatusInfo{")
        append("currentSize=").append(currentSize).append(", ")
        // Safe calls make a missing error print as "null null" instead of throwing.
        append("error=").append(error?.code).append(" ").append(error?.message).append(", ")
        append("fileId=").append(fileId).append(", ")
        append("filePath=").append(filePath).append(", ")
        append("fileSize=").append(fileSize).append(", ")
        append("fileType=").append(fileType).append(", ")
        append("progress=").append(progress).append(", ")
        // reqType prints both its name and its ordinal; a null reqType prints "null null".
        append("reqType=").append(reqType?.name).append(" ").append(reqType?.ordinal).append(", ")
        append("speed=").append(speed).append(", ")
        append("status=").append(status?.name)
        append("}")
    }
}
