package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getEarphoneDir
import com.calverex.smart.earphone.enhance.utils.getRelationTime
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.sync.withLock

/** Implements [RecordDbManger.addFile] with an [IResultCallback]. */
internal suspend fun addFileWithResultBody(fileParam:FileCreateParam, manager:RecordDbManger, callback: IResultCallback){

    // Null or empty amplitudes skip the file and are stored as given, so the earphone directory is
    // needed only in this branch.
    if (fileParam.amplitudes?.isNotEmpty() == true) {
        val dir = getEarphoneDir()
        if(dir == null){
            // Returning here leaves the callback uncalled and inserts no row.
            return
        }
        // For example, device A and record 7 at millisecond 1000 yield <dir>/A_7_1000.
        val mFileName = dir.absolutePath + "/" +
                fileParam.deviceUniqueId + "_" + fileParam.recordId + "_" + System.currentTimeMillis()
        manager.writeTextFile(mFileName,fileParam.amplitudes?:"")
        fileParam.amplitudes = "file://" + mFileName
    }
    manager.mutex.withLock{
    Logger.d("earphone_enhance_RecordDbManger", "recordTime:${fileParam.recordTime}")
    val file = RecordFile()
    file.deviceUniqueId = fileParam.deviceUniqueId
    file.name = fileParam.name
    file.recordTime = fileParam.recordTime
    file.duration = fileParam.duration
    file.recordType = fileParam.recordType
    file.audioFormat = fileParam.audioFormat
    file.deviceId = fileParam.deviceId
    file.source = fileParam.source
        fileParam.fileName?.let { file.filePath = it }
        fileParam.wavFileName?.let { file.wavFilePath = it }
        fileParam.amplitudes?.let { file.amplitudes = it }
    file.status = fileParam.status
    file.transferType = fileParam.transferType
    file.needTranslate = fileParam.needTranslate
    file.originalLanguage = fileParam.originalLanguage
    file.targetLanguage = fileParam.targetLanguage
    file.recordId = fileParam.recordId
        file.agentId = fileParam.agentId
        file.transfer = fileParam.transfer
    file.source = fileParam.source
    file.visit = 0
    file.gid = getRelationTime().toString()
    file.cloudTranscription = false
    try {
        val uid = EarphoneUtils.getUserId()
        uid?.let {
            file.uid = uid
                Logger.d("earphone_enhance_RecordDbManger", "addFile uid$uid")
        }
            Logger.d("earphone_enhance_RecordDbManger", "addFile $file")
        // The row id returned by the insert is not used, since this callback's onSuccess carries
        // no value.
        manager.dao.insertFile(file)
            Logger.d("earphone_enhance_RecordDbManger", "addFile success")
        // onSuccess runs inside the try, so an SQLiteException it throws would also reach onError.
        callback.onSuccess()
    } catch (e: SQLiteException) {
            Logger.e("earphone_enhance_RecordDbManger", "addFile $e")
        e.printStackTrace()
            callback.onError("10001", e.toString())
        }
    }
}
