/*
 * Merges the upload and download callbacks of one SyncObserver into two outputs for
 * MergeResultCallback: an overall file-list status and per-record update lists. The upload
 * listener moves syncState through "start", "ing", "finish" and "error", and sends status updates
 * built from that state. The download listener only forwards record updates, storing its own state
 * and error code. While uploads report progress, their record ids are collected in syncRecordList
 * until completion or error. checkNotDuplicate consults that set to skip "add" notifications for
 * records being uploaded.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils

import android.text.TextUtils
import com.calverex.smart.ai.audio.sync.api.DownloadListener
import com.calverex.smart.ai.audio.sync.api.UploadListener
import com.calverex.smart.ai.audio.sync.api.ttt.SyncObserver
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordUpdateInfo
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileListUpdateStatus
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PartUpdateRecordList
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordUpdateItem
import kotlin.jvm.JvmField

/**
 * 合并处理同步和下载回调
 */
class SyncDownMergeManager(private val resultCallback: MergeResultCallback) {

  /**
   * Receives status snapshots only from upload transitions, and a PartUpdateRecordList from both
   * upload and download record events.
   */
  interface MergeResultCallback {
    fun onStatusUpdate(status: FileListUpdateStatus?)
    fun onRecordUpdate(response: PartUpdateRecordList?)
  }

  private var errorCode: Int? = null
  private var downloadErrorCode: Int? = null
  /**
   * 当前同步状态
   */
  private var syncState = "start"

  /**
   * 当前下载状态
   */
  private var downloadState = "start"

  /**
   * Holds ids of records that reported upload progress in the current run; emptied after upload
   * completion or error, so filtering applies only while an upload is active.
   */
  private val syncRecordList by lazy {
    mutableSetOf<String>()
  }

  /**
   * Maps syncState to a status: "finish" gives 0 with code 0, "error" gives 2 with the stored
   * errorCode, and any other state gives 1 with code 0; a null errorCode leaves the result's
   * errorCode unset.
   */
  private fun getStatus(): FileListUpdateStatus {
    // 0: 完成, 1: 进行中, 2: 错误
    var status: Int = 1
    var code: Int? = 0
    when {
      TextUtils.equals(syncState, "finish") -> {
        //完成
        status = 0
      }
      TextUtils.equals(syncState, "error") -> {
        //错误
        status = 2
        code = errorCode
      }
    }
    return FileListUpdateStatus().apply {
      this.status = status
      code?.let { this.errorCode = it }
    }
  }


  /**
   * 上传监听
   */
  private val uploadListener = object : UploadListener {
    override fun onComplete(succeedRecords: List<RecordFile>, failedRecords: List<RecordFile>) {
      syncState = "finish"
      "onFinish: ${syncState}".logD()
      resultCallback.onStatusUpdate(getStatus())
      // Cleared after the final status is sent, ending duplicate filtering for this run.
      syncRecordList.clear()
    }

    override fun onError(errorCode: Int?, errorMsg: String?) {
      syncState = "error"
      this@SyncDownMergeManager.errorCode = errorCode
      resultCallback.onStatusUpdate(getStatus())
      syncRecordList.clear()
    }

    override fun onFileSuccess(recordFile: RecordFile) {
      syncState = "ing"
      "uploadSuccess: ${syncState}".logD()
      resultCallback.onRecordUpdate(recordFile.toSingleUpdateList())
    }

    override fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String) {
      syncState = "ing"
      "uploadError: ${syncState}".logD()
      resultCallback.onRecordUpdate(recordFile.toSingleUpdateList())
    }

    // getStatus runs before syncState becomes "ing", so it reports the previous state; after
    // onStart that is 1. A run already in "ing" (including via onFileSuccess or onFileError) sends
    // no status here.
    override fun onProgress(recordFile: RecordFile, progress: Int) {
      if (syncState != "ing"){
        resultCallback.onStatusUpdate(getStatus())
      }
      syncState = "ing"
      "uploading: ${syncState}".logD()
      resultCallback.onRecordUpdate(recordFile.toSingleUpdateList())
      recordFile.recordId?.let {
        syncRecordList.add(it)
      }
    }

    override fun onStart() {
      syncState = "start"
      "onStart: ${syncState}".logD()
    }
  }

  private val downloadListener = object : DownloadListener {
    // Emits one combined update list of succeeded then failed records; download completion sends
    // no status update.
    override fun onComplete(succeedRecords: MutableList<RecordFile>, failedRecords: MutableList<RecordFile>) {
      //下载完成
      downloadState = "finish"
      val fileList = mutableListOf<RecordFile>().apply {
        addAll(succeedRecords)
        addAll(failedRecords)
      }
      resultCallback.onRecordUpdate(fileList.toUpdateList())
    }

    override fun onError(errorCode: Int?, errorMsg: String?) {
      downloadState = "error"
      this@SyncDownMergeManager.downloadErrorCode = errorCode
    }

    override fun onFileSuccess(recordFile: RecordFile) {
      downloadState = "ing"
      resultCallback.onRecordUpdate(recordFile.toSingleUpdateList())
    }

    override fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String) {
      downloadState = "ing"
      resultCallback.onRecordUpdate(recordFile.toSingleUpdateList())
    }

    override fun onProgress(recordFile: RecordFile, progress: Int) {
      downloadState = "ing"
      resultCallback.onRecordUpdate(recordFile.toSingleUpdateList())
    }

    override fun onStart() {
      downloadState = "start"
    }

  }

  /**
   * Hands both listeners to a single SyncObserver; callers register this instance to receive any
   * callbacks.
   */
  @JvmField
  val observer = SyncObserver(downloadListener, uploadListener)

  /**
   * 转换成RecordUpdateItem
   */
  private fun RecordFile.toRecordUpdateItem() = RecordUpdateItem().apply {
    this.recordId = this@toRecordUpdateItem.recordId!!
    this.name = this@toRecordUpdateItem.name!!
    this.cloudSyncStatus = this@toRecordUpdateItem.getCloudSyncStatus()
    this.transferStatus = this@toRecordUpdateItem.getTransferStateByAttr()
    this.summaryStatus = this@toRecordUpdateItem.getSummaryStateByAttr()
    this.translateStatus = this@toRecordUpdateItem.getTranslateStateByAttr()
  }

  /**
   * 转换成单一的PartUpdateRecordList
   */
  private fun RecordFile.toSingleUpdateList(): PartUpdateRecordList {
    return PartUpdateRecordList().apply {
      this.updateList = arrayListOf(
        this@toSingleUpdateList.toRecordUpdateItem()
      )
    }
  }

  /**
   * 转换为PartUpdateRecordList
   */
  private fun List<RecordFile>?.toUpdateList(): PartUpdateRecordList {
    val updateList = arrayListOf<RecordUpdateItem>()
    val list = PartUpdateRecordList().apply {
      this.updateList = updateList
    }
    if (this == null) {
      return list
    }
    this.forEach {
      updateList.add(it.toRecordUpdateItem())
    }
    return list
  }

  /**
   * 检测是否重复,需要筛掉正在同步中的录音同步回调
   */
  fun checkNotDuplicate(operate: String,recordUpdateInfos:List<RecordUpdateInfo>,checkEndBlock:()->Unit){
    if (TextUtils.equals("add",operate)){
      if (syncRecordList.isNotEmpty()){
        recordUpdateInfos.forEach{
          if (syncRecordList.contains(it.recordId)){
            //包含正在同步中的录音，不再处理
            return
          }
        }
      }
      //没有相同的录音，继续处理
      checkEndBlock.invoke()
    }else{
      checkEndBlock.invoke()
    }
  }

  companion object
}
