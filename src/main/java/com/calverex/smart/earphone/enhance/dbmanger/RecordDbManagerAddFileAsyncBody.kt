package com.calverex.smart.earphone.enhance.dbmanger

import android.database.sqlite.SQLiteException
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.utils.EarphoneUtils
import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.earphone.enhance.utils.getEarphoneDir
import com.calverex.smart.earphone.enhance.utils.getRelationTime
import kotlinx.coroutines.sync.withLock
import java.io.File

/** Implements [RecordDbManger.addFile] with an [IRecordCallBack] that receives the new row id. */
internal suspend fun addFileAsyncBody(fileParam:FileCreateParam, manager:RecordDbManger, callback: IRecordCallBack<Long>){
    val dir = getEarphoneDir()
    // With no earphone directory nothing is written or inserted, and the callback is never called.
    if(dir == null){
        return
    }
    // The name joins the device id, the record id and the current milliseconds, so device A,
    // record 7 and time 1000 give A_7_1000, and calls made in different milliseconds get distinct
    // files.
    val mFile = File(dir,
        fileParam.deviceUniqueId + "_" + fileParam.recordId + "_" + System.currentTimeMillis())
    // Any amplitudes passed in are written to the file and then replaced by this reference.
    mFile.writeText(fileParam.amplitudes.orEmpty())
    // This changes the caller's object, and since the field can no longer be null, the amplitudes
    // copy below always runs.
    fileParam.amplitudes = "file://" + mFile.absolutePath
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
    //ASR
    val attributeBitmap = AttributeBitmap(0L)
    // asrState must be non-null; otherwise the resulting NullPointerException escapes the
    // SQLiteException handler below.
    attributeBitmap.asr = fileParam.asrState!!
    // The bitmap starts from 0L, so the ASR state is the only attribute stored in extAttribute.
    file.extAttribute = attributeBitmap.bitmap
    file.visit = 0
    file.gid = getRelationTime().toString()
    file.cloudTranscription = false
    try {
        val uid = EarphoneUtils.getUserId()
        // Without a user id, the uid field keeps whatever value a fresh RecordFile has.
        uid?.let {
            file.uid = uid
                Logger.d("earphone_enhance_RecordDbManger", "addFile uid$uid")
        }
            Logger.d("earphone_enhance_RecordDbManger", "addFile $file")
        val id = manager.dao.insertFile(file)
            Logger.d("earphone_enhance_RecordDbManger", "addFile success")
        // onSuccess runs inside the try, so an SQLiteException thrown from it would also be
        // reported through onError.
        callback.onSuccess(id)
    } catch (e: SQLiteException) {
            Logger.e("earphone_enhance_RecordDbManger", "addFile $e")
        e.printStackTrace()
            callback.onError("10001", e.toString())
        }
    }
}
